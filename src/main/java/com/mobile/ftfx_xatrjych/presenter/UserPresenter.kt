/*
 * Handles account requests: feedback, login, registration, user info and the signed VIP reward.
 * Each method first checks the network and reports a fixed onError message if it is down.
 * Otherwise it calls UserServiceImpl and passes the NullableResult to a specific UserView
 * callback. Only login and register show loading, and the rest run without it. login, register and
 * rewardVip toast a BaseException's msg after the base error handling, while the others rely on
 * BaseSubscriber alone.
 */
package com.mobile.ftfx_xatrjych.presenter

import com.blankj.utilcode.util.ToastUtils
import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.execute
import com.mobile.base.presenter.BasePresenter
import com.mobile.base.rx.BaseException
import com.mobile.base.rx.BaseSubscriber
import com.mobile.ftfx_xatrjych.data.bean.LoginInfoBean
import com.mobile.ftfx_xatrjych.data.bean.UserInfoBean
import com.mobile.ftfx_xatrjych.presenter.view.UserView
import com.mobile.ftfx_xatrjych.service.impl.UserServiceImpl

import javax.inject.Inject

import okhttp3.RequestBody

/**
 * 用户相关的逻辑处理
 */
class UserPresenter @Inject constructor() : BasePresenter<UserView>() {

    /**
     * Injected. Reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userService: UserServiceImpl

    //发送反馈意见
    fun  sendFeedback(body: RequestBody)
    {
        if (!checkNetWork()) {
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        // The caller builds the RequestBody, which is sent untouched, and no loading state is
        // shown for feedback.
        userService.sendFeedback(body)
            .execute(object : BaseSubscriber<NullableResult<Any>>(mView){
                override fun onNext(t: NullableResult<Any>) {
                    mView.ongetFeedBack(t)
                }
            }, lifecycleProvider)
    }
    /**
     * 登录
     */
    fun login(username: String, pwd: String) {
        if (!checkNetWork()) {
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        mView.showLoading()
        // username and pwd go to the service as plain parameters. This presenter does no hashing
        // or trimming.
        userService.login(username, pwd)
            .execute(object : BaseSubscriber<NullableResult<LoginInfoBean>>(mView) {
                override fun onNext(t: NullableResult<LoginInfoBean>) {
                    mView.onGetLoginResult(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Only a BaseException's msg is toasted. Other throwables are left to
                    // super.onError.
                    if (e is BaseException) {
                        ToastUtils.showLong(e.msg)
                    }
                }
            }, lifecycleProvider)
    }

    /**
     * 注册
     */
    fun register(username: String, pwd: String) {
        if (!checkNetWork()) {
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        mView.showLoading()
        // Registration reuses LoginInfoBean, so a successful sign-up returns the same shape as
        // login.
        userService.register(username, pwd)
            .execute(object : BaseSubscriber<NullableResult<LoginInfoBean>>(mView) {
                override fun onNext(t: NullableResult<LoginInfoBean>) {
                    mView.onRegisterResult(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (e is BaseException) {
                        ToastUtils.showLong(e.msg)
                    }
                }
            }, lifecycleProvider)
    }

    /**
     * 获取用户信息，不显示加载状态
     */
    fun getUserInfo() {
        if (!checkNetWork()) {
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        // Unlike userInfo(token), no token is passed from here.
        userService.getUserInfo()
            .execute(object : BaseSubscriber<NullableResult<UserInfoBean>>(mView) {
                override fun onNext(t: NullableResult<UserInfoBean>) {
                    mView.onGetUserInfoResult(t)
                }

            }, lifecycleProvider)
    }

    //奖励VIP，带签名参数
    fun rewardVip(token: String, nonce: String, timestamp: String, sign: String) {
        if (!checkNetWork()) {
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        // This is the same signed call as ExChangeVipPresenter.rewardVip, but it goes through
        // userService and skips showLoading. The signature values pass through unchanged.
        userService.rewardVip(token, nonce, timestamp, sign)
            .execute(object : BaseSubscriber<NullableResult<Any>>(mView) {
                override fun onNext(t: NullableResult<Any>) {
                    mView.rewardVip(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (e is BaseException) {
                        ToastUtils.showLong(e.msg)
                    }
                }
            }, lifecycleProvider)
    }

    //个人用户信息
    fun userInfo(token: String) {
        if (!checkNetWork()) {
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        // There is no onError override and no loading state, so failures produce no toast from
        // this presenter.
        userService.userInfo(token)
            .execute(object : BaseSubscriber<NullableResult<LoginInfoBean>>(mView) {
                override fun onNext(t: NullableResult<LoginInfoBean>) {
                    mView.userInfo(t)
                }
            }, lifecycleProvider)
    }
}
