/*
 * Single-choice click handler for a SelectAdapter: clearing every flag before setting one leaves
 * exactly one item selected, and that item is stored on the owner's activity.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.mobile.ftfx_xatrjych.ui.adapter.SelectAdapter
import com.shehuan.nicedialog.BaseNiceDialog

/**
 * 选源弹框的点选: 标记选中的源并记为 mCurrentSourceData, 点"确定"时才切换
 */
class ChooseSourceItemClickListener(
    private val owner: ChooseSourceDialogConvertListener,
    private val adapter: SelectAdapter,
    private val dialog: BaseNiceDialog
) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        for (item in adapter.data) item.isSelect = false
        adapter.data[position].isSelect = true
        adapter.notifyDataSetChanged()
        // If the owner has no activity, the choice is shown but not recorded.
        owner.activity?.mCurrentSourceData = adapter.data[position]
    }
}
