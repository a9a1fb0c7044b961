/*
 * Submits a password change using the current password, a new one and the token. After a network
 * check and with loading shown, it reports the NullableResult to FindPasswordView.
 */
package com.mobile.ftfx_xatrjych.presenter

import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.execute
import com.mobile.base.presenter.BasePresenter
import com.mobile.base.rx.BaseSubscriber
import com.mobile.ftfx_xatrjych.presenter.view.FindPasswordView
import com.mobile.ftfx_xatrjych.service.impl.UserServiceImpl

import javax.inject.Inject

class FindPasswordPresenter @Inject constructor(): BasePresenter<FindPasswordView>() {

    @Inject
    lateinit var userService : UserServiceImpl
    fun findPassword(pwd: String, new_pwd: String, token: String) {
        if (!checkNetWork()) {
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        mView.showLoading()
        // There is no onError override, so failures get only BaseSubscriber's default handling and
        // no toast.
        userService.findPassword(pwd,new_pwd,token)
            .execute(object : BaseSubscriber<NullableResult<Any>>(mView) {
                override fun onNext(t: NullableResult<Any>) {
                    mView.onFindPasswordResult(t)
                }
            }, lifecycleProvider)
    }
}
