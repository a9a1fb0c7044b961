/*
 * Binds each Player to a tab that shows its name. selectPosition marks one tab as selected and
 * gives it the first colour resource, while every other tab gets the second.
 */
package com.mobile.ftfx_xatrjych.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mobile.ftfx_xatrjych.data.bean.Player
import com.wy.ftfx_xatrjych.R

/**
 * Play sources of a video as tabs; the selected source is coloured.
 */
class VideoTabsAdapter(layoutResId: Int, data: List<Player>) :
    BaseQuickAdapter<Player, BaseViewHolder>(layoutResId, data) {
    /**
     * Starts at 0, so the first source is highlighted until setSelectPosition is called; a
     * position outside the list highlights no tab.
     */
    private var selectPosition = 0

    fun setSelectPosition(position: Int) {
        selectPosition = position
        // Every row is redrawn, because both the old selected tab and the new one have to change.
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: Player) {
        val tvName = helper.itemView.findViewById<TextView>(R.id.tv_tab_name)
        tvName.text = item.name
        // The row's current adapter position is compared with selectPosition, so tab 2 is selected
        // only when selectPosition is 2.
        val selected = helper.adapterPosition == selectPosition
        helper.itemView.isSelected = selected
        tvName.setTextColor(mContext.resources.getColor(if (selected) R.color.color_1D9BF2 else R.color.color_666666))
    }
}
