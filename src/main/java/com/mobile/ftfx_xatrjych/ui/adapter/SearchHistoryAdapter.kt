/*
 * Binds each keyword string unchanged into tv_history; the list and its order come from whoever
 * sets the adapter's data.
 */
package com.mobile.ftfx_xatrjych.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.wy.ftfx_xatrjych.R

/**
 * 搜索历史: one keyword a row.
 */
class SearchHistoryAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.itemView.findViewById<TextView>(R.id.tv_history).text = item
    }
}
