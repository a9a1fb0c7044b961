/*
 * Searches videos by the TITLE_NAME extra and shows the results in a three-column grid.
 * injectComponent builds the Dagger component and points the presenter's mView at this activity.
 * initData then posts a JSON body through VideoPresenter.getVideos, and onGetVideosResult fills
 * the adapter. A tap opens VideoDisplayActivity with the tapped video's id.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.onClick
import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.ftfx_xatrjych.data.bean.AdInfoBean
import com.mobile.ftfx_xatrjych.data.bean.BannerBean
import com.mobile.ftfx_xatrjych.data.bean.VideoListBean
import com.mobile.ftfx_xatrjych.injection.component.DaggerCloudMovieComponent
import com.mobile.ftfx_xatrjych.injection.module.VideoModule
import com.mobile.ftfx_xatrjych.presenter.VideoPresenter
import com.mobile.ftfx_xatrjych.presenter.view.VideoView
import com.mobile.ftfx_xatrjych.ui.adapter.MovieV1Adapter
import com.wy.ftfx_xatrjych.R
import okhttp3.MediaType
import okhttp3.RequestBody
import org.jetbrains.anko.startActivity

/**
 * 相关影片: 详情页点导演、主演、地区、年份、标签时打开, 列出与 TITLE_NAME 相关的影片
 */
class MoreVideoActivity : BaseMvpActivity<VideoPresenter>(), VideoView {

    private val mAdapter = MovieV1Adapter(R.layout.item_long_movie_child_layout, VideoDisplayActivity.VALUE_LONG_MOVIE)

    override fun initLayout(): Int = R.layout.activity_more_video

    override fun initSetting() {}

    /**
     * Must set mView after inject, since mPresenter only exists once the component has filled it.
     */
    override fun injectComponent() {
        DaggerCloudMovieComponent.builder().activityComponent(mActivityComponent).videoModule(VideoModule())
            .build().inject(this)
        mPresenter.mView = this
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_top_back).onClick { finish() }
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("TITLE_NAME")
        // Three per row here matches the span count of the GridLayoutManager set just below.
        mAdapter.gridHang = 3
        mAdapter.mRatio = 0.75f
        val rvVideos = findViewById<RecyclerView>(R.id.rv_videos)
        rvVideos.layoutManager = GridLayoutManager(this, 3)
        rvVideos.adapter = mAdapter
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            startActivity<VideoDisplayActivity>(VideoDisplayActivity.VIDEO_ID to mAdapter.data[position].id)
        }
    }

    override fun initData() {
        // The body comes out as {"keyword":"<title>","start":0,"num":60}, so only the first 60
        // matches are asked for; a missing extra searches with "".
        val map = mapOf("keyword" to (intent.getStringExtra("TITLE_NAME") ?: ""), "start" to 0, "num" to 60)
        mPresenter.getVideos(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), Gson().toJson(map)))
    }

    override fun onGetVideosResult(result: NullableResult<VideoListBean>) {
        // When nothing came back, setNewData gets null instead of rows.
        mAdapter.setNewData(if (result.isPresent) result.get().rows else null)
    }

    /**
     * The remaining VideoView callbacks have nothing to show on this screen.
     */
    override fun onGetVideosResult2(result: NullableResult<VideoListBean>) {}

    override fun onGetAdsResult(result: NullableResult<List<AdInfoBean>>) {}

    override fun onGetBannersResult(result: NullableResult<BannerBean>) {}
}
