/*
 * Forwards four calls to Repository. Each method passes its OkHttp RequestBody through unchanged
 * and returns the repository's Observable after the base library's convert extension, typed as
 * NullableResult of one bean per call.
 */
package com.mobile.ftfx_xatrjych.service.impl

import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.convert
import com.mobile.ftfx_xatrjych.data.bean.StarDetailBean
import com.mobile.ftfx_xatrjych.data.bean.StarListBean
import com.mobile.ftfx_xatrjych.data.bean.VideoCateBean
import com.mobile.ftfx_xatrjych.data.bean.VideoListBean
import com.mobile.ftfx_xatrjych.http.repository.Repository
import com.mobile.ftfx_xatrjych.service.FindService
import io.reactivex.Observable
import javax.inject.Inject
import okhttp3.RequestBody

class FindServiceImpl @Inject constructor() : FindService {
    /**
     * Filled after construction by FindServiceImpl_MembersInjector, not by the constructor; a call
     * made before injection throws UninitializedPropertyAccessException because the property is
     * lateinit.
     */
    @Inject
    lateinit var repository: Repository

    override fun findCates(body: RequestBody): Observable<NullableResult<VideoCateBean>> {
        return repository.findCates(body).convert()
    }

    override fun findStar(body: RequestBody): Observable<NullableResult<StarListBean>> {
        return repository.findStar(body).convert()
    }

    override fun getStarDetail(body: RequestBody): Observable<NullableResult<StarDetailBean>> {
        return repository.getStarDetail(body).convert()
    }

    override fun getMxVideo(body: RequestBody): Observable<NullableResult<VideoListBean>> {
        return repository.getMxVideo(body).convert()
    }
}
