/*
 * Fills the source-picker dialog for VideoDisplayActivity and switches playback to the chosen
 * source. The activity's mSourceData is shown in a RecyclerView through SelectAdapter, and row
 * taps go to ChooseSourceItemClickListener along with the adapter and dialog. On confirm, it takes
 * play_url from mCurrentSourceData and saves the current position. It then releases the player,
 * sets the new URL, restarts through isPlayVideo, seeks back and dismisses the dialog.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mobile.base.ext.onClick
import com.mobile.ftfx_xatrjych.ui.AvVideoView
import com.mobile.ftfx_xatrjych.ui.adapter.SelectAdapter
import com.shehuan.nicedialog.BaseNiceDialog
import com.shehuan.nicedialog.ViewConvertListener
import com.shehuan.nicedialog.ViewHolder
import com.wy.ftfx_xatrjych.R

class ChooseSourceDialogConvertListener(activity: VideoDisplayActivity) : ViewConvertListener() {

    var activity: VideoDisplayActivity? = null

    init {
        this.activity = activity
    }

    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
        val tvConfirm = holder.getView<TextView>(R.id.btnChoose)
        val recyclerView = holder.getView<RecyclerView>(com.lele.hlphz.happygame.vivo.qbwxd.R.id.recyclerView)
        val adapter = SelectAdapter(R.layout.item_select_layout)
        recyclerView.setHasFixedSize(true)
        recyclerView.setAdapter(adapter)
        // The activity must be non-null when the dialog is built, because the !! throws otherwise.
        adapter.setNewData(activity!!.mSourceData)
        adapter.setOnItemClickListener(
            ChooseSourceItemClickListener(
                this,
                adapter,
                dialog
            )
        )
        tvConfirm?.onClick {
            val isVip = activity?.isVipLine
            // mCurrentSourceData and its play_url must be non-null at confirm time, because the !!
            // throws otherwise.
            activity?.mCurrentUrl = activity?.mCurrentSourceData?.play_url!!
            // The position is read before release() so that it can be restored once the new URL is
            // playing; a position of 0 skips the seek below.
            activity?.mCurrDuration = activity!!.findViewById<AvVideoView>(R.id.mVideoView).currentPosition
            activity!!.findViewById<AvVideoView>(R.id.mVideoView).release()
            try {
                activity?.findViewById<AvVideoView>(R.id.mVideoView)?.setUrl(activity?.mCurrentUrl!!.trim())
            } catch (e: Exception) {
                activity?.findViewById<AvVideoView>(R.id.mVideoView)?.setUrl(activity?.mCurrentUrl!!.toString().trim())
            }
            activity?.isPlayVideo()
            // resume from the previous position after switching source
            if (activity?.mCurrDuration != 0L) {
                activity?.findViewById<AvVideoView>(R.id.mVideoView)?.seekTo(activity?.mCurrDuration!!)
            }
            dialog.dismiss()

        }
    }

}
