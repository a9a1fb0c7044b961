/*
 * Presenter that loads video lists, banners and ads for a VideoView. Every public method follows
 * the same path. If checkNetWork() fails, it sends a fixed network-failure message to
 * mView.onError and stops. Otherwise it gets an Observable from one injected service and
 * subscribes with the execute extension, passing a BaseSubscriber built on mView plus the
 * inherited lifecycleProvider. Each onNext hands the NullableResult unchanged to one VideoView
 * callback.
 */
package com.mobile.ftfx_xatrjych.presenter

import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.execute
import com.mobile.base.presenter.BasePresenter
import com.mobile.base.rx.BaseSubscriber
import com.mobile.ftfx_xatrjych.data.bean.AdInfoBean
import com.mobile.ftfx_xatrjych.data.bean.BannerBean
import com.mobile.ftfx_xatrjych.data.bean.VideoListBean
import com.mobile.ftfx_xatrjych.presenter.view.VideoView
import com.mobile.ftfx_xatrjych.service.impl.AdsServiceImpl
import com.mobile.ftfx_xatrjych.service.impl.BannerServiceImpl
import com.mobile.ftfx_xatrjych.service.impl.VideoServiceImpl

import javax.inject.Inject

import okhttp3.RequestBody

/**
 * 影视列表: videos, banners and ads of a list screen.
 */
class VideoPresenter @Inject constructor() : BasePresenter<VideoView>() {

    /**
     * Filled by VideoPresenter_MembersInjector after construction; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var videoService: VideoServiceImpl

    @Inject
    lateinit var bannerService: BannerServiceImpl

    @Inject
    lateinit var adsService: AdsServiceImpl

    fun getVideos(body: RequestBody) {
        // On a failed check no request is made and onGetVideosResult is not called; the view only
        // sees onError.
        if (!checkNetWork()) {
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        videoService.getVideos(body)
            .execute(object : BaseSubscriber<NullableResult<VideoListBean>>(mView) {
                override fun onNext(t: NullableResult<VideoListBean>) {
                    mView.onGetVideosResult(t)
                }
            }, lifecycleProvider)
    }

    /**
     * Same path as getVideos, but through videoService.getVideos2 and onGetVideosResult2, so the
     * view gets these results on their own callback.
     */
    fun getVideos2(body: RequestBody) {
        if (!checkNetWork()) {
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        videoService.getVideos2(body)
            .execute(object : BaseSubscriber<NullableResult<VideoListBean>>(mView) {
                override fun onNext(t: NullableResult<VideoListBean>) {
                    mView.onGetVideosResult2(t)
                }
            }, lifecycleProvider)
    }

    fun getBanners(params: Map<String, String>) {
        if (!checkNetWork()) {
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        bannerService.getBanners(params)
            .execute(object : BaseSubscriber<NullableResult<BannerBean>>(mView) {
                override fun onNext(t: NullableResult<BannerBean>) {
                    mView.onGetBannersResult(t)
                }
            }, lifecycleProvider)
    }

    fun getAds(params: Map<String, String>) {
        if (!checkNetWork()) {
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        adsService.getAds(params)
            .execute(object : BaseSubscriber<NullableResult<List<AdInfoBean>>>(mView) {
                override fun onNext(t: NullableResult<List<AdInfoBean>>) {
                    mView.onGetAdsResult(t)
                }
            }, lifecycleProvider)
    }
}
