/*
 * Implements the user-account operations of UserService by handing every call straight to the
 * injected Repository and passing the returned stream through convert, so callers receive an
 * Observable of NullableResult typed with the matching bean. No method holds state or changes its
 * arguments. The repository field is the only shared dependency, and it must be injected before
 * any method runs.
 */
package com.mobile.ftfx_xatrjych.service.impl

import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.convert
import com.mobile.ftfx_xatrjych.data.bean.BindResultBean
import com.mobile.ftfx_xatrjych.data.bean.LoginInfoBean
import com.mobile.ftfx_xatrjych.data.bean.UserInfoBean
import com.mobile.ftfx_xatrjych.http.repository.Repository
import com.mobile.ftfx_xatrjych.service.UserService
import io.reactivex.Observable
import javax.inject.Inject
import okhttp3.RequestBody

class UserServiceImpl @Inject constructor() : UserService {
    /**
     * Filled by field injection after the empty constructor runs; because the property is
     * lateinit, calling any method before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var repository: Repository

    override fun login(account: String, pwd: String): Observable<NullableResult<LoginInfoBean>> {
        return repository.login(account,pwd).convert()
    }

    override fun sendFeedback(body: RequestBody): Observable<NullableResult<Any>> {
        return repository.sendFeedback(body).convert()
    }

    override fun register(username: String, pwd: String): Observable<NullableResult<LoginInfoBean>> {
        return repository.register(username,pwd).convert()
    }

    override fun getUserInfo(): Observable<NullableResult<UserInfoBean>> {
        return repository.getUserInfo().convert()
    }

    /**
     * The four values are forwarded unchanged and in the same order; no signature is computed
     * here, so the caller must supply sign.
     */
    override fun rewardVip(token: String, nonce: String, timestamp: String, sign: String): Observable<NullableResult<Any>> {
        return repository.rewardVip(token, nonce, timestamp, sign).convert()
    }

    override fun userInfo(token: String): Observable<NullableResult<LoginInfoBean>> {
        return repository.userInfo(token).convert()
    }

    override fun bindEmail(body: RequestBody): Observable<NullableResult<BindResultBean>> {
        return repository.bindEmail(body).convert()
    }

    override fun bindTel(body: RequestBody): Observable<NullableResult<BindResultBean>> {
        return repository.bindTel(body).convert()
    }

    override fun bindPromoteCode(body: RequestBody): Observable<NullableResult<BindResultBean>> {
        return repository.bindPromoteCode(body).convert()
    }

    override fun findPassword(pwd: String, new_pwd: String, token: String): Observable<NullableResult<Any>> {
        return repository.findPassword(pwd, new_pwd, token).convert()
    }


}
