/*
 * Implements CollectService by passing each call's arguments unchanged to the injected Repository
 * and returning the repository's Observable run through convert from the base ext package. It
 * keeps no state besides repository, which must be injected before any method runs.
 */
package com.mobile.ftfx_xatrjych.service.impl

import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.convert
import com.mobile.ftfx_xatrjych.data.bean.DanMUModule
import com.mobile.ftfx_xatrjych.data.bean.LoginInfoBean
import com.mobile.ftfx_xatrjych.data.bean.StarListBean
import com.mobile.ftfx_xatrjych.data.bean.VideoListBean
import com.mobile.ftfx_xatrjych.http.repository.Repository
import com.mobile.ftfx_xatrjych.service.CollectService
import io.reactivex.Observable
import javax.inject.Inject
import okhttp3.RequestBody

class CollectServiceImpl @Inject constructor() : CollectService {
    /**
     * Field injection is needed because the constructor takes nothing; calling a method before
     * Dagger fills this field throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var repository: Repository
    override fun getStarCollects(body: RequestBody): Observable<NullableResult<StarListBean>> {
        return convert(repository.getStarCollects(body))
    }

    override fun getVideoCollects(body: RequestBody):Observable<NullableResult<VideoListBean>>{
        return convert(repository.getVideoCollects(body))
    }

    override fun collect(id: String, body: RequestBody):Observable<NullableResult<Any>>{
        return convert(repository.collect(id,body))
    }

    /**
     * unselect forwards to repository.unCollect, a name that differs from the interface's.
     */
    override fun unselect(id: String, body: RequestBody):Observable<NullableResult<Any>>{
        return convert(repository.unCollect(id,body))
    }
    override fun sendDanmaku(
        content: String,
        offset_ms: Long,
        color: String,
        vod_id: Int,
        episode: String,
        token: String
    ):Observable<NullableResult<Any>>{
        // Argument order is kept exactly; vod_id stays an Int and episode a String here, the
        // reverse of getDanmaku.
        return convert(repository.sendDanmaku(content, offset_ms, color, vod_id, episode, token))
    }
    override fun userInfo(token: String): Observable<NullableResult<LoginInfoBean>>{
        return convert(repository.userInfo(token))
    }

    override fun getRealUrl(url:String): Observable<NullableResult<Any>>{
        return convert(repository.getRealUrl(url))
    }

    /**
     * nonce, timestamp and sign are not computed here, so callers must supply them ready to send.
     */
    override fun rewardVip(token: String,nonce: String,
                           timestamp: String,
                           sign: String): Observable<NullableResult<Any>>{
        return convert(repository.rewardVip(token, nonce, timestamp, sign))
    }

    override fun getDanmaku(vod_id: String,episode:Int): Observable<NullableResult<List<DanMUModule>>> {
        return convert(repository.getDanmaku(vod_id,episode))
    }
}
