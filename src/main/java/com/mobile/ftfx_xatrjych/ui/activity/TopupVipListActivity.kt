/*
 * Shows a paged list of top-up records from ExChangeVipPresenter.topUpList in a vertical
 * RecyclerView inside a pull-to-refresh layout. The page field is shared state: refresh resets it
 * to 0, load-more increments it, and topUpList reads it to decide whether to replace or append the
 * adapter's data. Each request asks for 10 items, and a page shorter than page_zie marks the list
 * as having no more data. Like TopupVipActivity, it registers itself as the presenter's view after
 * injection.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.onClick
import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.ftfx_xatrjych.data.bean.LoginInfoBean
import com.mobile.ftfx_xatrjych.data.bean.MovieDataModule
import com.mobile.ftfx_xatrjych.data.bean.ToplistCommentBean
import com.mobile.ftfx_xatrjych.data.events.UserLoginEvent
import com.mobile.ftfx_xatrjych.injection.component.DaggerCloudMovieComponent
import com.mobile.ftfx_xatrjych.injection.module.VideoModule
import com.mobile.ftfx_xatrjych.presenter.ExChangeVipPresenter
import com.mobile.ftfx_xatrjych.presenter.view.ExChangeVipView
import com.mobile.ftfx_xatrjych.ui.adapter.KindVipListAdapter
import com.mobile.ftfx_xatrjych.utils.UserPrefsUtils
import com.wy.ftfx_xatrjych.R
import kotlinx.android.synthetic.main.activity_topuplist.*
import org.greenrobot.eventbus.EventBus

class TopupVipListActivity : BaseMvpActivity<ExChangeVipPresenter>(), ExChangeVipView {
    override fun injectComponent() {
        DaggerCloudMovieComponent
            .builder()
            .activityComponent(mActivityComponent)
            .videoModule(VideoModule())
            .build()
            .inject(this)
        mPresenter.setMView(this)
    }

    override fun initLayout(): Int = R.layout.activity_topuplist
    var kindVipAdapter = KindVipListAdapter(R.layout.item_top_list)
    override fun initData() {
        var manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = manager
        recyclerView.adapter = kindVipAdapter
        smart_refresh_layout.setOnRefreshListener {
            // Reset before the request so topUpList sees page 0 and replaces the list instead of
            // appending to it.
            page = 0
            // The refresh indicator is closed right away, not when data arrives; only load-more is
            // finished inside topUpList.
            smart_refresh_layout.finishRefresh()
            mPresenter.topUpList(UserPrefsUtils.accesstoken, page, 10)
        }
        smart_refresh_layout.setOnLoadMoreListener {
            // Page numbering starts at 0, so after two load-more pulls the request asks for page
            // 2.
            page++
            mPresenter.topUpList(UserPrefsUtils.accesstoken, page, 10)
        }
        // Initial load uses page 0, so the first result replaces the adapter's data.
        mPresenter.topUpList(UserPrefsUtils.accesstoken, page, 10)
    }

    override fun initSetting() {

    }

    override fun initView() {
        tv_top_title.text ="账单"
        iv_top_back.onClick {
            finish()
        }
    }

    fun getData() {
    }

    override fun rewardVip(result: NullableResult<Any>) {
        ToastUtils.showLong("成功")
        mPresenter.userInfo(UserPrefsUtils.accesstoken)
    }

    override fun onMovieUserResult(result: NullableResult<MovieDataModule>) {
    }

    override fun topUpList(result: NullableResult<ToplistCommentBean>) {
        // A null result body or a null list leaves both the adapter and the load-more footer
        // untouched.
        if (result.data != null) {
            result.data!!.let {
                if (it.data != null) {
                    if (page == 0) {
                        // A fresh first page clears any earlier no-more-data state so that
                        // load-more works again.
                        smart_refresh_layout.setNoMoreData(false)
                        kindVipAdapter.setNewData(it.data.toMutableList())
                    } else {
                        kindVipAdapter.addData(it.data)
                    }
                    // With page_zie at 10, a page of 7 items ends paging. A full page of 10 keeps
                    // load-more enabled, and if the next page comes back empty, that sets
                    // no-more-data.
                    if (it.data.size < page_zie) smart_refresh_layout.finishLoadMoreWithNoMoreData() else smart_refresh_layout.finishLoadMore()
                }
            }
        }
    }

    override fun topUpVip(result: NullableResult<Any>) {
        mPresenter.userInfo(UserPrefsUtils.accesstoken)
    }

    override fun onExChangeResult(result: NullableResult<Any>) {
    }

    /**
     * Each page's size is compared against this value, while the requests pass a literal 10, so
     * the two must stay equal.
     */
    var page_zie = 10
    var page: Int = 0
    override fun userInfo(result: NullableResult<LoginInfoBean>) {
        // Stores the refreshed login info and notifies subscribers, but unlike TopupVipActivity
        // this screen stays open.
        UserPrefsUtils.putLoginInfo(Gson().toJson(result.get()))
        EventBus.getDefault().post(UserLoginEvent())
    }

    override fun onDestroy() {
        super.onDestroy()

    }
}
