/*
 * Account requests: login, registration, profile, password change, VIP reward, binding of email,
 * phone and promote code, and feedback. Each returns an Observable of NullableResult for a
 * presenter to subscribe to.
 */
package com.mobile.ftfx_xatrjych.service

import com.mobile.base.data.net.NullableResult
import com.mobile.ftfx_xatrjych.data.bean.BindResultBean
import com.mobile.ftfx_xatrjych.data.bean.LoginInfoBean
import com.mobile.ftfx_xatrjych.data.bean.UserInfoBean
import io.reactivex.Observable
import okhttp3.RequestBody

interface UserService {

    fun login(account: String, pwd: String): Observable<NullableResult<LoginInfoBean>>
    fun register(username: String, pwd: String): Observable<NullableResult<LoginInfoBean>>
    /**
     * Takes no token, unlike userInfo, which needs one and returns LoginInfoBean instead of
     * UserInfoBean.
     */
    fun getUserInfo(): Observable<NullableResult<UserInfoBean>>
    /**
     * Same signature as rewardVip in CollectService and VipService; nonce, timestamp and sign
     * arrive as finished strings.
     */
    fun rewardVip(token: String, nonce: String, timestamp: String, sign: String): Observable<NullableResult<Any>>
    fun userInfo(token: String): Observable<NullableResult<LoginInfoBean>>
    fun findPassword(pwd: String, new_pwd: String, token: String): Observable<NullableResult<Any>>

    /**
     * The three bind calls share one shape, a body in and a BindResultBean out, so their fields
     * are set by the RequestBody the caller builds.
     */
    fun bindEmail(
        body: RequestBody
    ): Observable<NullableResult<BindResultBean>>
    fun bindTel(
        body: RequestBody
    ): Observable<NullableResult<BindResultBean>>
    fun bindPromoteCode(
        body: RequestBody
    ): Observable<NullableResult<BindResultBean>>

    fun sendFeedback(
        body: RequestBody
    ): Observable<NullableResult<Any>>
}
