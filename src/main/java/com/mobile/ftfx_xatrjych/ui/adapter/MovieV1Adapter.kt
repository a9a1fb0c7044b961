package com.mobile.ftfx_xatrjych.ui.adapter

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import xyz.doikki.videoplayer.util.PlayerUtils
import com.mobile.ftfx_xatrjych.common.App
import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.data.bean.VideoBean
import com.mobile.ftfx_xatrjych.data.bean.adversModule
import com.mobile.ftfx_xatrjych.data.bean.channelBean
import com.mobile.ftfx_xatrjych.enity.DefaultStyle
import com.mobile.ftfx_xatrjych.utils.Utils
import com.wy.ftfx_xatrjych.R

/**
 * 猜你喜欢: video cells gridHang to a row at the mRatio aspect, with the style's badge; an ad
 * entry (adView) shows the list feed ad instead.
 */
class MovieV1Adapter(layoutResId: Int, val videoType: String) : BaseQuickAdapter<VideoBean, BaseViewHolder>(layoutResId) {
    var flag = false
    var gridHang = 1
    var mRatio = 16f / 9
    var badge: List<DefaultStyle.Badge> = ArrayList()
    private var hashLoadsBannerMap = HashMap<String, adversModule>()
    private var hashLoadsMap = HashMap<String, channelBean>()

    fun setHashLoadsBannerMap(map: HashMap<String, adversModule>) {
        hashLoadsBannerMap = map
    }

    fun setHashLoadsMap(map: HashMap<String, channelBean>) {
        hashLoadsMap = map
    }

    override fun convert(helper: BaseViewHolder, item: VideoBean) {
        helper.itemView.run {
            val cardCover = findViewById<FrameLayout>(R.id.cardCover)
            val ivVideoCover = findViewById<ImageView>(R.id.ivVideoCover)
            val tvVideoName = findViewById<TextView>(R.id.tvVideoName)
            val tvPlayCount = findViewById<TextView>(R.id.tvPlayCount)
            val flAd = findViewById<FrameLayout>(R.id.fl_ad)
            val width = PlayerUtils.getScreenWidth(mContext, false) / (if (gridHang == 0) 1 else gridHang)
            val height = (width / (if (mRatio == 0f) 1f else mRatio)).toInt()
            cardCover.visibility = if (item.adView) View.GONE else View.VISIBLE
            tvVideoName.visibility = cardCover.visibility
            flAd.visibility = if (item.adView) View.VISIBLE else View.GONE
            if (item.adView) {
                val ad = hashLoadsBannerMap[if (item.adViewH) "SDK4VLIST_H" else "SDK4VLIST_S"]
                (mContext.applicationContext as App).loadTempAd(ad?.adid, SizeUtils.px2dp(width.toFloat()),
                    SizeUtils.px2dp(height.toFloat()), flAd, mContext as Activity)
                return
            }
            cardCover.layoutParams = cardCover.layoutParams.apply { this.width = width; this.height = height }
            tvVideoName.text = item.title
            if (badge.isNotEmpty()) {
                // The badge's template shows the item's bind_prop value in place of "$$".
                val value = Utils.getMap(GsonUtils.toJson(item))?.get(badge[0].bind_prop)
                tvPlayCount.text = badge[0].format_text.replace("\$\$", value?.toString() ?: "")
                tvPlayCount.visibility = if (value == null) View.GONE else View.VISIBLE
            } else {
                tvPlayCount.visibility = View.GONE
            }
            val image = when {
                item.pic.startsWith("mac://") -> item.pic.replace("mac://", "http://")
                item.pic.contains("://") -> item.pic
                item.pic.startsWith("/") -> AppConstant.cmssdkAddress + item.pic
                else -> AppConstant.cmssdkAddress + "/" + item.pic
            }
            Glide.with(mContext).load(image).centerCrop().into(ivVideoCover)
        }
    }
}
