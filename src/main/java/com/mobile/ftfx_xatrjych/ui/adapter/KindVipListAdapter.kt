/*
 * Binds each dataListModule to five text fields: the card number, the password, the points it
 * added with a plus sign, and its creation and use times as preformatted labels.
 */
package com.mobile.ftfx_xatrjych.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mobile.ftfx_xatrjych.data.bean.dataListModule
import com.wy.ftfx_xatrjych.R

/**
 * 账单: one used card a row.
 */
class KindVipListAdapter(layoutResId: Int) : BaseQuickAdapter<dataListModule, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: dataListModule) {
        // run makes itemView the receiver, so each findViewById looks inside this row.
        helper.itemView.run {
            findViewById<TextView>(R.id.tv_card_no).text = "卡号: ${item.card_no}"
            findViewById<TextView>(R.id.tv_card_pwd).text = "密码: ${item.card_pwd}"
            findViewById<TextView>(R.id.tv_card_points).text = "积分: +${item.card_points}"
            findViewById<TextView>(R.id.tv_add_time).text = "创建时间: ${item.card_add_time_label}"
            findViewById<TextView>(R.id.tv_use_time).text = "使用时间: ${item.card_use_time_label}"
        }
    }
}
