package com.mobile.ftfx_xatrjych.presenter

import com.mobile.base.presenter.BasePresenter
import com.mobile.base.presenter.view.BaseView
import com.mobile.ftfx_xatrjych.service.impl.AdsServiceImpl
import com.mobile.ftfx_xatrjych.service.impl.BannerServiceImpl
import com.mobile.ftfx_xatrjych.service.impl.VideoServiceImpl

import javax.inject.Inject

/**
 * Injected into screens that nothing starts; it holds only what the component injects.
 */
class VideoToppicPresenter @Inject constructor() : BasePresenter<BaseView>() {

    @Inject
    lateinit var videoService: VideoServiceImpl

    @Inject
    lateinit var bannerService: BannerServiceImpl

    @Inject
    lateinit var adsService: AdsServiceImpl
}
