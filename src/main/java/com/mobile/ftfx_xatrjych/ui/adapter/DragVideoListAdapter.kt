package com.mobile.ftfx_xatrjych.ui.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import xyz.doikki.videoplayer.util.PlayerUtils
import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.data.bean.VideoBean
import com.mobile.ftfx_xatrjych.enity.DefaultStyle
import com.mobile.ftfx_xatrjych.utils.Utils
import com.mobile.ftfx_xatrjych.view.RadioFrameLayout
import com.wy.ftfx_xatrjych.R

class DragVideoListAdapter(layoutResId: Int, style: DefaultStyle) :
    BaseQuickAdapter<VideoBean, BaseViewHolder>(layoutResId) {

    private var isScrolling = false
    private lateinit var styles: DefaultStyle

    init {
        styles = style
    }

    fun setScrolling(scrolling: Boolean) {
        isScrolling = scrolling
    }

    override fun convert(helper: BaseViewHolder, item: VideoBean) {
        with(helper.itemView) {
            val tvVideoName = findViewById<TextView>(R.id.tvVideoName)
            val tvPlayCount = findViewById<TextView>(R.id.tvPlayCount)
            val cardCover = findViewById<RadioFrameLayout>(R.id.cardCover)
            val ivVideoCover = findViewById<ImageView>(R.id.ivVideoCover)
            System.out.println("当前itemView:" + this + ",当前位置" + helper.adapterPosition)
            tvVideoName.text = item.title
            val layoutParams = cardCover.layoutParams
            val screenWidth = PlayerUtils.getScreenWidth(mContext, false)
            layoutParams.width = screenWidth / if (styles.cells == 0) 1 else styles.cells

            layoutParams.height =
                (layoutParams.width / if (styles.ratio == 0F) 1F else styles.ratio).toInt()
            cardCover.layoutParams = layoutParams
            val playCountParams = tvPlayCount.layoutParams as RelativeLayout.LayoutParams
            if (styles.badge.isNotEmpty()) {
                val prop = styles.badge[0].bind_prop
                var template = styles.badge[0].format_text
                val offset = styles.badge[0].offset
                if (!TextUtils.isEmpty(template) && template == "$") {
                    template = "\$\$"
                }
                when (offset) {
                    "lt" -> {
                        //左上
                        playCountParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                        playCountParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    }
                    "rt" -> {
                        //右上
                        playCountParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        playCountParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    }
                    "lb" -> {
                        //左下
                        playCountParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                        playCountParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    }
                    "rb" -> {
                        //右下
                        playCountParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        playCountParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    }
                    "mt" -> {
                        //居中上
                        playCountParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        playCountParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    }
                    "mb" -> {
                        //居中下
                        playCountParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        playCountParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    }
                    "mm" -> {
                        //正中
                        playCountParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                    }
                }
                val json = GsonUtils.toJson(item)
                val map = Utils.getMap(json)
                val propValue = map?.get(prop)
                tvPlayCount.text = template.replace("\$\$", propValue.toString())
                tvPlayCount.setTextColor(Color.WHITE)
                tvPlayCount.visibility = View.VISIBLE
            } else {
                tvPlayCount.visibility = View.GONE
            }

            tvPlayCount.layoutParams = playCountParams
            if (item.pic.contains("mac://") || item.pic.contains("http://") || item.pic.contains("https://")) {
                Glide.with(mContext)
                    .load(if (item.pic.startsWith("mac://")) item.pic.replace("mac://", "http://") else item.pic)
                    .centerCrop()
                    .into(ivVideoCover)
            } else {
                val cmssdkAddress = AppConstant.cmssdkAddress
                val picUrl = if (item.pic.startsWith("/")) {
                    cmssdkAddress + item.pic
                } else {
                    "$cmssdkAddress/${item.pic}"
                }
                Glide.with(mContext)
                    .load(picUrl)
                    .centerCrop()
                    .into(ivVideoCover)
            }

        }

    }
}
