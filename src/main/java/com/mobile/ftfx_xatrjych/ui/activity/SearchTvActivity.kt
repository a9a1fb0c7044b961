/*
 * Lists the devices that LelinkSourceSDK browsing finds and returns the one that is tapped.
 * initData registers the browse listener before startBrowse. Each callback replaces the whole list
 * on the UI thread, and onDestroy stops the browse.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.mobile.base.ext.onClick
import com.mobile.base.ui.activity.BaseActivity
import com.wy.ftfx_xatrjych.R

/**
 * 搜索投屏设备: 列出同一网络里找到的电视, 点选后以结果码 100 带回 lelinkServiceInfo
 */
class SearchTvActivity : BaseActivity() {

    private val mAdapter = object : BaseQuickAdapter<LelinkServiceInfo, BaseViewHolder>(R.layout.item_tv_device) {
        override fun convert(helper: BaseViewHolder, item: LelinkServiceInfo) {
            helper.setText(R.id.tv_name, item.name)
        }
    }

    override fun initLayout(): Int = R.layout.activity_search_tv

    override fun initSetting() {}

    override fun initView() {
        findViewById<ImageView>(R.id.iv_top_back).onClick { finish() }
        findViewById<RecyclerView>(R.id.rv_devices).adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val info = mAdapter.getItem(position) ?: return@setOnItemClickListener
            // The chosen LelinkServiceInfo goes back under the key lelinkServiceInfo with result
            // code 100.
            setResult(100, Intent().putExtra("lelinkServiceInfo", info))
            finish()
        }
    }

    override fun initData() {
        LelinkSourceSDK.getInstance().setBrowseResultListener { _, list ->
            runOnUiThread {
                mAdapter.setNewData(list)
                // The searching hint stays visible while the latest list is empty.
                findViewById<TextView>(R.id.tv_searching).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            }
        }
        // Started after the listener is set, so no result is reported before there is a handler.
        LelinkSourceSDK.getInstance().startBrowse()
    }

    override fun onDestroy() {
        // Pairs with startBrowse in initData.
        LelinkSourceSDK.getInstance().stopBrowse()
        super.onDestroy()
    }
}
