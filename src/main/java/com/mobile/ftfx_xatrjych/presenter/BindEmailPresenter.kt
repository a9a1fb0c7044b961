/*
 * Sends requests to bind an email or a phone number and hands each reply to the view. Both methods
 * take the same path: they check the network, show loading, run the service call tied to
 * lifecycleProvider, and pass the result to the view. They differ only in the service method and
 * the view callback. userService is lateinit and is filled by the members injector after
 * construction, so calling either method before injection throws.
 */
package com.mobile.ftfx_xatrjych.presenter

import com.blankj.utilcode.util.ToastUtils
import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.execute
import com.mobile.base.presenter.BasePresenter
import com.mobile.base.rx.BaseException
import com.mobile.base.rx.BaseSubscriber
import com.mobile.ftfx_xatrjych.data.bean.BindResultBean
import com.mobile.ftfx_xatrjych.presenter.view.BindEmailView
import com.mobile.ftfx_xatrjych.service.impl.UserServiceImpl

import javax.inject.Inject

import okhttp3.RequestBody

/**
 * 绑定邮箱与手机号
 */
class BindEmailPresenter @Inject constructor() : BasePresenter<BindEmailView>() {

    @Inject
    lateinit var userService: UserServiceImpl

    fun bindEmail(body: RequestBody) {
        // Without a network the view gets the error and the method returns; no loading is shown
        // and no request is made.
        if (!checkNetWork()) {
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        mView.showLoading()
        userService.bindEmail(body)
            .execute(object : BaseSubscriber<NullableResult<BindResultBean>>(mView) {
                override fun onNext(t: NullableResult<BindResultBean>) {
                    mView.onBindEmailResult(t)
                }

                override fun onError(e: Throwable) {
                    // Base handling runs first. Only BaseException also shows its msg as a toast;
                    // other errors get no toast here.
                    super.onError(e)
                    if (e is BaseException) {
                        ToastUtils.showLong(e.msg)
                    }
                }
            }, lifecycleProvider)
    }

    fun bindTel(body: RequestBody) {
        if (!checkNetWork()) {
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        mView.showLoading()
        // Same flow as bindEmail, but the reply goes to onBindTelResult.
        userService.bindTel(body)
            .execute(object : BaseSubscriber<NullableResult<BindResultBean>>(mView) {
                override fun onNext(t: NullableResult<BindResultBean>) {
                    mView.onBindTelResult(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (e is BaseException) {
                        ToastUtils.showLong(e.msg)
                    }
                }
            }, lifecycleProvider)
    }
}
