/*
 * Shows one tab's videos as a grid and pages them through the injected Repository rather than the
 * presenter, whose VideoView callbacks stay empty. initView parses the tab JSON from the
 * arguments, picks its video_list component, builds the adapter and wires the refresh and
 * load-more listeners. getData posts params plus start and num, and its subscriber fills the
 * adapter. The field start is shared by the listeners, getData and the error path, which rolls it
 * back.
 */
package com.mobile.ftfx_xatrjych.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.convert
import com.mobile.base.ext.execute
import com.mobile.base.ext.onClick
import com.mobile.base.rx.BaseSubscriber
import com.mobile.base.ui.fragment.BaseLazyMvpFragment
import com.mobile.ftfx_xatrjych.data.bean.AdInfoBean
import com.mobile.ftfx_xatrjych.data.bean.BannerBean
import com.mobile.ftfx_xatrjych.data.bean.ChildComponent
import com.mobile.ftfx_xatrjych.data.bean.VideoListBean
import com.mobile.ftfx_xatrjych.enity.DefaultStyle
import com.mobile.ftfx_xatrjych.enity.VideoConfigEntityV2
import com.mobile.ftfx_xatrjych.http.repository.Repository
import com.mobile.ftfx_xatrjych.injection.component.DaggerCloudMovieComponent
import com.mobile.ftfx_xatrjych.injection.module.VideoModule
import com.mobile.ftfx_xatrjych.presenter.VideoPresenter
import com.mobile.ftfx_xatrjych.presenter.view.VideoView
import com.mobile.ftfx_xatrjych.ui.activity.VideoDisplayActivity
import com.mobile.ftfx_xatrjych.ui.activity.VideoTopListActivity
import com.mobile.ftfx_xatrjych.ui.activity.VideotoplistFragment
import com.mobile.ftfx_xatrjych.ui.adapter.DragVideoListAdapter
import com.mobile.ftfx_xatrjych.utils.JsonReaderUtils
import com.wy.ftfx_xatrjych.R
import kotlinx.android.synthetic.main.fragment_long_movie_item3.*
import okhttp3.MediaType
import okhttp3.RequestBody
import org.jetbrains.anko.internals.AnkoInternals
import javax.inject.Inject

/**
 * One channel tab of the home page: the videos of its "video_list" component (the component's
 * params are the list's filter), paged by pull-to-refresh and load-more. The first load happens
 * once, on initDatas() or when the page is first shown, whichever comes first.
 */
class LongMovieItemFragment3 : BaseLazyMvpFragment<VideoPresenter>(), VideoView {

    @Inject
    lateinit var repository: Repository

    private lateinit var mAdapter: DragVideoListAdapter
    private var child: ChildComponent? = null
    /**
     * Filter of the video_list component, copied into each request body and passed as JSON to the
     * top list screen.
     */
    private var params: Map<String, Any> = mapOf()
    /**
     * Offset of the page being asked for: refresh sets 0, load more adds num, and a failed request
     * takes num back off.
     */
    private var start = 0
    /**
     * Page size, and also the test for the last page: a reply with fewer than 9 rows ends load
     * more.
     */
    private val num = 9
    /**
     * False when the tab has no video_list component; the list header is then hidden and initDatas
     * returns without requesting.
     */
    private var hasList = false
    private var isDataLoaded = false

    override fun setContentView(): Int = R.layout.fragment_long_movie_item3

    override fun injectComponent() {
        DaggerCloudMovieComponent.builder().activityComponent(mActivityComponent).videoModule(VideoModule()).build().inject(this)
        // mPresenter is only set once inject returns, so mView has to be written after it.
        mPresenter.mView = this
    }

    override fun initView() {
        // Missing arguments or a missing key give "", which leaves child null and so hasList
        // false.
        val json = arguments?.getString(TAB_ITEM_JSON, "") ?: ""
        child = if (json.isEmpty()) null else Gson().fromJson(json, ChildComponent::class.java)
        val listComponent = child?.components?.firstOrNull { it.type == "video_list" }
        hasList = listComponent != null
        params = listComponent?.params ?: mapOf()
        val gson = Gson()
        // The videocfg map is turned back into JSON so it can be read as VideoConfigEntityV2; with
        // no videocfg the map is empty, and when no defaultStyle comes out, DefaultStyle() is
        // used.
        val style = gson.fromJson(gson.toJson(JsonReaderUtils.getInstance().mapForKey("videocfg")), VideoConfigEntityV2::class.java)
            ?.defaultStyle ?: DefaultStyle()
        mAdapter = DragVideoListAdapter(R.layout.item_long_movie_video, style)
        // A cells value of 0 or below gives 3 columns.
        recyclerView.layoutManager = GridLayoutManager(activity, if (style.cells > 0) style.cells else 3)
        recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            AnkoInternals.internalStartActivity(
                requireActivity(), VideoDisplayActivity::class.java,
                arrayOf("VIDEO_ID" to mAdapter.data[position].id, "VIDEO_TITLE" to mAdapter.data[position].title)
            )
        }
        ll_list_head.visibility = if (hasList) View.VISIBLE else View.GONE
        tv_list_title.text = child?.title ?: ""
        tv_list_more.onClick {
            AnkoInternals.internalStartActivity(
                requireActivity(), VideoTopListActivity::class.java,
                arrayOf("title" to (child?.title ?: ""), VideotoplistFragment.TAB_ITEM_JSON to Gson().toJson(params))
            )
        }
        smart_refresh_layout.setOnRefreshListener {
            start = 0
            getData()
        }
        smart_refresh_layout.setOnLoadMoreListener {
            start += num
            getData()
        }
    }

    override fun lazyLoad() {
        initDatas()
    }

    /**
     * Loads the first page, once. Before the view exists it does nothing: lazyLoad loads then.
     */
    fun initDatas() {
        // Returning before the view exists leaves isDataLoaded false, so the later lazyLoad still
        // loads; once the flag is set, further calls do nothing.
        if (isDataLoaded || view == null || !hasList) return
        isDataLoaded = true
        start = 0
        getData()
    }

    private fun getData() {
        // This is a copy, so start and num never enter params; a start or num key already in
        // params is overwritten.
        val body = HashMap<String, Any>(params)
        body["start"] = start
        body["num"] = num
        val requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), Gson().toJson(body))
        repository.getVideos(requestBody).convert().execute(object : BaseSubscriber<NullableResult<VideoListBean>>(this) {
            override fun onNext(t: NullableResult<VideoListBean>) {
                smart_refresh_layout.finishRefresh()
                // An absent result counts as an empty page.
                val rows = if (t.isPresent) t.get().rows else arrayListOf()
                // Offset 0 replaces the list, and any other offset appends to it.
                if (start == 0) mAdapter.setNewData(rows) else mAdapter.addData(rows)
                // For example, 9 rows leave load more open, while 4 rows or 0 mark no more data.
                if (rows.size < num) smart_refresh_layout.finishLoadMoreWithNoMoreData() else smart_refresh_layout.finishLoadMore()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // For example, if load more at 18 fails, start returns to 9, so the next pull asks
                // for 18 again; a failed refresh keeps 0.
                if (start > 0) start -= num
                // Both are closed as failed, since either listener may have started the request.
                smart_refresh_layout.finishRefresh(false)
                smart_refresh_layout.finishLoadMore(false)
            }
        }, this)
    }

    /**
     * Left empty: this fragment does not load through the presenter.
     */
    override fun onGetAdsResult(result: NullableResult<List<AdInfoBean>>) {
    }

    override fun onGetBannersResult(result: NullableResult<BannerBean>) {
    }

    override fun onGetVideosResult(result: NullableResult<VideoListBean>) {
    }

    override fun onGetVideosResult2(result: NullableResult<VideoListBean>) {
    }

    companion object {
        const val TAB_ITEM_JSON = "TAB_ITEM_JSON"

        /**
         * json is a ChildComponent as JSON, or "" for a tab without components.
         */
        fun onNewInstance(json: String): LongMovieItemFragment3 {
            // Without these arguments, initView sees "" and the tab shows no list.
            val fragment = LongMovieItemFragment3()
            fragment.arguments = Bundle().apply { putString(TAB_ITEM_JSON, json) }
            return fragment
        }
    }
}
