/*
 * Binds VideoBeanMoudle items into cover cards whose size and image field come from the
 * DefaultStyle passed in. Each bind makes the card visible and hides the secondary name, the play
 * count and the fragment container. It then sizes the card from the screen width and the style's
 * shownum and ratio. The cover field is chosen by pic_prop, and the image is then loaded as an
 * absolute or server-relative URL.
 */
package com.mobile.ftfx_xatrjych.ui.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import xyz.doikki.videoplayer.util.PlayerUtils
import com.mobile.base.utils.GlideUtils
import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.data.bean.VideoBeanMoudle
import com.mobile.ftfx_xatrjych.enity.DefaultStyle
import com.mobile.ftfx_xatrjych.view.RadioFrameLayout
import com.wy.ftfx_xatrjych.R

class VideoToppicListAdapter(
    layoutResId: Int,
    style: DefaultStyle
) : BaseQuickAdapter<VideoBeanMoudle, BaseViewHolder>(layoutResId) {
    /**
     * Holds the style given to the constructor; every bind reads shownum, ratio and pic_prop from
     * it.
     */
    private lateinit var styles: DefaultStyle

    init {
        this.styles =style
    }
    override fun convert(helper: BaseViewHolder, item: VideoBeanMoudle) {

        val itemView = helper.itemView
        itemView.findViewById<RadioFrameLayout>(R.id.cardCover).visibility = View.VISIBLE
        itemView.findViewById<TextView>(R.id.tvPlayCount).visibility = View.VISIBLE
        itemView.findViewById<FrameLayout>(R.id.fragment_container).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.tvPlayCount_linear).visibility = View.VISIBLE
        itemView.findViewById<TextView>(R.id.tvVideoName).text = if (item.name.isEmpty()) "" else item.name
        itemView.findViewById<TextView>(R.id.tvVideoNamev1).visibility = View.GONE
        // tvPlayCount was made visible above, so after this line the play count ends up hidden.
        itemView.findViewById<TextView>(R.id.tvPlayCount).visibility = View.GONE


        //适配宽高比
        val layoutParams = itemView.findViewById<RadioFrameLayout>(R.id.cardCover).layoutParams
        val screenWidth = PlayerUtils.getScreenWidth(mContext, false)
        // Splits the full screen width evenly by shownum; for example a width of 1080 with shownum
        // 3 gives 360.
        val itemWidth = screenWidth.toDouble() / styles.shownum
        layoutParams.width = itemWidth.toInt()
        var ratio = styles.ratio
        // A ratio of 0 is replaced by 1 so the height division yields a square card; for example a
        // width of 360 with ratio 0.75 gives a height of 480.
        if (ratio.toDouble() == 0.0) {
            ratio = 1.0f
        }
        layoutParams.height = ((itemWidth / ratio).toInt())
        itemView.findViewById<RadioFrameLayout>(R.id.cardCover).layoutParams = layoutParams

        //按样式选择封面字段
        if (styles.pic_prop == "pic"){
            item.pic = item.pic
        }

        // Overwrites pic on the bean itself, so later binds of the same item start from the
        // substituted value.
        if (styles.pic_prop == "pic_thumb"){
            item.pic = item.pic_thumb
        }

        if (styles.pic_prop == "pic_slide"){
            item.pic = item.pic_slide
        }

        if (item.pic.contains("mac://") || item.pic.contains("http://") || item.pic.contains("https://")) {
            //处理视频封面地址
            val videoImgUrl = item.pic

            val image = if (videoImgUrl.startsWith("mac://")) {
                videoImgUrl.replace("mac://", "https://")
            } else {
                videoImgUrl
            }

            //设置封面
            Glide.with(mContext)
                .load(image)
                .centerCrop()
                .into(itemView.findViewById<ImageView>(R.id.ivVideoCover))
        }else{
            var cmssdkAddress = AppConstant.cmssdkAddress
            // Relative paths go through GlideUtils instead of Glide directly, with a "/" added
            // only when the path lacks one.
            if (item.pic.startsWith("/")) {
                GlideUtils.loadImage(mContext, "$cmssdkAddress${item.pic}", itemView.findViewById<ImageView>(R.id.ivVideoCover))
            }else{
                GlideUtils.loadImage(mContext, "$cmssdkAddress/${item.pic}", itemView.findViewById<ImageView>(R.id.ivVideoCover))
            }
        }

    }
}
