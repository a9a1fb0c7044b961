/*
 * Lists the VideoHistoryEntity rows of the ObjectBox store. initData queries them by date in
 * ascending order, reverses the result and toggles the empty view; it runs again in onRestart and
 * after the clear button. Each row shows the title, the watched position and the cover. A tap
 * opens VideoDisplayActivity with that row's id, title and type.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mobile.base.ext.onClick
import com.mobile.base.ui.activity.BaseActivity
import com.mobile.ftfx_xatrjych.dao.ObjectBox
import com.mobile.ftfx_xatrjych.dao.entity.VideoHistoryEntity
import com.mobile.ftfx_xatrjych.dao.entity.VideoHistoryEntity_
import com.wy.ftfx_xatrjych.R
import kotlinx.android.synthetic.main.activity_watch_record.*
import kotlinx.android.synthetic.main.frag_top_bar.*
import org.jetbrains.anko.internals.AnkoInternals

/**
 * The watch history kept by the video page, latest first; a row reopens its video, which resumes
 * where it was left. "清空" deletes the whole history.
 */
class WatchRecordActivity : BaseActivity() {
    /**
     * Lazy, so the store is first touched when the list loads rather than when the activity is
     * constructed.
     */
    private val box by lazy { ObjectBox.boxStore.boxFor(VideoHistoryEntity::class.java) }

    private val mAdapter = object : BaseQuickAdapter<VideoHistoryEntity, BaseViewHolder>(R.layout.item_watch_record) {
        override fun convert(helper: BaseViewHolder, item: VideoHistoryEntity) {
            helper.itemView.findViewById<TextView>(R.id.tv_title).text = item.name
            // Treated as milliseconds: 125000 gives 125 s, shown as 02:05. Minutes do not wrap
            // into hours, so 3725000 shows 62:05.
            val seconds = item.historyDuration / 1000
            helper.itemView.findViewById<TextView>(R.id.tv_progress).text = String.format("观看至 %02d:%02d", seconds / 60, seconds % 60)
            Glide.with(mContext).load(item.cover?.replaceFirst("mac://", "http://"))
                .centerCrop().into(helper.itemView.findViewById<ImageView>(R.id.ivVideoCover))
        }
    }

    override fun initLayout(): Int = R.layout.activity_watch_record

    override fun initSetting() {
    }

    override fun initView() {
        tv_top_title.text = "观看记录"
        iv_top_back.onClick { finish() }
        tv_top_right.text = "清空"
        tv_top_right.visibility = View.VISIBLE
        tv_top_right.onClick {
            // Deletes every entry, then reloads so the list and the empty view update at once.
            box.removeAll()
            initData()
        }
        recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.data[position]
            // Missing fields fall back to id 0, an empty title and type "c".
            AnkoInternals.internalStartActivity(
                this, VideoDisplayActivity::class.java,
                arrayOf("VIDEO_ID" to (item.videoId ?: 0L), "VIDEO_TITLE" to (item.name ?: ""), "VIDEO_TYPE" to (item.type ?: "c"))
            )
        }
    }

    override fun initData() {
        mAdapter.setNewData(box.query().order(VideoHistoryEntity_.date).build().find().reversed())
        tv_empty.visibility = if (mAdapter.data.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onRestart() {
        super.onRestart()
        initData()
    }
}
