/*
 * Binds FilterMenuEntity options as checkboxes whose checked state and label come from the item.
 */
package com.mobile.ftfx_xatrjych.ui.adapter

import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lele.hlphz.happygame.vivo.qbwxd.R
import com.mobile.ftfx_xatrjych.enity.FilterMenuEntity

class FilterMenuAdapter(layoutResId: Int) : BaseQuickAdapter<FilterMenuEntity, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: FilterMenuEntity) {
        // Registers the checkbox as a child click target, so the adapter's item-child click
        // listener receives its taps; the checked state is reset from item.isSelect at each bind.
        helper.addOnClickListener(R.id.cbMenuItem)
        helper.itemView.run {
            val cbMenuItem = findViewById<CheckBox>(com.wy.ftfx_xatrjych.R.id.cbMenuItem)
            cbMenuItem.isChecked=item.isSelect
            cbMenuItem.text = item.name

        }
    }
}
