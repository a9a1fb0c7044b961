/*
 * Binds each VideoData's text and mirrors its isSelect flag in two places: the row view's selected
 * state and the text color, which is color_04BCFF when selected and color_333333 otherwise.
 */
package com.mobile.ftfx_xatrjych.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mobile.ftfx_xatrjych.data.bean.VideoData
import com.wy.ftfx_xatrjych.R

/**
 * Rows of the source dialog; the selected one is highlighted.
 */
class SelectAdapter(layoutResId: Int) : BaseQuickAdapter<VideoData, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: VideoData) {
        val tvSelect = helper.itemView.findViewById<TextView>(R.id.tv_select)
        tvSelect.text = item.text
        // Selection lives in the data, so moving it means flipping isSelect and rebinding.
        helper.itemView.isSelected = item.isSelect
        tvSelect.setTextColor(mContext.resources.getColor(if (item.isSelect) R.color.color_04BCFF else R.color.color_333333))
    }
}
