package com.mobile.ftfx_xatrjych.ui.activity

import android.os.Handler
import android.os.Message
import android.text.SpannableString
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import xyz.doikki.videocontroller.component.TitleView
import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.util.L
import com.google.gson.Gson
import com.hpplay.sdk.source.api.LelinkPlayerInfo
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.ftfx_xatrjych.dao.entity.VideoHistoryEntity
import com.mobile.ftfx_xatrjych.data.bean.DanMUModule
import com.mobile.ftfx_xatrjych.data.bean.Player
import com.mobile.ftfx_xatrjych.data.bean.VideoData
import com.mobile.ftfx_xatrjych.data.bean.VideoDetailBean
import com.mobile.ftfx_xatrjych.data.bean.VideoGJBean
import com.mobile.ftfx_xatrjych.data.bean.adversModule
import com.mobile.ftfx_xatrjych.data.bean.channelBean
import com.mobile.ftfx_xatrjych.data.dto.GetVideoDTO
import com.mobile.ftfx_xatrjych.m3u8download.ACache
import com.mobile.ftfx_xatrjych.m3u8download.EncryptM3U8Server
import com.mobile.ftfx_xatrjych.presenter.VideoDetailPresenter
import com.mobile.ftfx_xatrjych.presenter.view.VideoDetailView
import com.mobile.ftfx_xatrjych.ui.AvVideoView
import com.mobile.ftfx_xatrjych.ui.adapter.CommentAdapter
import com.mobile.ftfx_xatrjych.ui.adapter.EpisodesItemAdapter
import com.mobile.ftfx_xatrjych.ui.adapter.EpisodesItemV3Adapter
import com.mobile.ftfx_xatrjych.ui.adapter.MovieV1Adapter
import com.mobile.ftfx_xatrjych.ui.adapter.VideoTabsAdapter
import com.mobile.ftfx_xatrjych.ui.adapter.VideoTagAdapter
import com.mobile.ftfx_xatrjych.ui.adapter.VideoTagV1Adapter
import com.mobile.ftfx_xatrjych.ui.dialog.EpisodesChooseDialog
import com.mobile.ftfx_xatrjych.utils.AnalyticsUtils
import com.mobile.ftfx_xatrjych.view.component.AdControlView
import com.mobile.ftfx_xatrjych.view.component.CustomController
import com.mobile.ftfx_xatrjych.view.component.CustomVodControlView
import com.mobile.ftfx_xatrjych.view.component.ProjectionScreenTvView
import com.wy.ftfx_xatrjych.R
import io.objectbox.Box
import io.objectbox.query.Query
import io.reactivex.disposables.Disposable
import java.util.TimerTask

/**
 * Detail and playback screen; it plays through AvVideoView, can cast episodes with LelinkSourceSDK
 * and reports how long each play lasted through AnalyticsUtils.
 */
class VideoDisplayActivity : BaseMvpActivity<VideoDetailPresenter>(), VideoDetailView {

    companion object {
        const val VALUE_LONG_MOVIE = "c"
        const val VALUE_SORT_MOVIE = "d"
        const val VIDEO_ID = "VIDEO_ID"
        const val VIDEO_TITLE = "VIDEO_TITLE"
        const val VIDEO_TYPE = "VIDEO_TYPE"
    }

    private var resultVideoDetailBean: VideoDetailBean? = null
    lateinit var actorAdapter: VideoTagV1Adapter

    private var videoHistoryBox: Box<VideoHistoryEntity>? = null
    private var videoHistoryQuery: Query<VideoHistoryEntity>? = null

    lateinit var extTypeAdapter: VideoTagAdapter
    lateinit var videoTagAdapter: VideoTagAdapter

    private var lelinkServiceInfo: LelinkServiceInfo? = null
    var projectionScreenTvView: ProjectionScreenTvView? = null
    lateinit var recyclerViewHeader: View

    private var curParseIndex = 0

    private var task: TimerTask? = null

    lateinit var mAdapter: MovieV1Adapter
    lateinit var videoTabsAdapter: VideoTabsAdapter
    lateinit var episodesItemAdapter: EpisodesItemAdapter
    lateinit var episodesItemV3Adapter: EpisodesItemV3Adapter
    private var commentAdapter: CommentAdapter? = null
    lateinit var titleView: TitleView


    private lateinit var controller: CustomController
    private lateinit var customVodControlView: CustomVodControlView

    private var adControlView: AdControlView? = null
    private var adsTime = 0

    private var try_time = 0

    private var showJlsp = true


    private val m3u8Server = EncryptM3U8Server()

    private var isDetail = true


    private var playersSelect: List<Player> = emptyList()

    private var headers: HashMap<String, String> = HashMap()

    private val hashLoadsMap: HashMap<String, channelBean> = HashMap<String, channelBean>()
    private val hashLoadsBannerMap: HashMap<String, adversModule> = HashMap<String, adversModule>()

    private var flagV1: Boolean = false

    private var tag = ""
    private var type_id = ""
    /**
     * Defaults to VALUE_LONG_MOVIE until another type is assigned.
     */
    private var videoType = VALUE_LONG_MOVIE
    private var videoTitle = ""
    private var score = ""
    private var videoPickName = ""
    private var videoExeType = ""
    private var videoActor = ""
    private var videoDetail = ""
    private var videoCover = ""
    private var videoId: Long = 0

    private var isVipLine = false
    private var page = 0

    private var gridHang = 1
    private var rows = 10

    private var onJLSP = true
    private var onJLSPV1 = true

    var mCurrentUrl = ""
    var mCurrentUrlv1 = ""

    private var videoIntroduce = ""
    /**
     * Holds the last playState from mOnStateChangeListener, starting at 1.
     */
    private var mStateplayer = 1
    private var mCurrEpisodes = 0
    private var mCurrEpisodesSelect = 1

    private var isFirst = true
    private var isAddtop = false
    private var styledefault = 0

    /**
     * Normal speed; replaced by handler message 2.
     */
    var setSpeed = 1.0F

    private var videoData: Long = 0

    private var copyright = false
    private var isBuyVip = false

    private var isLebo = false
    private var qtpFlag = false
    var isVideoTv = false

    private var not_try: Boolean = false
    private var isQtpLoad = false
    private var vipVideo = false

    private var curFailIndex = -1

    private var skip: Int = 0
    private var videoNumber: Int = 0
    private var splashTime: Long = 0


    private var dialogs: EpisodesChooseDialog? = null
    private var listGjs: List<VideoGJBean>? = null
    private var videoModule: VideoGJBean? = null
    private var isGjFLag = false


    private var isLikeMovie = false
    var nativeAdContainer: ViewGroup? = null
    var watchVideoView: LinearLayout? = null


    /**
     * Set when playback reaches STATE_PLAYING; stays 0 until the first play, so STATE_IDLE reports
     * nothing before then.
     */
    private var mStartPlayTime: Long = 0
    var mCurrDuration: Long = 0
    private var notElipseString: SpannableString? = null
    private var elipseString: SpannableString? = null //默认显示少点

    private var danMUModuleList: List<DanMUModule> = ArrayList() //弹幕内容

    private val mOnStateChangeListener: VideoView.OnStateChangeListener =
        object : VideoView.SimpleOnStateChangeListener() {
            override fun onPlayStateChanged(playState: Int) {
                Log.e("playerState11111", playState.toString())
                mStateplayer = playState
                when (playState) {
                    // On a playback error the tv_xianlu view is hidden.
                    VideoView.STATE_ERROR -> {
                        val tv_xianlu = findViewById<TextView>(R.id.tv_xianlu)
                        tv_xianlu.visibility = View.GONE
                    }

                    VideoView.STATE_PLAYING -> {
                        val mVideoView = findViewById<AvVideoView?>(R.id.mVideoView)
                        val videoSize = mVideoView!!.videoSize
                        L.d("视频宽：" + videoSize[0])
                        L.d("视频高：" + videoSize[1])
                        // The start time is stored here so the later STATE_IDLE branch can measure
                        // the play duration.
                        mStartPlayTime = System.currentTimeMillis()
                        nativeAdContainer?.let {
                            nativeAdContainer!!.visibility = View.GONE
                        }

                    }

                    // Returns early when the cached watchIsNumber is empty or not positive.
                    VideoView.STATE_PAUSED -> {
                        val watchIsNumber =
                            ACache.get(this@VideoDisplayActivity).getAsString("watchIsNumber")
                        if (TextUtils.isEmpty(watchIsNumber))
                            return
                        if (watchIsNumber.toInt() <= 0)
                            return

                    }

                    VideoView.STATE_PREPARING -> {}
                    VideoView.STATE_BUFFERED -> {}
                    VideoView.STATE_IDLE -> if (mStartPlayTime > 0) {
                        // Elapsed milliseconds become whole seconds, then fall into one truncated
                        // bucket: 59 gives "59s", 125 gives "2min", 7300 gives "2hour".
                        var playend = System.currentTimeMillis() - mStartPlayTime
                        playend /= 1000
                        var playtime: String
                        playtime = if (playend < 60) {
                            "$playend" + "s"
                        } else if (playend >= 60 && playend < 60 * 60) {
                            (playend / 60L).toString() + "min"
                        } else {
                            (playend / 60L / 60L).toString() + "hour"
                        }
                        val mapStart: MutableMap<String, String?> =
                            HashMap()
                        mapStart["playtime"] = playtime
                        // A "vplay" event carries the duration bucket, then an "end" event follows
                        // with an empty map.
                        AnalyticsUtils.setFlag(
                            this@VideoDisplayActivity,
                            "vplay",
                            mapStart
                        )
                        val mapEnd: MutableMap<String, String?> =
                            HashMap()
                        AnalyticsUtils.setFlag(this@VideoDisplayActivity, "end", mapEnd)
                    }
                }
            }

            override fun onPlayerStateChanged(playerState: Int) {
                Log.e("playerState", playerState.toString())
                when (playerState) {
                    // Leaving full screen hides the landscape-only views that PLAYER_FULL_SCREEN
                    // shows, and clears mLoadQtp.
                    VideoView.PLAYER_NORMAL -> {
                        mLoadQtp = false
                        customVodControlView.isFlaglecase = true

                        Log.e("PLAYER_FULL_SCREEN", "" + mLoadQtp)
                        customVodControlView.linear_lecase.visibility = View.GONE
                        if (controller.watachView.visibility == View.VISIBLE) {
                            watchVideoView!!.visibility = View.GONE
                        }
                        if (customVodControlView.llVipTip.visibility == View.VISIBLE) {
                            customVodControlView.llVipTip.visibility = View.GONE
                        }
                        nativeAdContainer?.let {
                            if (nativeAdContainer!!.visibility == View.VISIBLE) {
                                nativeAdContainer!!.visibility = View.GONE
                            }
                        }
                        copyRight()

                    }

                    VideoView.PLAYER_FULL_SCREEN -> {
                        mLoadQtp = true
                        copyRight()
                        customVodControlView.linear_lecase.visibility = View.VISIBLE
                        customVodControlView.isFlaglecase = false
                        if (watchVideoView!!.visibility == View.VISIBLE) {
                            controller.watachView!!.visibility = View.VISIBLE
                        }
                        if (controller.llVipTip.visibility == View.VISIBLE) {
                            customVodControlView.llVipTip.visibility = View.VISIBLE
                        }
                        Log.e("PLAYER_FULL_SCREEN", "" + mLoadQtp)
                        nativeAdContainer?.let {
                            if (nativeAdContainer!!.visibility == View.VISIBLE) {
                                nativeAdContainer!!.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }


    private val mGson =
        Gson()

    private var subscribe: Disposable? = null

    private var pName = ""
    var players: List<VideoData> = ArrayList<VideoData>()
    var mSourceData: List<VideoData> = ArrayList<VideoData>()
    private var playersv1: List<VideoData> = ArrayList()
    var mCurrentSourceData: VideoData = VideoData()
    private var subscribev1: Disposable? = null
    private var selectPosition: Int = 0
    private var selectPositionv1: Int = 0


    private val filters: MutableList<GetVideoDTO.Filter> = ArrayList<GetVideoDTO.Filter>()

    /**
     * True only while the player is in full screen, as set by onPlayerStateChanged.
     */
    private var mLoadQtp = false


    // what: 0 投屏结束回到本地播放, 1 投屏播放下一集, 2 设置倍速
    private val handler = object : Handler() {
        // Each message type expects its own obj type: Long for 0, Int for 1, Float for 2. Any
        // other obj type fails the cast.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    // The position is in seconds and is multiplied by 1000 before the seek, so 90
                    // resumes at 90000 ms. A value of 0 leaves playback at the start.
                    val position = msg.obj as Long
                    projectionScreenTvView!!.visibility = View.GONE
                    // selectPotion must be a valid index into episodesItemAdapter.data.
                    val videoData1 = episodesItemAdapter.data[projectionScreenTvView!!.selectPotion]
                    mCurrentUrl = videoData1.play_url
                    getPlayUrl(false, false)
                    // mCurrEpisodes is 1-based, so selectPotion 0 becomes episode 1.
                    mCurrEpisodes = projectionScreenTvView!!.selectPotion + 1
                    isVideoTv = false
                    //如果检测到播放，则跳转投屏视频到播放位置
                    if (findViewById<AvVideoView>(R.id.mVideoView) != null) {
                        // isVideoTv was cleared just above, so here only the VIP tip visibility
                        // can block the seek.
                        if (controller.llVipTip.visibility != View.VISIBLE && !isVideoTv) {
                            if (position != 0L) {
                                findViewById<AvVideoView>(R.id.mVideoView).skipPositionWhenPlay(
                                    position * 1000
                                )
                                findViewById<AvVideoView>(R.id.mVideoView).resume()
                            }
                        }
                    }
                }

                1 -> {
                    // index is the episode now being cast. The next one starts only if it exists:
                    // with 5 players, index 3 casts episode 4, and index 4 does nothing.
                    val index = msg.obj as Int
                    if (index < players.size - 1) {
                        val lelinkPlayerInfo1 = LelinkPlayerInfo()
                        // players and episodesItemAdapter.data are both indexed with index + 1, so
                        // the adapter list must be at least as long as players.
                        mCurrentUrl = players.get(
                            index + 1
                        ).play_url
                        projectionScreenTvView!!.selectPotion = index + 1
                        val dataBeans =
                            episodesItemAdapter.data
                        // Clearing every flag before marking the next item keeps exactly one
                        // episode selected.
                        for (dataBeans1 in dataBeans) {
                            dataBeans1.select = false
                        }
                        episodesItemAdapter.data[index + 1].select = true
                        episodesItemAdapter.notifyDataSetChanged()
                        lelinkPlayerInfo1.setUrl(mCurrentUrl)
                        lelinkPlayerInfo1.setType(102)
                        projectionScreenTvView!!.visibility = View.VISIBLE
                        LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo1)
                    }
                }

                2 -> {
                    setSpeed = msg.obj as Float
                    findViewById<AvVideoView>(R.id.mVideoView).setSpeed(setSpeed)
                }
            }
        }
    }

}
