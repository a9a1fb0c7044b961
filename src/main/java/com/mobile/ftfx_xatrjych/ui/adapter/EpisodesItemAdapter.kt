/*
 * Binds episode buttons (VideoData) for the player. The current episode is marked with a highlight
 * color, an indicator icon and the item view's selected state. The public fullScreen flag picks
 * white or dark text for the other episodes.
 */
package com.mobile.ftfx_xatrjych.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mobile.ftfx_xatrjych.data.bean.VideoData
import com.wy.ftfx_xatrjych.R

class EpisodesItemAdapter(layoutResId: Int) :
    BaseQuickAdapter<VideoData, BaseViewHolder>(layoutResId) {
    var isSelect = false
    var fullScreen = false
    override fun convert(helper: BaseViewHolder, item: VideoData) {
        helper.itemView.run {
            val episodes_text = findViewById<TextView>(R.id.episodes_text)
            val iv_yinlang = findViewById<ImageView>(R.id.iv_yinlang)
            episodes_text.text = item.text
            if (item.isSelect) {
                // Setting isSelected on the item view lets state-based drawables in the row layout
                // show the selected look.
                isSelected = true
                iv_yinlang.visibility = View.VISIBLE
                episodes_text.setTextColor(mContext.resources.getColor(R.color.color_04BCFF))
            } else {
                isSelected = false
                iv_yinlang.visibility = View.GONE
                // fullScreen is read at each bind, so after it changes the adapter must be
                // refreshed before visible rows update.
                if (fullScreen) {
                    episodes_text.setTextColor(mContext.resources.getColor(com.tb.mob.R.color.white))
                } else {
                    episodes_text.setTextColor(mContext.resources.getColor(R.color.color_333333))
                }

            }
        }
    }
}
