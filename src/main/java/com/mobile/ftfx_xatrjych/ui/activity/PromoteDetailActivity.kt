/*
 * Loads one page of promotion records through RecomendPresenter and shows them under a summary
 * line. injectComponent wires the presenter and points its view at this activity. initData posts
 * the request, and onGetPromoteRecordsResult fills both the summary text and the list from the
 * same bean.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.onClick
import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.ftfx_xatrjych.data.bean.RecomendListBean
import com.mobile.ftfx_xatrjych.injection.component.DaggerCloudMovieComponent
import com.mobile.ftfx_xatrjych.injection.module.VideoModule
import com.mobile.ftfx_xatrjych.presenter.RecomendPresenter
import com.mobile.ftfx_xatrjych.presenter.view.RecomendView
import com.wy.ftfx_xatrjych.R
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 邀请好友的规则和推广记录: 已邀请的好友和由此得到的积分
 */
class PromoteDetailActivity : BaseMvpActivity<RecomendPresenter>(), RecomendView {

    /**
     * Each record row shows only the friend's nick and its time_label.
     */
    private val mAdapter = object : BaseQuickAdapter<RecomendListBean.Row, BaseViewHolder>(R.layout.item_promote_record) {
        override fun convert(helper: BaseViewHolder, item: RecomendListBean.Row) {
            helper.setText(R.id.tv_nick, item.nick).setText(R.id.tv_time, item.time_label)
        }
    }

    override fun initLayout(): Int = R.layout.activity_promote_detail

    override fun initSetting() {}

    override fun injectComponent() {
        // The component is built with a VideoModule even though this screen's presenter is a
        // RecomendPresenter.
        DaggerCloudMovieComponent.builder().activityComponent(mActivityComponent).videoModule(VideoModule())
            .build().inject(this)
        mPresenter.mView = this
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_top_back).onClick { finish() }
        findViewById<RecyclerView>(R.id.rv_records).adapter = mAdapter
    }

    override fun initData() {
        // Requests records from offset 0, at most 50 of them, as the JSON {"start":0,"num":50}.
        val map = mapOf("start" to 0, "num" to 50)
        mPresenter.getPromoteRecords(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), Gson().toJson(map)))
    }

    override fun onGetPromoteRecordsResult(result: NullableResult<RecomendListBean>) {
        // An absent result leaves both the summary and the list as they were.
        if (!result.isPresent) return
        val bean = result.get()
        // The summary joins invite_code, total and points into one sentence.
        findViewById<TextView>(R.id.tv_summary).text = "我的邀请码 ${bean.invite_code}，已邀请 ${bean.total} 人，获得 ${bean.points} 积分"
        mAdapter.setNewData(bean.rows)
    }
}
