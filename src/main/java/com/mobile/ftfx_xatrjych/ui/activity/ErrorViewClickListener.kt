/*
 * Routes ErrorView's button callbacks to the video activity. Share opens BindPromoteCodeActivity
 * with the videoDetails entry type, and refresh asks the presenter for data again. Play restores
 * mCurrentUrlv1 and fetches the play URL again. Choosing a source opens an episodes dialog whose
 * pick goes to playSelectSource. Calls through the nullable activity do nothing when it is null,
 * except where !! is used.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import com.mobile.ftfx_xatrjych.data.bean.SettingMdule
import com.mobile.ftfx_xatrjych.m3u8download.ACache
import com.mobile.ftfx_xatrjych.ui.dialog.EpisodesSelectDataDialog
import com.mobile.ftfx_xatrjych.view.component.ErrorView
import org.jetbrains.anko.startActivity

class ErrorViewClickListener(activity: VideoDisplayActivity):ErrorView.OnClickItemListener {
    private var activity: VideoDisplayActivity? = null

    init {
        this.activity = activity
    }

    override fun onClickShareEvent() {
        activity?.startActivity<BindPromoteCodeActivity>("KEY_ENTER_TYPE" to "videoDetails")
    }

    override fun onRefresh() {
        activity?.mPresenter?.getVideoGj(true)
    }

    override fun onPlay() {
        // A null mCurrentUrlv1 becomes an empty string.
        activity?.mCurrentUrl = activity?.mCurrentUrlv1 ?: ""
        activity?.getPlayUrl(false, false)
    }

    override fun onVideoException() {
        activity?.showPopwindow()
    }

    override fun onSelectresources() {
        // The activity, playersSelect and selectPosition must all be non-null, because each !!
        // throws otherwise.
        var sourceDialog = EpisodesSelectDataDialog(activity!!, activity?.getNotIgnorePlayer(activity?.playersSelect!!), activity?.selectPosition!!)
        sourceDialog.show()
        sourceDialog.setSelectPlayerListener(object :
            EpisodesSelectDataDialog.OnSelectPlayerListener {
            override fun selectPosition(select: Int) {
                activity?.playSelectSource(select, false)
            }
        })
    }

    override fun onClickVipEvent() {
        // It parses the cached AppConfig JSON into SettingMdule; a missing entry gives null, so no
        // popup is shown.
        val settingModule = activity?.mGson?.fromJson(ACache.get(activity).getAsString("AppConfig"), SettingMdule::class.java)
        settingModule?.let {
            it.customer?.let { customer ->
                if (customer.isPublished) {
                    activity?.showPopupWindow(it.customer!!)
                }
            }
        }
    }

}
