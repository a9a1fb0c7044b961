/*
 * Binds one comment row: the author, the text, the reply count, the like count, a relative time,
 * and a like icon and colour chosen from `isLike`. Tapping either the like icon or the like count
 * toggles the like for a logged-in user. The toggle changes `isLike` and `comment_up` on the item
 * itself and then redraws the list. A user who is not logged in is sent to LoginActivity instead.
 */
package com.mobile.ftfx_xatrjych.ui.adapter

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mobile.base.ext.onClick
import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.data.bean.dataCommentModule
import com.mobile.ftfx_xatrjych.ui.activity.LoginActivity
import com.mobile.ftfx_xatrjych.utils.GetTimeAgo
import com.wy.ftfx_xatrjych.R

class CommentAdapter(layoutResId: Int) :
    BaseQuickAdapter<dataCommentModule, BaseViewHolder>(layoutResId) {
    /**
     * The click listeners are set again on every bind, so each one acts on the item that is
     * currently bound to the row.
     */
    override fun convert(helper: BaseViewHolder, item:  dataCommentModule) {
        helper.itemView.findViewById<TextView>(R.id.tv_name).text = item.comment_name
        helper.itemView.findViewById<TextView>(R.id.tv_message).text = item.comment_content
        helper.itemView.findViewById<TextView>(R.id.tv_name).text = item.comment_name
        helper.itemView.findViewById<TextView>(R.id.tv_comment).text = item.replys.size.toString()
        helper.itemView.findViewById<TextView>(R.id.tv_like).text = (item.comment_up).toString()
        // The time is shown relative to now through GetTimeAgo rather than as a raw value.
        helper.itemView.findViewById<TextView>(R.id.tv_date).text = GetTimeAgo.getTimeAgo(item.comment_time)

        // Both branches set the icon and the text colour. A recycled row therefore never keeps the
        // look of the item it showed before.
        if (item.isLike){
        helper.itemView.findViewById<ImageView>(R.id.iv_like).setImageResource(R.mipmap.iv_givelike_on)
          helper.itemView.findViewById<TextView>(R.id.tv_like).setTextColor(mContext.resources.getColor(R.color.color_04BCFF))
        } else{
            helper.itemView.findViewById<ImageView>(R.id.iv_like).setImageResource(R.mipmap.iv_givelike)
            helper.itemView.findViewById<TextView>(R.id.tv_like).setTextColor(mContext.resources.getColor(R.color.color_bbbbbb))
        }
        // The toggle keeps the count in step with the flag. For example, a false flag with count 5
        // becomes true with 6, and a second tap returns it to false with 5.
        helper.itemView.findViewById<ImageView>(R.id.iv_like).onClick {
            if (AppConstant.isUserLogin()) {
                item.isLike=!item.isLike
                if (item.isLike){
                    item.comment_up+=1
                } else{
                    item.comment_up-=1
                }
                // Rebinding every row makes the new count, icon and colour appear.
                notifyDataSetChanged()


            } else {
                // The item is left unchanged when the user is not logged in.
                mContext.startActivity(Intent(mContext, LoginActivity::class.java))
            }

        }
        // Tapping the count text runs the same toggle as tapping the icon.
        helper.itemView.findViewById<TextView>(R.id.tv_like).onClick {
            if (AppConstant.isUserLogin()) {
                item.isLike=!item.isLike
                if (item.isLike){
                    item.comment_up+=1
                } else{
                    item.comment_up-=1
                }

                notifyDataSetChanged()

            } else {
                mContext.startActivity(Intent(mContext, LoginActivity::class.java))
            }
        }



    }


}
