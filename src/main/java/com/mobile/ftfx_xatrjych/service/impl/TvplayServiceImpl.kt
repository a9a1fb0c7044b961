/*
 * Forwards getPageByIdTv to Repository with the page_id string unchanged and returns the result
 * after the convert extension.
 */
package com.mobile.ftfx_xatrjych.service.impl

import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.convert
import com.mobile.ftfx_xatrjych.data.bean.TVplayBean
import com.mobile.ftfx_xatrjych.http.repository.Repository
import com.mobile.ftfx_xatrjych.service.TvplayService
import io.reactivex.Observable
import javax.inject.Inject

class TvplayServiceImpl @Inject constructor() : TvplayService {
    /**
     * Set after construction by TvplayServiceImpl_MembersInjector; it throws if used earlier
     * because the property is lateinit.
     */
    @Inject
    lateinit var repository: Repository

    override fun getPageByIdTv(page_id: String): Observable<NullableResult<TVplayBean>> {
        return repository.getPageByIdTv(page_id).convert()
    }
}
