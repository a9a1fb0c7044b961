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
 * 邀请记录: the friends who bound the user's invitation code and the points earned.
 */
class PromoteDetailActivity : BaseMvpActivity<RecomendPresenter>(), RecomendView {

    private val recordAdapter = object : BaseQuickAdapter<RecomendListBean.Record, BaseViewHolder>(R.layout.item_promote_record) {
        override fun convert(helper: BaseViewHolder, item: RecomendListBean.Record) {
            helper.itemView.findViewById<TextView>(R.id.tv_name).text = item.nick
            helper.itemView.findViewById<TextView>(R.id.tv_date).text = item.time_label
        }
    }

    override fun initLayout(): Int = R.layout.activity_promote_detail

    override fun initSetting() {}

    override fun injectComponent() {
        DaggerCloudMovieComponent.builder()
            .activityComponent(mActivityComponent)
            .videoModule(VideoModule())
            .build()
            .inject(this)
        mPresenter.mView = this
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_top_title).text = "邀请记录"
        findViewById<ImageView>(R.id.iv_top_back).onClick { finish() }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = recordAdapter
    }

    override fun initData() {
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), Gson().toJson(mapOf("start" to 0, "num" to 50)))
        mPresenter.getPromoteRecords(body)
    }

    override fun onGetPromoteRecordsResult(result: NullableResult<RecomendListBean>) {
        val records = result.data ?: return
        findViewById<TextView>(R.id.tv_message).text = "已邀请 ${records.total} 人，获得 ${records.points} 积分"
        recordAdapter.setNewData(records.rows.toMutableList())
    }
}
