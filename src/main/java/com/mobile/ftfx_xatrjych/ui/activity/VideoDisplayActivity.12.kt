package com.mobile.ftfx_xatrjych.ui.activity

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import cn.hutool.core.util.StrUtil
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.mobile.base.ext.onClick
import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.ftfx_xatrjych.common.App
import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.presenter.VideoDetailPresenter
import com.mobile.ftfx_xatrjych.presenter.view.VideoDetailView
import com.mobile.ftfx_xatrjych.ui.AvVideoView
import com.mobile.ftfx_xatrjych.utils.UserPrefsUtils
import com.mobile.ftfx_xatrjych.view.component.ProjectionScreenTvView
import com.tb.mob.TbManager
import com.wy.ftfx_xatrjych.R
import okhttp3.MediaType
import okhttp3.RequestBody

class VideoDisplayActivity : BaseMvpActivity<VideoDetailPresenter>(),
    VideoDetailView {

    companion object

    var isLikeMovie = false
    var isVideoTv = false
    private var mCurrEpisodes = 0
    var projectionScreenTvView: ProjectionScreenTvView? = null
    var videoId: Long = 0
    var videoTitle = ""
    var videoPickName = ""
    private var mCurrEpisodesSelect = 1
    var isFirst = true
    var pName = ""

    fun isPlayVideo() {
        findViewById<ImageView>(R.id.iv_playtop).onClick {
            findViewById<RelativeLayout>(R.id.relative_play).visibility = View.GONE
            isLikeMovie = false
            isVipAD_QPSP()
        }
        // On the first call with the cover layout still showing, playback waits for the play
        // button. After the first call, or once the cover is hidden, it goes straight to the
        // ad/start path unless isLikeMovie is set.
        if (findViewById<RelativeLayout>(R.id.relative_play).visibility == View.GONE || !isFirst) {
            if (!isLikeMovie) {
                isVipAD_QPSP()
                findViewById<RelativeLayout>(R.id.relative_play).visibility = View.GONE
            }
        }
        // Later calls skip the cover check and start at once.
        isFirst = false
    }

    /**
     * Logged-in VIP users start playback directly. Everyone else sees the "QPSP" ad first when its
     * id is non-blank; otherwise playback starts directly. The danmaku request below runs in every
     * branch, without waiting for the ad.
     */
    fun isVipAD_QPSP() {
        val qpsp: String? = App.ads?.get("QPSP")
        if (AppConstant.isUserLogin()) {
            if (!UserPrefsUtils.getLoginInfo().is_vip) {
                if (StrUtil.isNotBlank(qpsp)) {
                    requestQPSPAd(qpsp, this)
                } else {
                    findViewById<AvVideoView>(R.id.mVideoView).start()
                }
            } else {
                findViewById<AvVideoView>(R.id.mVideoView).start()
            }
        } else {
            if (StrUtil.isNotBlank(qpsp)) {
                requestQPSPAd(qpsp, this)
            } else {
                findViewById<AvVideoView>(R.id.mVideoView).start()
            }
        }
        // A positive mCurrEpisodes is used as is. Otherwise the episode is mCurrEpisodesSelect +
        // 1, so the initial value of 1 requests episode 2.
        if (mCurrEpisodes > 0) {
            mPresenter.DanMUModuleAll(videoId.toString(), mCurrEpisodes)
        } else {
            mPresenter.DanMUModuleAll(videoId.toString(), mCurrEpisodesSelect + 1)
        }
    }


    /**
     * Playback starts on ad complete, fail or dismiss, so any of these ends the ad and resumes the
     * video. A blank id starts playback immediately.
     */
    fun requestQPSPAd(adid: String?, targetActity: Activity) {
        if (StrUtil.isBlank(adid)) {
            findViewById<AvVideoView>(R.id.mVideoView).start()
            return
        }
        if (StrUtil.isBlank(adid)) {
            return
        }
        App.instance.requestQPSPAd(adid, targetActity,
            object : TbManager.InteractionLoadListener {
                // Nothing happens here, so the video stays stopped while the ad plays.
                override fun onVideoReady() {

                }

                override fun onVideoComplete() {
                    findViewById<AvVideoView>(R.id.mVideoView).start()
                }

                override fun onFail(reason: String) {
                    findViewById<AvVideoView>(R.id.mVideoView).start()
                }

                override fun onDismiss() {
                    findViewById<AvVideoView>(R.id.mVideoView).start()
                }
            })
    }

    /**
     * Pauses the video and opens a full-screen feedback popup prefilled with the title, source and
     * episode.
     */
    fun showPopwindow() {
        if (findViewById<AvVideoView>(R.id.mVideoView) != null) {
            findViewById<AvVideoView>(R.id.mVideoView)?.pause()
        }
        if (findViewById<AvVideoView>(R.id.mVideoView) != null) {
            findViewById<AvVideoView>(R.id.mVideoView)?.pause()
        }

        val inflate =
            LayoutInflater.from(this).inflate(R.layout.popwindow_feedback, null, false)
        // Focusable popup, so the EditText can take the keyboard and outside touches don't reach
        // the player.
        val popupWindow = PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, true)

        val ivTopBack = inflate.findViewById<ImageView>(R.id.iv_top_back)
        val tvTitle = inflate.findViewById<TextView>(com.tb.mob.R.id.tv_title)
        val tvPalys = inflate.findViewById<TextView>(R.id.tv_palys)
        val tvIds = inflate.findViewById<TextView>(R.id.tv_ids)

        val tv01 = inflate.findViewById<TextView>(R.id.tv_01)
        val tv02 = inflate.findViewById<TextView>(R.id.tv_02)
        val tv03 = inflate.findViewById<TextView>(R.id.tv_03)
        val tv04 = inflate.findViewById<TextView>(R.id.tv_04)
        val tvFinish = inflate.findViewById<TextView>(R.id.tv_finish)

        tvTitle.text = videoTitle
        tvPalys.text = pName
        tvIds.text = videoPickName

        tvIds.onClick {
            showEpisodesv4Dialog(tvIds)
        }

        // These are local to this popup and captured by the click lambdas, so every popup starts
        // with all four unselected. Each click toggles between the blue and plain background.
        var isFlag01 = false;
        var isFlag02 = false;
        var isFlag03 = false;
        var isFlag04 = false;

        tv01.onClick {
            isFlag01 = !isFlag01
            if (isFlag01) {
                tv01.setTextColor(resources.getColor(R.color.color_666666))
                tv01.setBackgroundResource(R.drawable.bg_feedback_view_blue)
            } else {
                tv01.setTextColor(resources.getColor(R.color.color_666666))
                tv01.setBackgroundResource(R.drawable.bg_feedback_view)
            }
        }

        tv02.onClick {
            isFlag02 = !isFlag02
            if (isFlag02) {
                tv02.setTextColor(resources.getColor(R.color.color_666666))
                tv02.setBackgroundResource(R.drawable.bg_feedback_view_blue)
            } else {
                tv02.setTextColor(resources.getColor(R.color.color_666666))
                tv02.setBackgroundResource(R.drawable.bg_feedback_view)
            }
        }

        tv03.onClick {
            isFlag03 = !isFlag03
            if (isFlag03) {
                tv03.setTextColor(resources.getColor(R.color.color_666666))
                tv03.setBackgroundResource(R.drawable.bg_feedback_view_blue)
            } else {
                tv03.setTextColor(resources.getColor(R.color.color_666666))
                tv03.setBackgroundResource(R.drawable.bg_feedback_view)
            }
        }

        tv04.onClick {
            isFlag04 = !isFlag04
            if (isFlag04) {
                tv04.setTextColor(resources.getColor(R.color.color_666666))
                tv04.setBackgroundResource(R.drawable.bg_feedback_view_blue)
            } else {
                tv04.setTextColor(resources.getColor(R.color.color_666666))
                tv04.setBackgroundResource(R.drawable.bg_feedback_view)
            }
        }
        val evMeeage = inflate.findViewById<EditText>(R.id.ev_meeage)

        // Episodes 0 and 1 are both shown as "1".
        val s = if ((mCurrEpisodes == 0) || (mCurrEpisodes == 1)) {
            "1"
        } else {
            mCurrEpisodes.toString()
        }

        // With videoTitle "T", mCurrEpisodes 3, pName "A" and videoId 42, this gives "《T
        // 3集》[源A,id:42}] 请修复".
        evMeeage.setText("《" + videoTitle + " " + s + "集" + "》" + "[源" + pName + ",id:" + videoId + "}] 请修复")

        popupWindow.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)

        // Closing resumes playback only when not casting to TV, the VIP tip is hidden and the
        // projection view is not visible.
        ivTopBack.setOnClickListener {
            popupWindow?.dismiss()

            if ((findViewById<AvVideoView>(R.id.mVideoView) != null) && (controller != null) && !isVideoTv) {
                val llVipTip = controller?.llVipTip
                if (
                    (llVipTip?.visibility != View.VISIBLE) &&
                    (! isVideoTv)
                    ) {
                    if (projectionScreenTvView?.visibility == View.VISIBLE) {
                        return@setOnClickListener
                    }
                    findViewById<AvVideoView>(R.id.mVideoView)?.resume()
                }
            }
        }

        tvFinish.setOnClickListener {
            val getMeeage = evMeeage.text.toString()
            // Only an exactly empty field is rejected; whitespace-only text is sent.
            if (getMeeage == "") {
                ToastUtils.showShort("请输入描述")
                return@setOnClickListener
            }

            var str = ""

            if (isFlag01) {
                str = str + "无法播放,"
            }
            if (isFlag02) {
                str = str + "卡,"
            }
            if (isFlag03) {
                str = str + "数据错误,"
            }
            if (isFlag04) {
                str = str + "请尽快更新,"
            }

            val s = evMeeage.text.toString()
            // The body is the JSON object {"gbook_content": <field text>}.
            val objectHashMap: MutableMap<String, String> =
                java.util.LinkedHashMap<String, String>()
            objectHashMap["gbook_content"] = s
            var paramsBuilders = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"),
                Gson().toJson(objectHashMap)
            )
            mPresenter?.sendFeedback(paramsBuilders)

            // The popup closes right after the request is handed to the presenter, without waiting
            // for its result.
            popupWindow?.dismiss()
            if ((findViewById<AvVideoView>(R.id.mVideoView) != null) && (controller != null) && !isVideoTv) {
                val llVipTip = controller?.llVipTip
                if (llVipTip?.visibility != View.VISIBLE &&
                     (!isVideoTv)
                ) {
                    if (projectionScreenTvView?.visibility == View.VISIBLE) {
                        return@setOnClickListener
                    }
                    findViewById<AvVideoView>(R.id.mVideoView)?.resume()
                }
            }
        }
    }
}
