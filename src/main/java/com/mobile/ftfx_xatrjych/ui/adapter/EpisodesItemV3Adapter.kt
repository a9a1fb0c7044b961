/*
 * Highlights episodes by their isDownloan flag rather than isSelect. It uses the same color,
 * indicator icon and selected state, with no full-screen text color.
 */
package com.mobile.ftfx_xatrjych.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mobile.ftfx_xatrjych.data.bean.VideoData
import com.wy.ftfx_xatrjych.R

class EpisodesItemV3Adapter(layoutResId: Int) :
    BaseQuickAdapter<VideoData, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: VideoData) {
        helper.itemView.run {
            val episodes_text = findViewById<TextView>(R.id.episodes_text)
            val iv_yinlang = findViewById<ImageView>(R.id.iv_yinlang)
            episodes_text.text = item.text
            if (item.isDownloan) {
                // Both branches set isSelected, visibility and color, because recycled rows would
                // otherwise keep the previous item's look.
                isSelected = true
                iv_yinlang.visibility = View.VISIBLE
                episodes_text.setTextColor(mContext.resources.getColor(R.color.color_04BCFF))
            } else {
                isSelected = false
                iv_yinlang.visibility = View.GONE
                episodes_text.setTextColor(mContext.resources.getColor(R.color.color_333333))
            }
        }
    }
}
