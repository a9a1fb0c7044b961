/*
 * Shows a paged vertical list of videos for one filter item, which arrives as JSON in the fragment
 * arguments. initView parses that item into `item` and wires up the RecyclerView, row clicks,
 * pull-to-refresh and load-more. lazyLoad and both listeners call getData, which posts the item's
 * filters together with the `skip`/`rows` paging state through the presenter. The response
 * callback uses `skip` to decide whether to replace or append rows, and it closes the refresh and
 * load-more indicators.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.mobile.base.data.net.NullableResult
import com.mobile.base.rx.BaseSubscriber
import com.mobile.base.ui.fragment.BaseLazyMvpFragment
import com.mobile.ftfx_xatrjych.data.bean.TVplayBean
import com.mobile.ftfx_xatrjych.data.bean.VideoListBean
import com.mobile.ftfx_xatrjych.data.bean.itemsClass
import com.mobile.ftfx_xatrjych.injection.component.DaggerCloudMovieComponent
import com.mobile.ftfx_xatrjych.injection.module.VideoModule
import com.mobile.ftfx_xatrjych.presenter.TVplayPresenter
import com.mobile.ftfx_xatrjych.presenter.view.TVplayView
import com.mobile.ftfx_xatrjych.ui.adapter.VideoTopinListListAdapter
import com.wy.ftfx_xatrjych.R
import kotlinx.android.synthetic.main.activity_topin.*
import okhttp3.MediaType
import okhttp3.RequestBody
import org.jetbrains.anko.internals.AnkoInternals

class VideotoplistFragment : BaseLazyMvpFragment<TVplayPresenter>(),TVplayView{


    companion object {
        const val TAB_ITEM_JSON = "TAB_ITEM_JSON"

        /**
         * Stores the JSON under TAB_ITEM_JSON, and initView reads it back from the arguments and
         * parses it into an itemsClass.
         */
        fun onNewInstance(json: String): VideotoplistFragment {
            val fragment = VideotoplistFragment()
            val bundle = Bundle()
            bundle.putString(TAB_ITEM_JSON, json)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getPageByIdResult(result: NullableResult<TVplayBean>) {

    }

    override fun setContentView()= R.layout.activity_topin

    /**
     * getData uses both the injected presenter and the `mView` set here, because it passes
     * `mPresenter.mView` to the subscriber.
     */
    override fun injectComponent() {
        DaggerCloudMovieComponent.builder().activityComponent(mActivityComponent).
            videoModule(VideoModule()).build().inject(this)
        mPresenter.mView = this
    }

    override fun lazyLoad() {
        // Nothing is fetched while `item` is still null, that is, before initView has parsed the
        // arguments.
        item?.let { getData(it) }
    }

    var item: itemsClass?=null

    override fun initView() {
        // If the fragment has no arguments bundle, the `!!` throws.
        filterJson = arguments?.getString(TAB_ITEM_JSON, "")!!
        item = Gson().fromJson(filterJson, itemsClass::class.java)
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        mAdapter = VideoTopinListListAdapter(R.layout.item_topin_list)
        recyclerView.adapter = mAdapter
        // Opens VideoDisplayActivity with the tapped row's title and its id converted to Long,
        // passed as the extras VIDEO_TITLE and VIDEO_ID.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            AnkoInternals.internalStartActivity(
                requireActivity(), VideoDisplayActivity::class.java,
                arrayOf(
                    "VIDEO_TITLE" to mAdapter.data[position].title,
                    "VIDEO_ID" to mAdapter.data[position].id.toLong()
                )
            )
        }
        smart_refresh_layout.setOnRefreshListener {
            // A pull-to-refresh goes back to offset 0, so the result replaces the list instead of
            // appending to it. The refresh finishes when the answer arrives.
            skip=0
            rows = 10
            getData(item!!)
        }
        // Load-more moves the offset forward by one page, so `skip` goes 0 → 10 → 20 and each
        // answer is appended after the rows already shown.
        smart_refresh_layout.setOnLoadMoreListener {
            if (mAdapter != null) {
                rows = 10
                skip += rows
                getData(item!!)
            } else {
                smart_refresh_layout.finishLoadMore()
            }
        }
    }
    private lateinit var mAdapter: VideoTopinListListAdapter
    /**
     * This is the offset of the page being requested. A value of 0 makes onNext replace the list
     * rather than append to it.
     */
    private var  skip = 0
    private var  rows = 10
    private var filterJson = ""


    private fun getData(item:itemsClass) {
        // Only non-empty filter fields go into the body, so an item with just `type` set sends
        // start, num and type and nothing else.
        val queMap = mutableMapOf<String, Any>()
        if(!TextUtils.isEmpty(item.area))
            queMap["area"] = item.area
        if(!TextUtils.isEmpty(item.hits_type))
            queMap["hits_type"] = item.hits_type
        if(!TextUtils.isEmpty(item.year))
            queMap["year"] = item.year
        if(!TextUtils.isEmpty(item.lang))
            queMap["lang"] = item.lang
        queMap["start"] = skip
        queMap["num"] = rows
        if(!TextUtils.isEmpty(item.type))
            queMap["type"] = item.type
        if(!TextUtils.isEmpty(item.name))
            queMap["name"] =item.name
        val toJson = Gson().toJson(queMap)
        // The map is sent as a JSON request body, not as query parameters.
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), toJson)
        mPresenter.getVideosTopicIN(body, object : BaseSubscriber<NullableResult<VideoListBean>>(mPresenter.mView) {
            override fun onNext(t: NullableResult<VideoListBean>) {
                // The refresh indicator is closed on every answer, whether it came from a refresh
                // or from a load-more.
                smart_refresh_layout.finishRefresh()
                if (t.isPresent) {
                    val bean = t.get()
                    bean.rows?.apply {
                        if (this.size > 0) {
                            // At offset 0 the page replaces the current rows. Any later page is
                            // appended to them.
                            if (skip == 0) {
                                mAdapter.setNewData(this)
                            } else {
                                mAdapter.addData(this)
                            }
                            // A short page marks the end of the list. For example, 7 rows for num
                            // 10 stops load-more, while exactly 10 rows keeps it enabled.
                            if ( this.size < rows) {
                                smart_refresh_layout.finishLoadMoreWithNoMoreData()
                            } else {
                                smart_refresh_layout.finishLoadMore()
                            }
                        } else smart_refresh_layout.finishLoadMoreWithNoMoreData()
                    } ?: smart_refresh_layout.finishLoadMoreWithNoMoreData()
                } else smart_refresh_layout.finishLoadMoreWithNoMoreData()

            }

            // A failed page is asked for again by the next load-more.
            override fun onError(e: Throwable) {
                super.onError(e)
                smart_refresh_layout.finishRefresh()
                // For example, a load-more at skip 20 that fails moves skip back to 10, so the
                // next load-more requests 20 again.
                if (skip > 0) skip -= rows
                smart_refresh_layout.finishLoadMore(false)
            }
        })
    }


}
