/*
 * Binds each DownModule in a finished-download list to its row. Title and cover come from the
 * item, and two item flags drive the selection mark. The status line is fixed to the downloaded
 * label, and the progress text is hidden.
 */
package com.mobile.ftfx_xatrjych.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mobile.ftfx_xatrjych.data.bean.DownModule
import com.wy.ftfx_xatrjych.R

class DownLoadV1Adapter(layoutResId: Int) : BaseQuickAdapter<DownModule, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: DownModule) {
        helper.itemView.run {
            val tv_title = findViewById<TextView>(R.id.tv_title)
            val progress_tv = findViewById<TextView>(R.id.progress_tv)
            val ivVideoCover = findViewById<ImageView>(R.id.ivVideoCover)
            val ivselect = findViewById<ImageView>(R.id.ivselect)
            val state_tv = findViewById<TextView>(R.id.state_tv)
            // The title joins the two names with a dash: videoTitle "Show" and name "EP1" give
            // "Show-EP1".
            tv_title.text = "${item.videoTitle}-${item.name}"
            progress_tv.text = item.progress
            item.apply {
                Glide.with(mContext)
                        .load(if (img.startsWith("mac://")) img.replace("mac://", "http://") else img)
                        .centerCrop()
                        .into(ivVideoCover)
            }
            // select
            if (item.isSelect) {
                // isSelect only shows or hides the mark, while isSelectVideo below picks its
                // checked or unchecked icon, so a row appears checked only when both flags are
                // true.
                ivselect.visibility = View.VISIBLE
            } else {
                ivselect.visibility = View.GONE
            }
            // selectVideo
            if (item.isSelectVideo) {
                ivselect.setImageResource(R.mipmap.iv_finish_select)
            } else {
                ivselect.setImageResource(R.mipmap.iv_finish_false)
            }
            // The label reads "downloaded" whatever item.state holds, and INVISIBLE keeps the
            // progress text's space in the row layout.
            state_tv.text ="已下载"
            progress_tv.visibility = View.INVISIBLE
        }
    }

    // 当前状态 -1 等待中 1 准备中 2 正在下载 3 下载完成 4 下载异常 5 暂停中 6 存储空间不足
    private fun setStateText(stateTv: TextView, task: DownModule) {
        when (task.state) {
            -1 -> stateTv.text = "等待中"
            1 -> stateTv.text = "准备中"
            2 -> stateTv.text = "正在下载"
            3 -> stateTv.text = "下载完成"
            4 -> stateTv.text = "下载异常，点击重试"
            5 -> stateTv.text = "暂停中"
            6 -> stateTv.text = "存储空间不足"
            else -> stateTv.text = "等待中"
        }
    }
}
