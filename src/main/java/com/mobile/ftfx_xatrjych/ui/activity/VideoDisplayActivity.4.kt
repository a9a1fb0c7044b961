package com.mobile.ftfx_xatrjych.ui.activity

import android.content.Intent
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import xyz.doikki.videocontroller.component.CompleteView
import xyz.doikki.videocontroller.component.GestureView
import xyz.doikki.videocontroller.component.PrepareView
import xyz.doikki.videocontroller.component.TitleView
import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.ftfx_xatrjych.data.bean.SettingMdule
import com.mobile.ftfx_xatrjych.ext.jump
import com.mobile.ftfx_xatrjych.m3u8download.ACache
import com.mobile.ftfx_xatrjych.presenter.VideoDetailPresenter
import com.mobile.ftfx_xatrjych.presenter.view.VideoDetailView
import com.mobile.ftfx_xatrjych.ui.AvVideoView
import com.mobile.ftfx_xatrjych.utils.AnalyticsUtils
import com.mobile.ftfx_xatrjych.utils.ProgressManagerImpl
import com.mobile.ftfx_xatrjych.utils.UserPrefsUtils
import com.mobile.ftfx_xatrjych.view.component.AdControlView
import com.mobile.ftfx_xatrjych.view.component.CustomController
import com.mobile.ftfx_xatrjych.view.component.CustomVodControlView
import com.mobile.ftfx_xatrjych.view.component.ErrorView
import com.mobile.ftfx_xatrjych.view.component.ProjectionScreenTvView
import com.wy.ftfx_xatrjych.R
import org.jetbrains.anko.startActivity

class VideoDisplayActivity : BaseMvpActivity<VideoDetailPresenter>(), VideoDetailView {
    var watchVideoView: LinearLayout? = null
    /**
     * Set when the "get" action pauses playback.
     */
    private var isBuyVip = false
    private lateinit var adControlView: AdControlView
    private lateinit var controller: CustomController
    private lateinit var customVodControlView: CustomVodControlView
    private var projectionScreenTvView: ProjectionScreenTvView? = null
    lateinit var titleView: TitleView
    private var videoId: Long = 0
    internal var mCurrentUrl: String = ""

    /**
     * Builds the controller and its components, then attaches the controller, progress manager and
     * state listener to mVideoView. Every handler that uses mVideoView looks it up again by id.
     */
    private fun initVideoView() {
        controller = CustomController(this)
        findViewById<ImageView>(R.id.iv_lecast).setOnClickListener {
            val intent: Intent = Intent(this@VideoDisplayActivity, SearchTvActivity::class.java)
            intent.putExtra("mCurrentUrl", mCurrentUrl)
            // All three projection entry points use request code 200 and pass the same current
            // URL, so their results come back through one path.
            startActivityForResult(intent, 200)
        }
        findViewById<TextView>(R.id.iv_expansion).setOnClickListener { changeVideoHW() }
        findViewById<ImageView>(R.id.iv_expansionIV).setOnClickListener { changeVideoHW() }
        customVodControlView = CustomVodControlView(findViewById<AvVideoView>(R.id.mVideoView), this)
        customVodControlView.iv_lecast.setOnClickListener {
            val intent: Intent = Intent(this@VideoDisplayActivity, SearchTvActivity::class.java)
            intent.putExtra("mCurrentUrl", mCurrentUrl)
            startActivityForResult(intent, 200)
        }
        customVodControlView.iv_expansion.setOnClickListener { changeVideoHW() }
        customVodControlView.findViewById<ImageView>(R.id.iv_expansionIV).setOnClickListener { changeVideoHW() }
        controller.setListener(object : CustomController.OnClickItemListener {
            override fun onClickCheckVip() {
                checkHasUser(false)
            }

            override fun onClickShareEvent() {
                startActivity<ExchangeVipActivity>("KEY_ENTER_TYPE" to "videoDetails")
            }

            override fun onClickVipEvent() {
                // A missing "AppConfig" cache entry makes fromJson return null, which the check
                // below covers.
                val mSettingMdule = mGson.fromJson<SettingMdule>(
                    ACache.get(this@VideoDisplayActivity).getAsString("AppConfig"),
                    SettingMdule::class.java
                )
                if (mSettingMdule != null) {
                    if (mSettingMdule.customer != null
                        && mSettingMdule.customer.isPublished
                    ) {
                        showPopupWindow(mSettingMdule.customer)
                    }
                }
            }

            override fun onClickInventEvent() {
                startActivity<ExchangeVipActivity>("KEY_ENTER_TYPE" to "videoDetails")
            }

        })

        controller.setEnableOrientation(true)

        adControlView = AdControlView(this)
        adControlView.setListener(object : AdControlView.AdControlListener {
            override fun onAdClick(adUrl: String?, action: String?, tarObjectId: String?) {
                // Ad clicks without a URL are ignored.
                if (adUrl != null) {
                    jump(this@VideoDisplayActivity, action, adUrl, tarObjectId)
                }
            }

            override fun onSkipAd() {
                // Playback resumes only once the ad is skipped.
                findViewById<AvVideoView>(R.id.mVideoView).start()
            }
        })
        controller.addControlComponent(adControlView)

        val prepareView = PrepareView(this)//准备播放界面
        controller.addControlComponent(prepareView)
        val completeView = CompleteView(this)//自动完成播放界面
        controller.addControlComponent(completeView)
        val errorView = ErrorView(this)//错误界面
        errorView.setListener(InitVideoViewErrorListener(this))
        controller.addControlComponent(errorView)
        projectionScreenTvView = ProjectionScreenTvView(this)//投屏
        projectionScreenTvView!!.setListener(object : ProjectionScreenTvView.OnClickItemListener {
            override fun onUpdate() {
                val intent: Intent = Intent(this@VideoDisplayActivity, SearchTvActivity::class.java)
                intent.putExtra("mCurrentUrl", mCurrentUrl)
                startActivityForResult(intent, 200)
            }

            override fun out(time: Long) {
                // The handler tells messages apart by what: 0 carries a Long time, 1 carries an
                // Int position.
                val message = Message()
                message.what = 0
                message.obj = time
                handler.sendMessage(message)
            }

            override fun selesePotion(postion: Int) {
                // When lelinkServiceInfo is null no seek message is posted, so a position pick has
                // no effect.
                if (lelinkServiceInfo == null) return
                val message = Message()
                message.what = 1
                message.obj = postion
                handler.sendMessage(message)
            }

        })
        controller.tv_getNumber.setOnClickListener {
            // Release the player before setting the URL so start() begins a fresh session on
            // mCurrentUrl.
            findViewById<AvVideoView>(R.id.mVideoView).release()
            findViewById<AvVideoView>(R.id.mVideoView).setUrl(mCurrentUrl)
            findViewById<AvVideoView>(R.id.mVideoView).start()
            val watchVideoView = this.watchVideoView
            // watchVideoView must be set before this button is clicked; !! throws otherwise.
            watchVideoView!!.setVisibility(View.GONE)

            platVideoAds()
        }
        findViewById<TextView>(R.id.tv_getNumber).setOnClickListener {
            findViewById<AvVideoView>(R.id.mVideoView).release()
            findViewById<AvVideoView>(R.id.mVideoView).setUrl(mCurrentUrl)
            findViewById<AvVideoView>(R.id.mVideoView).start()
            val watchVideoView = this.watchVideoView
            watchVideoView!!.setVisibility(View.GONE)
            platVideoAds()

        }
        findViewById<TextView>(R.id.tv_finish).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_get).setOnClickListener {
            // isBuyVip becomes true only when this click actually paused a playing video.
            if (findViewById<AvVideoView>(R.id.mVideoView)!!.isInPlaybackState) {
                findViewById<AvVideoView>(R.id.mVideoView).pause()
                isBuyVip = true
            }
            val watchVideoView = this.watchVideoView
            watchVideoView!!.setVisibility(View.GONE)
            platVideoAds()
        }

        findViewById<LinearLayout>(R.id.btnGroupsContainer).setOnClickListener{
           checkHasUser(true)
        }
        controller.addControlComponent(projectionScreenTvView)

        titleView = TitleView(this)//标题栏
        controller.addControlComponent(titleView)


        customVodControlView.setBtnChooseListener(View.OnClickListener { showEpisodesDialog() })
        customVodControlView.setListener(object : CustomVodControlView.OnClickItemListener {
            override fun onClickVipEvent() {
            }

            override fun onClickShareEvent() {
                startActivity<PromoteActivity>("KEY_ENTER_TYPE" to "videoDetails")
            }

            override fun onLogin() {
                loginUser()
            }

            override fun onClickInventEvent() {
                startActivity<PromoteActivity>("KEY_ENTER_TYPE" to "videoDetails")
            }

            override fun setOnProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                Log.e("offset_ms:", "" + findViewById<AvVideoView>(R.id.mVideoView).currentPosition)
                var i = 0
                // Each danmaku is shown once, when the playback position is more than 0 and less
                // than 3500 ms past its offset. It is then removed so later progress ticks don't
                // add it again. At position 10000, offsets 8000 (2000 ms past) and 9999 are shown,
                // while 6000 (4000 ms past) and 10000 are not.
                while (i < danMUModuleList.size) {
                    val danMUModule = danMUModuleList[i]
                    if (findViewById<AvVideoView>(R.id.mVideoView).currentPosition - danMUModule.offset_ms > 0 &&
                            findViewById<AvVideoView>(R.id.mVideoView).currentPosition - danMUModule.offset_ms < 3500) {

                        findViewById<AvVideoView>(R.id.mVideoView).addDanmaku(danMUModule.content, false)

                        danMUModuleList.removeAt(i)
                        // Step back after removeAt so the element that moved into slot i is
                        // checked on the next pass.
                        i--
                    }
                    i++
                }
            }

            override fun sendDanmaku(msg: String?) {
                // msg must not be null. videoId is narrowed to Int, so ids above Int.MAX_VALUE
                // wrap around.
                mPresenter.sendDanmaku(msg!!, findViewById<AvVideoView>(R.id.mVideoView).currentPosition, "#FFFFFF", videoId.toInt(), UserPrefsUtils.getAccesstoken())
            }

            override fun onPauseWidthDrag() {
                val params: HashMap<String, String> = HashMap()
                AnalyticsUtils.setFlag(this@VideoDisplayActivity, "playpause", params)
            }

            override fun onClickPauseAd(adUrl: String?, action: String?, tarObjectId: String?) {
                if (adUrl != null) {
                    jump(this@VideoDisplayActivity, action, adUrl, tarObjectId)
                }
            }

        })
        // Bottom progress is hidden on the VOD control view.
        customVodControlView.showBottomProgress(false)
        controller.addControlComponent(customVodControlView)
        val gestureView = GestureView(this)
        controller.addControlComponent(gestureView)

        // Seeking by gesture is enabled.
        controller.setCanChangePosition(true)
        controller.tv_finish.setOnClickListener { finish() }
        controller.tv_get.setOnClickListener {
            if (findViewById<AvVideoView>(R.id.mVideoView)!!.isInPlaybackState) {
                findViewById<AvVideoView>(R.id.mVideoView).pause()
                isBuyVip = true
            }
            // The controller's own button hides the controller's watachView, not the activity's
            // watchVideoView.
            val watchVideoView = controller.watachView
            watchVideoView!!.setVisibility(View.GONE)
            platVideoAds()
        }
        controller.jihuoVipVBtn.setOnClickListener {
            checkHasUser(true)
        }

        controller.setEnableInNormal(true)//竖屏时是否触摸手势
        //设置控制器
        findViewById<AvVideoView>(R.id.mVideoView).setVideoController(controller)
        //设置进度管理器，用于保存播放进度
        findViewById<AvVideoView>(R.id.mVideoView).setProgressManager(ProgressManagerImpl())
        //播放状态监听

        findViewById<AvVideoView>(R.id.mVideoView).addOnStateChangeListener(mOnStateChangeListener)
    }


}
