/*
 * Binds reply rows with the same author, text, reply count, like count and relative time as a
 * comment row, but without any like toggling or click handling. Only the row at adapter position 0
 * shows the `linear_comment` and `linear_up` sections, and every other row hides them.
 */
package com.mobile.ftfx_xatrjych.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mobile.ftfx_xatrjych.data.bean.dataCommentModule
import com.mobile.ftfx_xatrjych.utils.GetTimeAgo
import com.wy.ftfx_xatrjych.R

class CommentReplyAdapter(layoutResId: Int) :
    BaseQuickAdapter<dataCommentModule, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item:  dataCommentModule) {
        helper.itemView.findViewById<TextView>(R.id.tv_name).text = item.comment_name
        helper.itemView.findViewById<TextView>(R.id.tv_message).text = item.comment_content
        helper.itemView.findViewById<TextView>(R.id.tv_name).text = item.comment_name
        helper.itemView.findViewById<TextView>(R.id.tv_comment).text = item.replys.size.toString()
        // The like count is only displayed here and is never changed.
        helper.itemView.findViewById<TextView>(R.id.tv_like).text = item.comment_up.toString()
        helper.itemView.findViewById<TextView>(R.id.tv_date).text = GetTimeAgo.getTimeAgo(item.comment_time)

        // The else branch is needed because a recycled view that once showed position 0 would
        // otherwise keep both sections visible in later rows.
        if (helper.adapterPosition==0){
            helper.itemView.findViewById<LinearLayout>(R.id.linear_comment).visibility = View.VISIBLE
            helper.itemView.findViewById<LinearLayout>(R.id.linear_up).visibility = View.VISIBLE
        }else{
            helper.itemView.findViewById<LinearLayout>(R.id.linear_comment).visibility = View.GONE
            helper.itemView.findViewById<LinearLayout>(R.id.linear_up).visibility = View.GONE
        }
    }


}
