/*
 * Requests behind the exchange and VIP screen. Every method takes a token first, and each result
 * type matches one ExChangeVipView callback.
 */
package com.mobile.ftfx_xatrjych.service

import com.mobile.base.data.net.NullableResult
import com.mobile.ftfx_xatrjych.data.bean.LoginInfoBean
import com.mobile.ftfx_xatrjych.data.bean.MovieDataModule
import com.mobile.ftfx_xatrjych.data.bean.ToplistCommentBean
import io.reactivex.Observable

interface VipService {

    /**
     * kind is a free String, and nothing here checks which values are accepted.
     */
    fun exChangeVip(token:String,kind:String): Observable<NullableResult<Any>>
    fun movieUser(token:String): Observable<NullableResult<MovieDataModule>>
    fun userInfo(token: String
    ): Observable<NullableResult<LoginInfoBean>>
    fun rewardVip(
        token: String,
        nonce: String,
        timestamp: String,
        sign: String
    ): Observable<NullableResult<Any>>
    /**
     * page and page_zie select a slice of the top-up list that ExChangeVipView.topUpList receives.
     */
    fun topUpList(
        token: String,
        page: Int,
        page_zie: Int
    ): Observable<NullableResult<ToplistCommentBean>>

    fun topUpVip(
        token: String,
        card_no: String,
        card_pwd: String
    ): Observable<NullableResult<Any>>
}
