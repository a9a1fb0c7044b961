/*
 * Loads home-screen data: a page by id and the image configuration. Each request runs after a
 * network check with loading shown, and each returns its NullableResult to a HomeView callback.
 */
package com.mobile.ftfx_xatrjych.presenter

import android.util.Log

import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.execute
import com.mobile.base.presenter.BasePresenter
import com.mobile.base.rx.BaseSubscriber
import com.mobile.ftfx_xatrjych.data.bean.ConfigDownloadBean
import com.mobile.ftfx_xatrjych.data.bean.PageByIdBean
import com.mobile.ftfx_xatrjych.presenter.view.HomeView
import com.mobile.ftfx_xatrjych.service.impl.HomeServiceImpl

import javax.inject.Inject

class HomePresenter @Inject constructor(): BasePresenter<HomeView>() {

    /**
     * Injected before use, and both methods depend on it.
     */
    @Inject
    lateinit var homeService: HomeServiceImpl

    fun  getPageById(id :String)
    {
        if (!checkNetWork()) {
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        mView.showLoading()
        // The id string is sent as is. Errors here get only BaseSubscriber's handling, with no log
        // or toast.
        homeService.getPageById(id)
            .execute(object : BaseSubscriber<NullableResult<PageByIdBean>>(mView){
                override fun onNext(t: NullableResult<PageByIdBean>) {
                    mView.getPageByIdResult(t)
                }
            }, lifecycleProvider)
    }

    // 获取图片配置
    fun getVideoImg(){
        if (!checkNetWork()) {
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        mView.showLoading()
        homeService.getVideoImg()
            .execute(object : BaseSubscriber<NullableResult<ConfigDownloadBean>>(mView){
                override fun onNext(t: NullableResult<ConfigDownloadBean>) {
                    mView.getConfigDown(t)
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Failures of the image config call are written to the error log under the tag
                    // "Throwable" rather than shown to the user.
                    Log.e("Throwable", e.toString())
                }
            },lifecycleProvider)
    }

}
