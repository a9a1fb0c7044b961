package com.mobile.ftfx_xatrjych.presenter

import com.mobile.base.data.net.NullableResult
import com.mobile.base.rx.BaseSubscriber
import com.mobile.ftfx_xatrjych.data.bean.AdInfoBean
import com.mobile.ftfx_xatrjych.presenter.view.VideoDetailView

/**
 * Hands the ads of VideoDetailPresenter.getAds to the view callback of their slot: 1 cover ("vfm"),
 * 2 pause ("vzt"), 3 detail page ("vdetails").
 */
class GetAdsSubscriber(val presenter: VideoDetailPresenter, val type: Int, val view: VideoDetailView) :
    BaseSubscriber<NullableResult<List<AdInfoBean>>>(view) {

    override fun onNext(t: NullableResult<List<AdInfoBean>>) {
        when (type) {
            1 -> view.onGetVideoFmAdsResult(t)
            2 -> view.onGetVideoStopAdsResult(t)
            3 -> view.onGetVideoDetailAdsResult(t)
        }
    }
}
