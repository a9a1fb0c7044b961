/*
 * Implements HomeService by forwarding each call to the injected Repository method of the same
 * name and passing the returned Observable through convert.
 */
package com.mobile.ftfx_xatrjych.service.impl

import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.convert
import com.mobile.ftfx_xatrjych.data.bean.ConfigDownloadBean
import com.mobile.ftfx_xatrjych.data.bean.PageByIdBean
import com.mobile.ftfx_xatrjych.http.repository.Repository
import com.mobile.ftfx_xatrjych.service.HomeService
import io.reactivex.Observable
import javax.inject.Inject

class HomeServiceImpl @Inject constructor() : HomeService {
    /**
     * Filled by member injection after construction; before that, either method throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var repository: Repository

    override fun getPageById(id: String): Observable<NullableResult<PageByIdBean>> {
        return convert(repository.getPageById(id))
    }

    override fun getVideoImg(): Observable<NullableResult<ConfigDownloadBean>> {
        return convert(repository.getVideoImg())
    }
}
