/*
 * Binds each SettingMdule.HotsBean to tv_keyword as its one-based rank, two spaces, then its
 * title.
 */
package com.mobile.ftfx_xatrjych.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mobile.ftfx_xatrjych.data.bean.SettingMdule
import com.wy.ftfx_xatrjych.R

/**
 * 热门搜索: ranked hot titles.
 */
class HotKeysAdapter(layoutResId: Int) : BaseQuickAdapter<SettingMdule.HotsBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: SettingMdule.HotsBean) {
        // adapterPosition 0 shows rank 1, and position 4 shows rank 5.
        helper.itemView.findViewById<TextView>(R.id.tv_keyword).text = "${helper.adapterPosition + 1}  ${item.title}"
    }
}
