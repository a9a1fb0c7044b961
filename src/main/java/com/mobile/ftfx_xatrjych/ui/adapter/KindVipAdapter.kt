/*
 * Each VipDayModule card shows its title and a points price. The price is read, by kind, from the
 * group of the MovieDataModule set through setModule, and the card at the position given to
 * setSelect gets the blue drawable.
 */
package com.mobile.ftfx_xatrjych.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mobile.ftfx_xatrjych.data.bean.MovieDataModule
import com.mobile.ftfx_xatrjych.data.bean.VipDayModule
import com.wy.ftfx_xatrjych.R

/**
 * VIP cards (day, week, month, year) with the points each costs in the user's group; the chosen
 * card is outlined.
 */
class KindVipAdapter(layoutResId: Int) : BaseQuickAdapter<VipDayModule, BaseViewHolder>(layoutResId) {
    /**
     * -1 matches no position, so no card is outlined until setSelect is called.
     */
    private var selectPosition = -1
    private var module: MovieDataModule? = null

    /**
     * Only stores the index; the outline moves once the caller notifies the adapter and the rows
     * rebind.
     */
    fun setSelect(position: Int) {
        selectPosition = position
    }

    fun setModule(module: MovieDataModule) {
        this.module = module
    }

    override fun convert(helper: BaseViewHolder, item: VipDayModule) {
        val group = module?.group
        // An unknown kind, no module yet or a null group field all show 0.
        val points = when (item.kind) {
            "day" -> group?.group_points_day
            "week" -> group?.group_points_week
            "month" -> group?.group_points_month
            "year" -> group?.group_points_year
            else -> null
        } ?: 0
        helper.itemView.findViewById<TextView>(R.id.tv_title).text = item.title
        helper.itemView.findViewById<TextView>(R.id.tv_price).text = "${points}积分"
        helper.itemView.setBackgroundResource(
            if (helper.adapterPosition == selectPosition) R.drawable.bg_feedback_view_blue else R.drawable.bg_feedback_view
        )
    }
}
