/*
 * Serves a TVplayView. getPageById loads the page with the given id through tvplayService and
 * passes the result to getPageByIdResult. The two list calls run videoService requests with a
 * subscriber the caller supplies, and all requests are executed with lifecycleProvider.
 */
package com.mobile.ftfx_xatrjych.presenter

import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.execute
import com.mobile.base.presenter.BasePresenter
import com.mobile.base.rx.BaseSubscriber
import com.mobile.ftfx_xatrjych.data.bean.TVplayBean
import com.mobile.ftfx_xatrjych.data.bean.VideoListBean
import com.mobile.ftfx_xatrjych.presenter.view.TVplayView
import com.mobile.ftfx_xatrjych.service.impl.TvplayServiceImpl
import com.mobile.ftfx_xatrjych.service.impl.VideoServiceImpl

import javax.inject.Inject

import okhttp3.RequestBody

/**
 * 周播表与专题列表: the list calls take the caller's own subscriber.
 */
class TVplayPresenter @Inject constructor() : BasePresenter<TVplayView>() {

    @Inject
    lateinit var tvplayService: TvplayServiceImpl

    @Inject
    lateinit var videoService: VideoServiceImpl

    //页面配置
    fun getPageById(id: String) {
        // Only getPageById checks the network, and unlike RecomendPresenter it never calls
        // showLoading before its request.
        if (!checkNetWork()) {
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        tvplayService.getPageByIdTv(id)
            .execute(object : BaseSubscriber<NullableResult<TVplayBean>>(mView) {
                override fun onNext(t: NullableResult<TVplayBean>) {
                    mView.getPageByIdResult(t)
                }
            }, lifecycleProvider)
    }

    //周播表的影视列表
    fun getTVplayData(body: RequestBody, subscriber: BaseSubscriber<NullableResult<VideoListBean>>) {
        // There is no network check here, so offline handling and the results are both left to the
        // caller's subscriber.
        videoService.getVideos(body).execute(subscriber, lifecycleProvider)
    }

    //专题的影视列表
    fun getVideosTopicIN(body: RequestBody, subscriber: BaseSubscriber<NullableResult<VideoListBean>>) {
        // Same as getTVplayData, but the request goes through getVideosTopInPic.
        videoService.getVideosTopInPic(body).execute(subscriber, lifecycleProvider)
    }
}
