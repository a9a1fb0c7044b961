package com.mobile.ftfx_xatrjych.service

import com.mobile.base.data.net.NullableResult
import com.mobile.ftfx_xatrjych.data.bean.DanMUModule
import com.mobile.ftfx_xatrjych.data.bean.LoginInfoBean
import com.mobile.ftfx_xatrjych.data.bean.StarListBean
import com.mobile.ftfx_xatrjych.data.bean.VideoListBean
import io.reactivex.Observable
import okhttp3.RequestBody

interface CollectService {

    fun getStarCollects(body:RequestBody): Observable<NullableResult<StarListBean>>

    fun getVideoCollects(body:RequestBody): Observable<NullableResult<VideoListBean>>

    fun collect(id: String,body: RequestBody): Observable<NullableResult<Any>>
    fun unselect(id: String,body: RequestBody): Observable<NullableResult<Any>>

    /**
     * offset_ms is a Long in milliseconds. vod_id is an Int here but a String in getDanmaku,
     * and episode is a String here but an Int there, so callers must convert between the two.
     */
    fun sendDanmaku(
        content: String,
        offset_ms: Long,
        color: String,
        vod_id: Int,
        episode: String, token: String
    ): Observable<NullableResult<Any>>

    fun userInfo(
        token: String
    ): Observable<NullableResult<LoginInfoBean>>

    /**
     * The result is typed Any, so callers cast the payload themselves.
     */
    fun getRealUrl(url:String): Observable<NullableResult<Any>>

    fun rewardVip(token: String,nonce: String,
                  timestamp: String,
                  sign: String): Observable<NullableResult<Any>>

    fun getDanmaku(vod_id: String,episode:Int): Observable<NullableResult<List<DanMUModule>>>
}
