/*
 * Binds each actorInfos item to a row by writing its name into the tv_tag text view of the layout
 * passed to the constructor.
 */
package com.mobile.ftfx_xatrjych.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mobile.ftfx_xatrjych.data.bean.actorInfos
import com.wy.ftfx_xatrjych.R

/**
 * Actors of a video, by name.
 */
class VideoTagV1Adapter(layoutResId: Int) : BaseQuickAdapter<actorInfos, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: actorInfos) {
        helper.itemView.findViewById<TextView>(R.id.tv_tag).text = item.name
    }
}
