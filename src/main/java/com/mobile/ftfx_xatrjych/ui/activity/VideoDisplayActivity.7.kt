package com.mobile.ftfx_xatrjych.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.hutool.core.util.StrUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.ftfx_xatrjych.common.App
import com.mobile.ftfx_xatrjych.dao.entity.VideoHistoryEntity
import com.mobile.ftfx_xatrjych.dao.entity.VideoHistoryEntity_
import com.mobile.ftfx_xatrjych.data.bean.VideoData
import com.mobile.ftfx_xatrjych.enity.VideoConfigEntityV2
import com.mobile.ftfx_xatrjych.m3u8download.EncryptM3U8Server
import com.mobile.ftfx_xatrjych.presenter.VideoDetailPresenter
import com.mobile.ftfx_xatrjych.presenter.view.VideoDetailView
import com.mobile.ftfx_xatrjych.ui.AvVideoView
import com.mobile.ftfx_xatrjych.ui.adapter.EpisodesItemAdapter
import com.mobile.ftfx_xatrjych.ui.adapter.MovieV1Adapter
import com.mobile.ftfx_xatrjych.ui.dialog.EpisodesChooseDialog
import com.mobile.ftfx_xatrjych.utils.JsonReaderUtils
import com.mobile.ftfx_xatrjych.view.component.CustomController
import com.mobile.ftfx_xatrjych.view.component.ProjectionScreenTvView
import com.wy.ftfx_xatrjych.R
import io.objectbox.Box
import java.util.Date
import org.jetbrains.anko.startActivity

class VideoDisplayActivity : BaseMvpActivity<VideoDetailPresenter>(), VideoDetailView {
    private var videoId: Long = 0
    private var videoTitle = ""
    private var videoCover = ""
    private var videoExeType = ""
    private var videoActor = ""
    private var videoType = "c"

    private var players: MutableList<VideoData>? = ArrayList()

    private var splashTime: Long = 0
    private var isVideoTv = false

    private lateinit var controller: CustomController

    private lateinit var videoHistoryBox: Box<VideoHistoryEntity>

    /**
     * 当前选集
     */
    private var mCurrEpisodes: Int = 0

    var mCurrentUrl = ""
    private var pName = ""

    lateinit var episodesItemAdapter: EpisodesItemAdapter
    lateinit var recyclerViewHeader: View

    /**
     * 乐播投屏
     */
    private var isLebo = false

    private var projectionScreenTvView:ProjectionScreenTvView?=null
    private val m3u8Server = EncryptM3U8Server()

    /**
     * 添加观看记录
     */
    private fun addWatchHistory() {
        // History is only written when the intent carries no "position" extra; any value other
        // than the -1 default skips recording.
        if (intent.getIntExtra("position", -1) != -1) {
            return
        }
        val videoHistoryEntities = videoHistoryBox.query().equal(VideoHistoryEntity_.videoId, videoId).build().findFirst()
        // mCurrEpisodes is treated as 1-based here: 3 reads players[2], while 0 reads players[0].
        // The name part stays empty unless the list is longer than mCurrEpisodes.
        val pName: String = if (players != null && players!!.size > 0 && players!!.size > mCurrEpisodes) {
            if (mCurrEpisodes > 0) {
                players!![mCurrEpisodes - 1].text
            } else {
                players!![0].text
            }
        } else {
            ""
        }
        val mVideoView = findViewById<AvVideoView>(R.id.mVideoView)
        if (videoHistoryEntities != null) {
            // One record per videoId is looked up and overwritten, so the name gets the episode
            // text appended on update only.
            videoHistoryEntities.name = "$videoTitle $pName"
            videoHistoryEntities.type = videoType
            videoHistoryEntities.historyDuration = mVideoView.currentPosition
            videoHistoryEntities.totalDuration = mVideoView.duration
            videoHistoryEntities.cover = videoCover
            videoHistoryEntities.date = Date()
            // An existing record never stores episode 0; it is saved as 1. A new record stores
            // mCurrEpisodes as it is.
            if (mCurrEpisodes == 0) {
                videoHistoryEntities.episodes = 1
            } else {
                videoHistoryEntities.episodes = mCurrEpisodes
            }
            videoHistoryEntities.videoUrl = mCurrentUrl
            videoHistoryEntities.videoExeType = videoExeType
            videoHistoryEntities.videoActor = videoActor
            videoHistoryBox.put(videoHistoryEntities)
        } else {
            videoHistoryBox.put(VideoHistoryEntity(
                videoId = videoId, name = videoTitle, type = videoType,
                historyDuration = mVideoView.currentPosition,
                totalDuration = mVideoView.duration, cover = videoCover,
                date = Date(), episodes = mCurrEpisodes, videoUrl = mCurrentUrl,
                videoActor = videoActor, videoExeType = videoExeType
            ))
        }

    }

    override fun onResume() {
        super.onResume()
        if (!isCurrentRunningForeground) {
            // splashTime is set in onStop, so the ad is requested only after more than 120000 ms
            // (2 minutes) in the background, and only when the "QPSP" entry is not blank.
            if (System.currentTimeMillis() - splashTime > 120000) {
                val ad = App.ads?.get("QPSP")
                if (StrUtil.isNotBlank(ad)) {
                    setCurrentRunningForeground(true)
                    App.instance.requestQPSPAd(ad, this@VideoDisplayActivity)
                }
            }
        }
        // Playback resumes only when the VIP tip is hidden and isVideoTv is false. If a projection
        // view exists, it must also be hidden.
        findViewById<AvVideoView>(R.id.mVideoView)?.let { mVideoView->
            if (controller.llVipTip.visibility != View.VISIBLE && !isVideoTv) {
                projectionScreenTvView?.let {
                    if(it.visibility != View.VISIBLE){
                        mVideoView.resume()
                    }
                }?:let{
                    mVideoView.resume()
                }
            }
        }
        // This pairs with encrypt() in onPause, so the server is decrypted only while the activity
        // is in the foreground.
        m3u8Server.decrypt()
        // Reset after use, so isVideoTv holds back just one resume.
        isVideoTv = false
        checkEnableUser()
    }

    override fun onStop() {
        super.onStop()
        splashTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        val mVideoView = findViewById<AvVideoView>(R.id.mVideoView)
        if (mVideoView != null) {
            mVideoView.pause()
        }
        m3u8Server.encrypt()
    }

    override fun onBackPressed() {
        // 先交给播放器处理返回键
        val mVideoView = findViewById<AvVideoView>(R.id.mVideoView)
        // The player gets the back key first. The default handling runs when the view is missing
        // or the player does not consume it.
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.onBackPressed()
        }
    }

    lateinit var mAdapter: MovieV1Adapter

    private var gridHang = 1
    private var rows = 10

    private fun initRecycler() {
        mAdapter = MovieV1Adapter(R.layout.item_long_movie_child_layout, videoType)
        mAdapter.flag = true

        val configfg = JsonReaderUtils.getInstance().mapForKey("videocfg")
        // The raw config map goes through JSON and back so Gson can turn it into
        // VideoConfigEntityV2.
        val json = Gson().toJson(configfg)
        val videoconfigEntityV2 = Gson().fromJson(json, VideoConfigEntityV2::class.java)

        val ivLecast = findViewById<ImageView>(R.id.iv_lecast)
        val rvLikeVideo = findViewById<RecyclerView>(R.id.rvLikeVideo)

        if (videoconfigEntityV2 != null && videoconfigEntityV2.lebo != null && !TextUtils.isEmpty(videoconfigEntityV2.lebo!!.androidAppid) && !TextUtils.isEmpty(videoconfigEntityV2.lebo!!.androidAppsecret)) {
            isLebo = true
            ivLecast.visibility = View.VISIBLE
        }
        // The cast icon is shown whether or not the lebo appid and secret are set. isLebo still
        // needs both.
        ivLecast.visibility = View.VISIBLE
        if (videoconfigEntityV2 != null) {
            if (videoconfigEntityV2.guessStyle != null) {
                if (videoconfigEntityV2.guessStyle!!.cells != 0) {
                    gridHang = videoconfigEntityV2.guessStyle!!.cells
                }
                // rows becomes cells × rows, so 3 × 4 gives 12. If either is 0, the default of 10
                // is kept.
                if (videoconfigEntityV2.guessStyle!!.cells != 0 && videoconfigEntityV2.guessStyle!!.rows != 0) {
                    rows = videoconfigEntityV2.guessStyle!!.cells * videoconfigEntityV2.guessStyle!!.rows
                }

                rvLikeVideo.layoutManager =
                    GridLayoutManager(this, if (gridHang == 0) 1 else gridHang)
                // The adapter receives the raw cells value, which may be 0.
                mAdapter.gridHang = videoconfigEntityV2.guessStyle!!.cells
                mAdapter.mRatio = videoconfigEntityV2.guessStyle!!.ratio
                mAdapter.badge = videoconfigEntityV2.guessStyle!!.badge
            } else if (videoconfigEntityV2.defaultStyle != null) {
                if (videoconfigEntityV2.defaultStyle!!.cells != 0) {
                    gridHang = videoconfigEntityV2.defaultStyle!!.cells
                }
                rvLikeVideo.layoutManager =
                    GridLayoutManager(this, if (gridHang == 0) 1 else gridHang)

                if (videoconfigEntityV2.defaultStyle!!.cells != 0 && videoconfigEntityV2.defaultStyle!!.rows != 0) {
                    rows = videoconfigEntityV2.defaultStyle!!.cells * videoconfigEntityV2.defaultStyle!!.rows
                }
                mAdapter.gridHang = videoconfigEntityV2.defaultStyle!!.cells
                mAdapter.mRatio = videoconfigEntityV2.defaultStyle!!.ratio
                mAdapter.badge = videoconfigEntityV2.defaultStyle!!.badge
            } else {
                // With no style config, the list falls back to one column at 16:9.
                rvLikeVideo.layoutManager = GridLayoutManager(this, 1)
                mAdapter.gridHang = 1
                mAdapter.mRatio = 16f / 9
            }
        } else {
            rvLikeVideo.layoutManager = GridLayoutManager(this, 1)
            mAdapter.gridHang = 1
            mAdapter.mRatio = 16f / 9
        }



        rvLikeVideo.setHasFixedSize(true)
        rvLikeVideo.adapter = mAdapter
        mAdapter.addHeaderView(recyclerViewHeader)
        mAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, position ->
                startActivity<VideoDisplayActivity>(
                    "VIDEO_TYPE" to "c",
                    "VIDEO_ID" to mAdapter.data[position].id.toLong()
                )
            }
    }

    private var dialogs: EpisodesChooseDialog? = null
    fun getDialogs(): EpisodesChooseDialog? {
        return dialogs
    }

    fun setDialogs(dialogs: EpisodesChooseDialog?) {
        this.dialogs = dialogs
    }

    fun showEpisodesDialog() {
        // The full-screen dialog uses its own adapter over the same episode data.
        val dialog = EpisodesItemAdapter(R.layout.item_episodes_layout3)
        dialog.setNewData(episodesItemAdapter.data)
        dialog.setFullScreen(true)
        dialog.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { baseQuickAdapter, view, i ->
                episodesItemClick(view, i, dialog)
                // After a pick, the inline list takes the dialog's data and scrolls to the same
                // index, keeping both in step.
                episodesItemAdapter.setNewData(dialog.data)
                findViewById<RecyclerView>(R.id.episodes)?.scrollToPosition(i)
            }
        dialogs = EpisodesChooseDialog(this, dialog, pName)
        dialogs!!.show()
    }

}
