/*
 * Lists search results for a keyword and pages them through the VideoPresenter. getData posts
 * keyword, start and num, and the fragment handles pages in onGetVideosResult and failures in
 * onError. setKeyWord stores the keyword and searches at once when the view exists; otherwise
 * lazyLoad searches later. The field start is shared by the listeners, getData and both callbacks.
 */
package com.mobile.ftfx_xatrjych.ui.fragment

import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import com.mobile.base.data.net.NullableResult
import com.mobile.base.ui.fragment.BaseLazyMvpFragment
import com.mobile.ftfx_xatrjych.data.bean.AdInfoBean
import com.mobile.ftfx_xatrjych.data.bean.BannerBean
import com.mobile.ftfx_xatrjych.data.bean.VideoListBean
import com.mobile.ftfx_xatrjych.injection.component.DaggerCloudMovieComponent
import com.mobile.ftfx_xatrjych.injection.module.VideoModule
import com.mobile.ftfx_xatrjych.presenter.VideoPresenter
import com.mobile.ftfx_xatrjych.presenter.view.VideoView
import com.mobile.ftfx_xatrjych.ui.activity.VideoDisplayActivity
import com.mobile.ftfx_xatrjych.ui.adapter.VideoTopinListListAdapter
import com.wy.ftfx_xatrjych.R
import kotlinx.android.synthetic.main.fragment_search_content.*
import okhttp3.MediaType
import okhttp3.RequestBody
import org.jetbrains.anko.internals.AnkoInternals

/**
 * The results of a search: the videos matching the keyword, paged. A keyword given before the
 * page is shown is searched when it is.
 */
class SearchContentFragment : BaseLazyMvpFragment<VideoPresenter>(), VideoView {
    private lateinit var mAdapter: VideoTopinListListAdapter
    /**
     * Empty means no search: lazyLoad does nothing until a keyword is set.
     */
    private var keyWord = ""
    private var start = 0
    /**
     * Page size, and the last-page test: fewer than 10 rows end load more.
     */
    private val num = 10

    override fun setContentView(): Int = R.layout.fragment_search_content

    override fun injectComponent() {
        DaggerCloudMovieComponent.builder().activityComponent(mActivityComponent).videoModule(VideoModule()).build().inject(this)
        mPresenter.mView = this
    }

    override fun initView() {
        mAdapter = VideoTopinListListAdapter(R.layout.item_topin_list)
        recyclerView.adapter = mAdapter
        // The clicked row's id and title go to the player, with the type from the arguments, or
        // "c" when none was given.
        mAdapter.setOnItemClickListener { _, _, position ->
            AnkoInternals.internalStartActivity(
                requireActivity(), VideoDisplayActivity::class.java,
                arrayOf(
                    "VIDEO_ID" to mAdapter.data[position].id,
                    "VIDEO_TITLE" to mAdapter.data[position].title,
                    "VIDEO_TYPE" to (arguments?.getString(VIDEO_TYPE) ?: "c")
                )
            )
        }
        smart_refresh_layout.setOnRefreshListener {
            start = 0
            getData()
        }
        smart_refresh_layout.setOnLoadMoreListener {
            // Offsets go 0, 10, 20, … for the same keyword.
            start += num
            getData()
        }
    }

    override fun lazyLoad() {
        if (keyWord.isNotEmpty()) {
            start = 0
            getData()
        }
    }

    fun setKeyWord(keyWord: String) {
        this.keyWord = keyWord
        // Each new keyword restarts at offset 0, so its first page replaces the old results.
        if (view != null) {
            start = 0
            getData()
        }
    }

    private fun getData() {
        val body = mapOf("keyword" to keyWord, "start" to start, "num" to num)
        mPresenter.getVideos(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), Gson().toJson(body)))
    }

    override fun onGetVideosResult(result: NullableResult<VideoListBean>) {
        smart_refresh_layout.finishRefresh()
        val rows = if (result.isPresent) result.get().rows else arrayListOf()
        if (start == 0) mAdapter.setNewData(rows) else mAdapter.addData(rows)
        if (rows.size < num) smart_refresh_layout.finishLoadMoreWithNoMoreData() else smart_refresh_layout.finishLoadMore()
        // The empty text depends on the whole list: a last page with 0 rows after earlier rows
        // keeps it hidden.
        tv_empty.visibility = if (mAdapter.data.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onError(text: String) {
        super.onError(text)
        // For example, if load more at 20 fails, start goes back to 10, so the next try asks for
        // 20 again; at 0 it stays 0.
        if (start > 0) start -= num
        smart_refresh_layout.finishRefresh(false)
        smart_refresh_layout.finishLoadMore(false)
    }

    override fun onGetVideosResult2(result: NullableResult<VideoListBean>) {
    }

    override fun onGetAdsResult(result: NullableResult<List<AdInfoBean>>) {
    }

    override fun onGetBannersResult(result: NullableResult<BannerBean>) {
    }

    companion object {
        private const val VIDEO_TYPE = "VIDEO_TYPE"

        fun onNewInstance(videoType: String): SearchContentFragment {
            val fragment = SearchContentFragment()
            // The type is read back in the item click listener of initView.
            fragment.arguments = Bundle().apply { putString(VIDEO_TYPE, videoType) }
            return fragment
        }
    }
}
