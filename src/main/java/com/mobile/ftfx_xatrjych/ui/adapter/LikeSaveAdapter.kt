/*
 * Binds each LikeSaveModule's title and loads its img with Glide, center-cropped into iv_cover,
 * once the address is made complete.
 */
package com.mobile.ftfx_xatrjych.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.data.bean.LikeSaveModule
import com.wy.ftfx_xatrjych.R

/**
 * 收藏: cover and title of each favourite.
 */
class LikeSaveAdapter(layoutResId: Int) : BaseQuickAdapter<LikeSaveModule, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: LikeSaveModule) {
        helper.itemView.findViewById<TextView>(R.id.tv_title).text = item.title
        // Covers are absolute (mac:// served over http) or relative to the cms address.
        val image = when {
            item.img.startsWith("mac://") -> item.img.replace("mac://", "http://")
            item.img.contains("://") -> item.img
            // This is checked after the absolute forms, so a.jpg and /a.jpg both end up as
            // cmssdkAddress plus /a.jpg, without a doubled slash.
            item.img.startsWith("/") -> AppConstant.cmssdkAddress + item.img
            else -> AppConstant.cmssdkAddress + "/" + item.img
        }
        Glide.with(mContext)
            .load(image)
            .centerCrop()
            .into(helper.itemView.findViewById<ImageView>(R.id.iv_cover))
    }
}
