/*
 * RecyclerView adapter over componentTvList. Each cell shows the title and a cover sized to one of
 * gridHang equal columns across the screen width. The image comes from the item field named by
 * pic_prop, or from pic when that is empty, and is then made into a full address. A tap starts
 * VideoDisplayActivity with the video's id and title.
 */
package com.mobile.ftfx_xatrjych.ui.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.data.bean.VideoBean
import com.mobile.ftfx_xatrjych.presenter.TVplayPresenter
import com.mobile.ftfx_xatrjych.presenter.view.TVplayView
import com.mobile.ftfx_xatrjych.ui.activity.VideoDisplayActivity
import com.mobile.ftfx_xatrjych.utils.Utils
import com.wy.ftfx_xatrjych.R

/**
 * 周更表: the videos of one weekday in gridHang columns, cover field chosen by pic_prop; a tap
 * opens the video.
 */
class TVplayAdapter(private val presenter: TVplayPresenter, private val view: TVplayView) :
    RecyclerView.Adapter<TVplayAdapter.ViewHolder>() {
    var gridHang = 3
    var pic_prop = "pic"
    /**
     * Callers fill this list directly and must notify the adapter themselves; getItemCount reads
     * its size.
     */
    val componentTvList: MutableList<VideoBean> = ArrayList()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCover: ImageView = itemView.findViewById(R.id.iv_cover)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tvplay_layout, parent, false))

    override fun getItemCount(): Int = componentTvList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = componentTvList[position]
        val context = holder.itemView.context
        holder.tvTitle.text = item.title
        // Poster cells: the column width at 3:4.
        val width = context.resources.displayMetrics.widthPixels / (if (gridHang == 0) 1 else gridHang)
        // For example, 1080 pixels over 3 columns give 360-pixel-wide cells and 480-pixel-high
        // covers; a gridHang of 0 counts as one column.
        holder.ivCover.layoutParams.height = width * 4 / 3
        // The item is serialized with Gson, and pic_prop is looked up in the map that Utils.getMap
        // returns; a null or empty value falls back to item.pic.
        val pic = Utils.getMap(GsonUtils.toJson(item))?.get(pic_prop)?.toString().takeUnless { it.isNullOrEmpty() } ?: item.pic
        val image = when {
            pic.startsWith("mac://") -> pic.replace("mac://", "http://")
            pic.contains("://") -> pic
            pic.startsWith("/") -> AppConstant.cmssdkAddress + pic
            else -> AppConstant.cmssdkAddress + "/" + pic
        }
        Glide.with(context).load(image).centerCrop().into(holder.ivCover)
        // The listener is set on each bind, so the click uses the item currently at this position.
        holder.itemView.setOnClickListener {
            context.startActivity(Intent(context, VideoDisplayActivity::class.java)
                .putExtra("VIDEO_ID", item.id)
                .putExtra("VIDEO_TITLE", item.title))
        }
    }
}
