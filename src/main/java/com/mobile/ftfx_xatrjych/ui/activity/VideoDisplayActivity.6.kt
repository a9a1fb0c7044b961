package com.mobile.ftfx_xatrjych.ui.activity

import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.hutool.core.util.StrUtil
import com.blankj.utilcode.util.ScreenUtils
import com.google.gson.Gson
import com.mobile.base.ext.onClick
import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.ftfx_xatrjych.common.App
import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.m3u8download.ACache
import com.mobile.ftfx_xatrjych.m3u8download.EncryptM3U8Server
import com.mobile.ftfx_xatrjych.presenter.VideoDetailPresenter
import com.mobile.ftfx_xatrjych.presenter.view.VideoDetailView
import com.mobile.ftfx_xatrjych.ui.AvVideoView
import com.mobile.ftfx_xatrjych.utils.UserPrefsUtils
import com.mobile.ftfx_xatrjych.utils.Utils
import com.mobile.ftfx_xatrjych.view.component.CustomController
import com.mobile.ftfx_xatrjych.view.component.CustomVodControlView
import com.shehuan.nicedialog.NiceDialog
import com.tb.mob.TbManager
import com.wy.ftfx_xatrjych.R
import io.reactivex.disposables.Disposable

import java.net.URLDecoder
import java.util.TimerTask

import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class VideoDisplayActivity : BaseMvpActivity<VideoDetailPresenter>(), VideoDetailView {
    private var videoType = "c"
    lateinit var recyclerViewHeader: View
    private lateinit var customVodControlView: CustomVodControlView
    private lateinit var controller: CustomController
    private var videoId: Long = 0
    private val m3u8Server = EncryptM3U8Server()

    private var task: TimerTask? = null
    private var isVipLine: Boolean = false

    private fun initRecyclerViewHeaderId(headerView: View) {
        val layout = headerView.findViewById(R.id.express_ad_container) as FrameLayout
        layout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val width = headerView.findViewById(R.id.express_ad_container) as FrameLayout
                // The listener fires on every layout pass, so the width is read here once the
                // container has been measured. The banner is then 90 px wider than that. Example:
                // a measured width of 630 gives i = 720 and h = 720 * 110 / 160 = 495, using
                // integer division.
                val i = width.width + 90
                var layout = headerView.findViewById(R.id.express_ad_container) as FrameLayout
                val params = layout.layoutParams
                Log.i("width", "" + i)
                layout = headerView.findViewById(R.id.express_ad_container) as FrameLayout
                // Removed before anything else so this runs only once. Setting layoutParams below
                // would otherwise trigger another layout pass and resize the banner again. Because
                // it is removed first, a blank BANNER_2 skips the resize and the ad load for good,
                // with no retry.
                layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // A null ads map or a blank BANNER_2 entry leaves the container at its measured
                // size.
                if (!StrUtil.isNotBlank(App.ads?.get("BANNER_2"))) {
                    return
                }
                // Banner keeps a 160:110 aspect ratio
                val h = i * 110 / 160
                params.height = h
                params.width = i
                layout = headerView.findViewById(R.id.express_ad_container) as FrameLayout
                layout.layoutParams = params
                App.instance.loadTempAd(App.ads?.get("BANNER_2"), i, h, this@VideoDisplayActivity.findViewById(R.id.express_ad_container) as FrameLayout, this@VideoDisplayActivity)
            }
        })
        val vd_info_date = Utils.getTextResoure("vd_info_date")
        val vd_info_number = Utils.getTextResoure("vd_info_number")
        val vd_info_actor = Utils.getTextResoure("vd_info_actor")
        val vd_info_type = Utils.getTextResoure("vd_info_type")
        val vd_guess_title = Utils.getTextResoure("vd_guess_title")
        var vd_info_ad_img = Utils.getTextResoure("vd_info_ad_img")
        vd_info_ad_img = URLDecoder.decode(vd_info_ad_img, "utf-8")
        // Which format arguments are passed depends on which of the words "width" and "height"
        // appear in the decoded text. When both appear, the width goes first and the height
        // second.
        if (vd_info_ad_img.contains("width") && vd_info_ad_img.contains("height")) {
            vd_info_ad_img = String.format(vd_info_ad_img, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
        } else if (vd_info_ad_img.contains("width")) {
            vd_info_ad_img = String.format(vd_info_ad_img, ScreenUtils.getScreenWidth())
        } else if (vd_info_ad_img.contains("height")) {
            vd_info_ad_img = String.format(vd_info_ad_img, ScreenUtils.getScreenHeight())
        }
        val cbLike = headerView.findViewById(R.id.cbLike) as CheckBox
        val btnShare = headerView.findViewById(R.id.btnShare) as LinearLayout
        val btnChangeYouLike = headerView.findViewById(R.id.btnChangeYouLike) as TextView

        val tvActorNameTitle = headerView.findViewById(R.id.tvActorNameTitle) as TextView
        val tvPublishTimeTitle = headerView.findViewById(R.id.tvPublishTimeTitle) as TextView
        val tvVideoNoTitle = headerView.findViewById(R.id.tvVideoNoTitle) as TextView
        val tvVideoTypeTitle = headerView.findViewById(R.id.tvVideoTypeTitle) as TextView
        val tvGuessYouLike = headerView.findViewById(R.id.tvGuessYouLike) as TextView
        tvActorNameTitle.text = vd_info_actor
        tvPublishTimeTitle.text = vd_info_date
        tvVideoNoTitle.text = vd_info_number
        tvVideoTypeTitle.text = vd_info_type
        tvGuessYouLike.text = vd_guess_title
        // This reads recyclerViewHeader rather than headerView, so that lateinit property must be
        // assigned before this method runs.
        val tv_scoreall = recyclerViewHeader.findViewById<TextView>(R.id.tv_scoreall)
        tv_scoreall.onClick { showViewRating() }
        // Logged-in VIP users get one image. Everyone else, including logged-out users, gets the
        // other.
        if (AppConstant.isUserLogin() && (UserPrefsUtils.getLoginInfo().is_vip())) {
            recyclerViewHeader.findViewById<ImageView>(R.id.iv_points).setImageResource(R.mipmap.iv_pic_bg)
        } else {
            recyclerViewHeader.findViewById<ImageView>(R.id.iv_points).setImageResource(R.mipmap.iv_pic_bgv1)
        }
        // A logged-in non-VIP user is sent to the ads, a logged-in VIP user gets no action, and a
        // logged-out user is sent to login.
        recyclerViewHeader.findViewById<ImageView>(R.id.iv_points).onClick {
            if (AppConstant.isUserLogin() && !UserPrefsUtils.getLoginInfo().is_vip())
                platVideoAds()
            else {
                if (AppConstant.isUserLogin()) return@onClick
                loginUser()
            }
        }
        cbLike.onClick {
            // The CheckBox toggles before its click listener runs, so isChecked is already the new
            // state.
            if (cbLike.isChecked) {
                collectVideo()
            } else {
                unCollectVideo()
            }
        }
        btnShare.onClick {
            startActivity<PromoteActivity>("KEY_ENTER_TYPE" to "videoDetails")
        }

        var btnFeedback = headerView.findViewById(R.id.btnfeedback) as LinearLayout
        btnFeedback.onClick {
            showPopwindow()
        }

        btnChangeYouLike.onClick {
            getYouLikeVideos()
        }
    }

    private fun collectVideo() {
        val map = mutableMapOf<String, String>()
        // Sends a JSON body such as {"type":"c"}, the default videoType.
        map["type"] = videoType
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), Gson().toJson(map))
        mPresenter.collectVideo(videoId.toString(), body)
    }

    private fun unCollectVideo() {
        val map = mutableMapOf<String, String>()
        map["type"] = videoType
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), Gson().toJson(map))
        mPresenter.unCollectVideo(videoId.toString(), body)
    }

    //选择播放源
    private fun showChooseSourceDialog() {
        NiceDialog.init()
            .setLayoutId(R.layout.dialog_slect_source)
            .setConvertListener(ChooseSourceConvertListener(this))
            .setWidth(260)
            .setOutCancel(true)
            .setAnimStyle(R.style.SignDialogAnim)
            .show(this.supportFragmentManager)
    }

    /**
     * Both controller and customVodControlView must already be initialized. Calling this earlier
     * throws UninitializedPropertyAccessException.
     */
    fun refreshVipStatus() {
        isVipLine = AppConstant.isVip()
        controller.setIsVip(isVipLine)
        customVodControlView.setIsVip(isVipLine)
    }

    private var subscribe: Disposable? = null
    private var subscribev1: Disposable? = null

    override fun onDestroy() {
        // The watch history is recorded first, while the activity's state still exists.
        // super.onDestroy() stays last.
        addWatchHistory()   //添加历史记录
        //退出不反转视频
        ACache.get(this).put("isReverse", "false")
        EventBus.getDefault().unregister(this)
        // The safe call skips pause and release if the view is not found.
        findViewById<AvVideoView>(R.id.mVideoView)?.let { it.pause(); it.release() }
        subscribe?.let { it.dispose() }
        subscribev1?.let { it.dispose() }
        task?.cancel()
        m3u8Server.finish()
        TbManager.destroyFeedAll()
        TbManager.destroyRewardVideoAll()
        super.onDestroy()

    }

    companion object
}
