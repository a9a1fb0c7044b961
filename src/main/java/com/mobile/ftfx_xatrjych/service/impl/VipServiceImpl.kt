/*
 * Implements VipService by forwarding each call's token and other arguments unchanged to the
 * injected Repository and applying convert, so results arrive as an Observable of NullableResult.
 * rewardVip and userInfo reach the same repository methods that UserServiceImpl uses.
 */
package com.mobile.ftfx_xatrjych.service.impl

import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.convert
import com.mobile.ftfx_xatrjych.data.bean.LoginInfoBean
import com.mobile.ftfx_xatrjych.data.bean.MovieDataModule
import com.mobile.ftfx_xatrjych.data.bean.ToplistCommentBean
import com.mobile.ftfx_xatrjych.http.repository.Repository
import com.mobile.ftfx_xatrjych.service.VipService
import io.reactivex.Observable
import javax.inject.Inject

class VipServiceImpl @Inject constructor(): VipService{
    @Inject
    lateinit var repository: Repository

    /**
     * exChangeVip maps onto repository.exchangeVip; the two names differ in capitalization.
     */
    override fun exChangeVip(token: String,kind:String): Observable<NullableResult<Any>> {
        return repository.exchangeVip(token,kind).convert()
    }

    override fun movieUser(token: String): Observable<NullableResult<MovieDataModule>> {
        return repository.movieUser(token).convert()
    }

    override fun topUpVip(token: String, card_no: String,card_pwd:String): Observable<NullableResult<Any>> {
        return repository.topUpVip(token,card_no, card_pwd).convert()
    }

    /**
     * page and page_zie are both Int and are passed in that order; swapping them would still
     * compile.
     */
    override fun topUpList(
        token: String,
        page: Int,
        page_zie: Int
    ): Observable<NullableResult<ToplistCommentBean>> {
        return repository.topUpList(token, page, page_zie).convert()
    }

    override fun rewardVip(
        token: String,
        nonce: String,
        timestamp: String,
        sign: String
    ): Observable<NullableResult<Any>> {
        return repository.rewardVip(token, nonce,timestamp, sign).convert()
    }

    override fun userInfo(token: String): Observable<NullableResult<LoginInfoBean>> {
        return repository.userInfo(token).convert()
    }
}
