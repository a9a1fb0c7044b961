/*
 * Runs the VIP screen's server calls: redemption, rewards, user and movie data, card redemption
 * and card records. Every method follows the same order: check the network, show loading, call the
 * matching VipServiceImpl method, then deliver the NullableResult to a dedicated ExChangeVipView
 * callback. On failure BaseSubscriber's handling runs first. Only a BaseException then has its msg
 * toasted, and any other throwable shows no toast. Each method touches mView before anything else.
 */
package com.mobile.ftfx_xatrjych.presenter

import com.blankj.utilcode.util.ToastUtils
import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.execute
import com.mobile.base.presenter.BasePresenter
import com.mobile.base.rx.BaseException
import com.mobile.base.rx.BaseSubscriber
import com.mobile.ftfx_xatrjych.data.bean.LoginInfoBean
import com.mobile.ftfx_xatrjych.data.bean.MovieDataModule
import com.mobile.ftfx_xatrjych.data.bean.ToplistCommentBean
import com.mobile.ftfx_xatrjych.presenter.view.ExChangeVipView
import com.mobile.ftfx_xatrjych.service.impl.VipServiceImpl

import javax.inject.Inject

class ExChangeVipPresenter @Inject constructor() : BasePresenter<ExChangeVipView>() {

    /**
     * Injected, and every method here calls it, so it must be set before the first call.
     */
    @Inject
    lateinit var vipService : VipServiceImpl

    //兑换VIP
    fun exChangeVip(token: String, kind: String)
    {
        // Without a network, onError receives a fixed message and the method returns before
        // showLoading, so no request starts.
        if (!checkNetWork()) {
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        mView.showLoading()
        vipService.exChangeVip(token, kind)
            .execute(object : BaseSubscriber<NullableResult<Any>>(mView){
                // super.onNext is not called here, unlike CommentPresenter, so the result goes
                // straight to onExChangeResult.
                override fun onNext(t: NullableResult<Any>) {
                    mView.onExChangeResult(t)
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Only a BaseException carries a msg to toast. Any other failure is left to
                    // super.onError alone.
                    if (e is BaseException) {
                        ToastUtils.showLong(e.msg)
                    }
                }
            },lifecycleProvider)
    }

    //查询用户影视数据
    fun movieUser(token: String)
    {
        if (!checkNetWork()) {
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        mView.showLoading()
        vipService.movieUser(token)
            .execute(object : BaseSubscriber<NullableResult<MovieDataModule>>(mView) {
                override fun onNext(t: NullableResult<MovieDataModule>) {
                    mView.onMovieUserResult(t)
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (e is BaseException) {
                        ToastUtils.showLong(e.msg)
                    }
                }
            },lifecycleProvider)
    }

    //奖励VIP，带签名参数
    fun rewardVip(token: String, nonce: String, timestamp: String, sign: String)
    {
        if (!checkNetWork()) {
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        mView.showLoading()
        // nonce, timestamp and sign are forwarded unchanged. This presenter neither builds nor
        // checks the signature.
        vipService.rewardVip(token, nonce, timestamp, sign)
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
            },lifecycleProvider)
    }
    //个人用户信息
    fun userInfo(token: String)
    {
        if (!checkNetWork()) {
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        mView.showLoading()
        // Has the same token-only call shape as movieUser, but the LoginInfoBean result goes to
        // the view's userInfo callback.
        vipService.userInfo(token)
            .execute(object : BaseSubscriber<NullableResult<LoginInfoBean>>(mView) {
                override fun onNext(t: NullableResult<LoginInfoBean>) {
                    mView.userInfo(t)
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (e is BaseException) {
                        ToastUtils.showLong(e.msg)
                    }
                }
            },lifecycleProvider)
    }
    //卡密兑换VIP
    fun topUpVip(token: String ,card_no :String,card_pwd : String)
    {
        if (!checkNetWork()) {
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        mView.showLoading()
        // The card number and password go to the service as given, with no local validation.
        vipService.topUpVip(token,card_no,card_pwd)
            .execute(object : BaseSubscriber<NullableResult<Any>>(mView) {
                override fun onNext(t: NullableResult<Any>) {
                    mView.topUpVip(t)
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (e is BaseException) {
                        ToastUtils.showLong(e.msg)
                    }
                }
            },lifecycleProvider)
    }

    //卡密列表查询
    fun topUpList(token: String,page : Int,page_zie : Int)
    {
        if (!checkNetWork()) {
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        mView.showLoading()
        // page and page_zie pass through unchanged. This presenter keeps no paging state, so the
        // caller chooses each page.
        vipService.topUpList(token,page,page_zie)
            .execute(object : BaseSubscriber<NullableResult<ToplistCommentBean>>(mView) {
                override fun onNext(t: NullableResult<ToplistCommentBean>) {
                    // Each page arrives as a separate topUpList callback, and the presenter does
                    // not merge pages.
                    mView.topUpList(t)
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (e is BaseException) {
                        ToastUtils.showLong(e.msg)
                    }
                }
            },lifecycleProvider)
    }
}
