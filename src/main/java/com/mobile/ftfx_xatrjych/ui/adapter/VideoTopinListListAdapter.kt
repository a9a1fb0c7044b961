/*
 * Binds each VideoBean to a list row: it resolves the cover URL, builds a slash-joined info line,
 * fills the director and cast text, and reflects and toggles the saved "like" state. Cover paths
 * that contain a URL scheme are loaded almost as given. Other cover paths are treated as relative
 * to AppConstant.cmssdkAddress. The like icon is set on every bind from SaveLikeUtils, and its
 * click handler flips that stored state.
 */
package com.mobile.ftfx_xatrjych.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mobile.base.ext.onClick
import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.data.bean.VideoBean
import com.mobile.ftfx_xatrjych.utils.SaveLikeUtils
import com.mobile.ftfx_xatrjych.utils.StringUtil
import com.wy.ftfx_xatrjych.R

class VideoTopinListListAdapter(layoutResId:Int):BaseQuickAdapter<VideoBean, BaseViewHolder>(layoutResId) {

     var selectPosition:Int = 0

    override fun convert(helper: BaseViewHolder, item: VideoBean) {
        val itemView = helper.itemView
        // Uses contains rather than startsWith, so any path with a scheme anywhere in it counts as
        // absolute.
        if (item.pic.contains("mac://") || item.pic.contains("http://") || item.pic.contains("https://")) {
            //处理视频封面地址
            val videoImgUrl = item.pic

            val image = if (videoImgUrl.startsWith("mac://")) {
                videoImgUrl.replace("mac://", "http://")
            } else {
                videoImgUrl
            }

            //设置封面
            Glide.with(mContext)
                .load(image)
                .centerCrop()
                .into(itemView.findViewById<ImageView>(R.id.iv_01))
        }else{
            var cmssdkAddress = AppConstant.cmssdkAddress
            var imgUrl = ""
            // Inserts a "/" only when the relative path lacks one; for example "img/a.jpg" becomes
            // cmssdkAddress + "/img/a.jpg".
            if (item.pic.startsWith("/")) {
                imgUrl = "$cmssdkAddress${item.pic}"  //服务器地址拼接此图片
            }else{
                imgUrl = "$cmssdkAddress/${item.pic}"  //服务器地址拼接此图片
            }

            Glide.with(mContext)
                .load(imgUrl)
                .centerCrop()
                .into(itemView.findViewById<ImageView>(R.id.iv_01))
        }
        itemView.findViewById<TextView>(R.id.tv_title).text=item.title
        // Only the first area and the first language are used; each part except type_name adds its
        // own trailing "/". For example area ["CN"], no lang, year "2020" and an empty type_name
        // give "CN/2020/".
        var infoText=""

        if (item.area!=null&&item.area.size>0){
            infoText="${item.area[0]}/"
        }

        if (item.lang!=null&&item.lang.size>0){
            infoText="$infoText${item.lang[0]}/"
        }

        if (!TextUtils.isEmpty(item.year)){
            infoText="$infoText${item.year}/"
        }

        if (!TextUtils.isEmpty(item.type_name)){
            infoText="$infoText${item.type_name}"
        }

        itemView.findViewById<TextView>(R.id.tv_01).text=infoText

        // Clears the text when the list is null or empty, so a recycled row never shows the
        // previous item's director.
        if (item.director.isNullOrEmpty()){
            itemView.findViewById<TextView>(R.id.tv_02).text=""
        }else{
            itemView.findViewById<TextView>(R.id.tv_02).text="导演: " +StringUtil.listToString(item.director,"/")
        }

        if (item.actors.isNullOrEmpty()){
            itemView.findViewById<TextView>(R.id.tv_03).text=""
        }else{
            itemView.findViewById<TextView>(R.id.tv_03).text="人物: " +StringUtil.listToString(item.actors,"/")
        }

        // The icon is set from the stored state on every bind, because recycled rows otherwise
        // keep the last item's icon.
        if (SaveLikeUtils.getSaveLike(item.id)){
            itemView.findViewById<ImageView>(R.id.ivLike).setImageResource(R.mipmap.iv_savelike_on)
        }else{
            itemView.findViewById<ImageView>(R.id.ivLike).setImageResource(R.mipmap.iv_savelike)
        }

        //点击喜欢事件
        itemView.findViewById<ImageView>(R.id.ivLike).onClick {
            // Reads the stored state at click time rather than capturing it at bind time, so
            // repeated taps keep alternating between save and delete.
            if (SaveLikeUtils.getSaveLike(item.id)){
                SaveLikeUtils.deleteLikeSave(item.id)
                itemView.findViewById<ImageView>(R.id.ivLike).setImageResource(R.mipmap.iv_savelike)
            }else{
                SaveLikeUtils.putLikeSave(item.id,item.title,item.pic)
                itemView.findViewById<ImageView>(R.id.ivLike).setImageResource(R.mipmap.iv_savelike_on)
            }
        }

    }
}
