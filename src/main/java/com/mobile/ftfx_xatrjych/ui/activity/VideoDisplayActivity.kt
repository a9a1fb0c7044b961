/*
 * Shows one video's detail page and plays its episodes in an AvVideoView. initView builds the
 * views and fires the presenter requests. initVideoDetail runs once both onGetVideoDetailResult
 * and onGetGJs have arrived, in either order. It fills players through playSelectSource, picks an
 * episode from the intent or the saved ObjectBox history, then calls getPlayUrl. getPlayUrl
 * resolves the raw address directly, through the presenter or through the parse endpoints in
 * listGjs, and ends in isPlayVideo. Most methods share mCurrentUrl, the 1-based mCurrEpisodes, the
 * source index selectPosition and players, so these must change together.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Html
import android.text.Layout
import android.text.SpannableString
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.graphics.TypefaceCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.hutool.core.util.StrUtil
import cn.hutool.json.JSONUtil
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import xyz.doikki.videocontroller.component.CompleteView
import xyz.doikki.videocontroller.component.GestureView
import xyz.doikki.videocontroller.component.PrepareView
import xyz.doikki.videocontroller.component.TitleView
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.util.L
import xyz.doikki.videoplayer.util.PlayerUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.hpplay.sdk.source.api.LelinkPlayerInfo
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.idlestar.ratingstar.RatingStarView
import com.library.flowlayout.FlowLayoutManager
import com.library.flowlayout.SpaceItemDecoration
import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.onClick
import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.ftfx_xatrjych.common.App
import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.dao.ObjectBox
import com.mobile.ftfx_xatrjych.dao.entity.VideoHistoryEntity
import com.mobile.ftfx_xatrjych.dao.entity.VideoHistoryEntity_
import com.mobile.ftfx_xatrjych.data.bean.AdInfoBean
import com.mobile.ftfx_xatrjych.data.bean.CommentAddBean
import com.mobile.ftfx_xatrjych.data.bean.DanMUModule
import com.mobile.ftfx_xatrjych.data.bean.DownModule
import com.mobile.ftfx_xatrjych.data.bean.LoginInfoBean
import com.mobile.ftfx_xatrjych.data.bean.MovieCommentBean
import com.mobile.ftfx_xatrjych.data.bean.Player
import com.mobile.ftfx_xatrjych.data.bean.SettingMdule
import com.mobile.ftfx_xatrjych.data.bean.VideoBean
import com.mobile.ftfx_xatrjych.data.bean.VideoData
import com.mobile.ftfx_xatrjych.data.bean.VideoDetailBean
import com.mobile.ftfx_xatrjych.data.bean.VideoGJBean
import com.mobile.ftfx_xatrjych.data.bean.VideoListBean
import com.mobile.ftfx_xatrjych.data.bean.actorInfos
import com.mobile.ftfx_xatrjych.data.bean.adversModule
import com.mobile.ftfx_xatrjych.data.bean.channelBean
import com.mobile.ftfx_xatrjych.data.dto.GetVideoDTO
import com.mobile.ftfx_xatrjych.data.dto.GetVideoDTO.Filter
import com.mobile.ftfx_xatrjych.data.events.ClickShareEvent
import com.mobile.ftfx_xatrjych.data.events.CollectVideoEvent
import com.mobile.ftfx_xatrjych.data.events.PaySuccessEvent
import com.mobile.ftfx_xatrjych.data.events.UnCollectVideoEvent
import com.mobile.ftfx_xatrjych.data.events.UserLoginEvent
import com.mobile.ftfx_xatrjych.enity.VideoConfigEntityV2
import com.mobile.ftfx_xatrjych.ext.jump
import com.mobile.ftfx_xatrjych.injection.component.DaggerCloudMovieComponent
import com.mobile.ftfx_xatrjych.injection.module.VideoModule
import com.mobile.ftfx_xatrjych.m3u8download.ACache
import com.mobile.ftfx_xatrjych.m3u8download.DownLoadingUtil
import com.mobile.ftfx_xatrjych.m3u8download.DownloadService
import com.mobile.ftfx_xatrjych.m3u8download.EncryptM3U8Server
import com.mobile.ftfx_xatrjych.m3u8download.M3U8Downloader
import com.mobile.ftfx_xatrjych.m3u8download.MD5Utils
import com.mobile.ftfx_xatrjych.presenter.VideoDetailPresenter
import com.mobile.ftfx_xatrjych.presenter.view.VideoDetailView
import com.mobile.ftfx_xatrjych.ui.AvVideoView
import com.mobile.ftfx_xatrjych.ui.MyWebView
import com.mobile.ftfx_xatrjych.ui.adapter.CommentAdapter
import com.mobile.ftfx_xatrjych.ui.adapter.EpisodesItemAdapter
import com.mobile.ftfx_xatrjych.ui.adapter.EpisodesItemV3Adapter
import com.mobile.ftfx_xatrjych.ui.adapter.MovieV1Adapter
import com.mobile.ftfx_xatrjych.ui.adapter.VideoTabsAdapter
import com.mobile.ftfx_xatrjych.ui.adapter.VideoTagAdapter
import com.mobile.ftfx_xatrjych.ui.adapter.VideoTagV1Adapter
import com.mobile.ftfx_xatrjych.ui.dialog.EpisodesChooseDialog
import com.mobile.ftfx_xatrjych.ui.dialog.EpisodesChooseV2Dialog
import com.mobile.ftfx_xatrjych.ui.dialog.EpisodesChooseV3Dialog
import com.mobile.ftfx_xatrjych.ui.dialog.EpisodesDetailDialog
import com.mobile.ftfx_xatrjych.ui.dialog.EpisodesSavePhotoDialog
import com.mobile.ftfx_xatrjych.utils.AESUtil
import com.mobile.ftfx_xatrjych.utils.AnalyticsUtils
import com.mobile.ftfx_xatrjych.utils.JsonReaderUtils
import com.mobile.ftfx_xatrjych.utils.ProgressManagerImpl
import com.mobile.ftfx_xatrjych.utils.SaveLikeUtils
import com.mobile.ftfx_xatrjych.utils.ScreenUtil
import com.mobile.ftfx_xatrjych.utils.StringUtil
import com.mobile.ftfx_xatrjych.utils.UserPrefsUtils
import com.mobile.ftfx_xatrjych.utils.Utils
import com.mobile.ftfx_xatrjych.view.SearchEditText
import com.mobile.ftfx_xatrjych.view.component.AdControlView
import com.mobile.ftfx_xatrjych.view.component.CustomController
import com.mobile.ftfx_xatrjych.view.component.CustomVodControlView
import com.mobile.ftfx_xatrjych.view.component.ErrorView
import com.mobile.ftfx_xatrjych.view.component.ProjectionScreenTvView
import com.orhanobut.hawk.Hawk
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.shehuan.nicedialog.NiceDialog
import com.tb.mob.RewardPosition
import com.tb.mob.TbManager
import com.tb.mob.config.TbRewardVideoConfig
import com.wy.ftfx_xatrjych.R
import io.objectbox.Box
import io.objectbox.android.AndroidScheduler
import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.text.ParseException
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.RequestBody
import org.apache.commons.lang3.RandomUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

class VideoDisplayActivity : BaseMvpActivity<VideoDetailPresenter>(), VideoDetailView {

    /**
     * Intent extra keys and video type values. initView reads the same literal strings rather than
     * these constants, and falls back to "c" (VALUE_LONG_MOVIE) when no type is passed.
     * Guessed-alike clicks also launch this screen with type "c".
     */
    companion object {
        const val VALUE_LONG_MOVIE = "c"
        const val VALUE_SORT_MOVIE = "d"
        const val VIDEO_ID = "VIDEO_ID"
        const val VIDEO_TITLE = "VIDEO_TITLE"
        const val VIDEO_TYPE = "VIDEO_TYPE"
    }

    /**
     * Latest detail from the presenter, null until onGetVideoDetailResult sees a present result.
     * The download and feedback episode dialogs return early while it is null. downloadVideo reads
     * its title, picture and players without a null check.
     */
    private var resultVideoDetailBean: VideoDetailBean? = null
    lateinit var actorAdapter: VideoTagV1Adapter

    /**
     * Watch-history store, assigned in initView. addWatchHistory (run from onDestroy) and
     * initVideoDetail look records up here by videoId, so initView must have run before either of
     * them.
     */
    private lateinit var videoHistoryBox: Box<VideoHistoryEntity>
    /**
     * Query over all history records ordered by date. initView subscribes VideoHistoryObserver to
     * it on the main thread, so the observer is handed the results again whenever the box changes.
     */
    private lateinit var videoHistoryQuery: Query<VideoHistoryEntity>

    lateinit var extTypeAdapter: VideoTagAdapter
    lateinit var videoTagAdapter: VideoTagAdapter

    /**
     * Cast target chosen in SearchTvActivity, set in onActivityResult when that screen returns
     * result code 100. While it is null, the projection view's next-episode callback posts nothing
     * to the handler.
     */
    private var lelinkServiceInfo: LelinkServiceInfo? = null
    var projectionScreenTvView: ProjectionScreenTvView? = null
    lateinit var recyclerViewHeader: View

    /**
     * Index into the parse endpoints whose play_key matches the current source key. getPlayUrl
     * resets it to 0 when the address changes or when every endpoint has failed. The request's
     * onError moves it on by one before retrying.
     */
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

    private lateinit var adControlView: AdControlView
    /**
     * Seconds left before setTimeDownload starts local playback, decremented by each one-second
     * tick while above 0. Left at 0, the first tick starts playback.
     */
    private var adsTime = 0

    /**
     * Trial length in minutes from the cached AppConfig videocfg. It is only used to build the
     * trial toast, which appears when the value is above 0.
     */
    var try_time = 0

    private var showJlsp = true


    /**
     * Local server for downloaded m3u8 files. getAds starts it, onPause calls encrypt and onResume
     * calls decrypt. setTimeDownload turns a download path into a local http URL through it, and
     * onDestroy finishes it.
     */
    private val m3u8Server = EncryptM3U8Server()

    private var isDetail = true


    var playersSelect: List<Player> = emptyList()

    /**
     * Extra request headers passed with the setUrl calls in getPlayUrl and getRealUrl. No code in
     * this class adds entries, so those calls send an empty map.
     */
    private var headers: HashMap<String, String> = HashMap()

    /**
     * Ad slots handed to mAdapter in onGetVideosResult. The banner map's SDK4VLIST_H and
     * SDK4VLIST_S keys decide whether a placeholder ad row is inserted into the guessed-alike
     * results, and whether getYouLikeVideos asks for one video fewer.
     */
    private val hashLoadsMap: HashMap<String, channelBean> = HashMap<String, channelBean>()
    private val hashLoadsBannerMap: HashMap<String, adversModule> = HashMap<String, adversModule>()

    /**
     * When true, episodesItemClick first restores players from playersv1 and selectPosition from
     * selectPositionv1. Auto-advance then reads players directly instead of going through
     * episodesItemAdapter.
     */
    private var flagV1: Boolean = false

    private var tag = ""
    private var type_id = ""
    /**
     * Sent as the type field in collect and uncollect requests and stored in watch history.
     */
    private var videoType = VALUE_LONG_MOVIE
    private var videoTitle = ""
    private var score = ""
    private var videoPickName = ""
    private var videoExeType = ""
    private var videoActor = ""
    private var videoDetail = ""
    private var videoCover = ""
    /**
     * Read from the VIDEO_ID extra, and 0 when the extra is missing. It keys the detail, comment,
     * danmaku, rating, like and history requests.
     */
    private var videoId: Long = 0

    var isVipLine:Boolean=false
    /**
     * Comment page, 0-based. Pull-to-refresh and a newly posted comment reset it to 0, and
     * load-more increments it. Page 0 replaces the comment list; later pages append to it.
     */
    private var page = 0

    /**
     * Grid columns and requested item count for guessed-alike videos, set by initRecycler from the
     * configured style. Cells 3 and rows 4 give gridHang 3 and rows 12. A zero cells value keeps
     * gridHang at 1, and rows stays 10 unless both values are non-zero.
     */
    private var gridHang = 1
    private var rows = 10

    /**
     * Cleared in initView once a reward-video ad id (JLSP) is configured and the presenter has
     * been asked for getJx.
     */
    private var onJLSP = true
    private var onJLSPV1 = true

    /**
     * Address of the episode being played. It may first hold a raw source value that getPlayUrl
     * replaces with the resolved http URL. Async parse replies are dropped when it no longer
     * matches the address they were started for. mCurrentUrlv1 keeps the last unresolved address
     * getPlayUrl saw, so a retry of the same address keeps curParseIndex.
     */
    var mCurrentUrl = ""
    var mCurrentUrlv1 = ""

    private var videoIntroduce = ""
    /**
     * Last play state reported to mOnStateChangeListener.
     */
    private var mStateplayer = 1
    /**
     * 当前选集
     */
    private var mCurrEpisodes: Int = 0
    /**
     * Fallback episode number for danmaku: isVipAD_QPSP uses it plus one when mCurrEpisodes is 0.
     * episodesItemClick stores the 0-based clicked position here, while playSelectSource stores
     * mCurrEpisodes.
     */
    private var mCurrEpisodesSelect = 1

    private var isFirst = true
    private var isAddtop = false
    /**
     * Current screen scale step for changeVideoHW, kept in -1..5. The method increments before
     * choosing, so starting from 0 the first tap gives 16:9.
     */
    private var screenScaleStep = 0

    /**
     * Playback speed. Handler message 2 sets it and applies it to the player.
     */
    var setSpeed = 1.0F

    /**
     * Timestamp and count read from the cached VideoNumber JSON in initView. Auto-advance compares
     * the timestamp to the clock and the count to 3.
     */
    private var videoData: Long = 0

    private var copyright = false
    private var isBuyVip = false

    /**
     * 乐播投屏
     */
    private var isLebo = false
    private var qtpFlag = false
    var isVideoTv = false

    /**
     * From videocfg. When set, no trial toast is shown, and initVideoDetail lets the detail's
     * points value decide vipVideo.
     */
    private var not_try: Boolean = false
    private var isQtpLoad = false
    private var vipVideo = false

    private var curFailIndex = -1

    private var skip: Int = 0
    private var videoNumber: Int = 0
    /**
     * Time of the last onStop. onResume requests a full-screen ad when more than 120000 ms (two
     * minutes) have passed since then.
     */
    private var splashTime: Long = 0


    /**
     * Episode dialog opened by showEpisodesDialog. episodesItemClick dismisses it after a valid
     * pick.
     */
    private var dialogs: EpisodesChooseDialog? = null
    /**
     * Parse endpoints, each with a url, a play_key list, headers and the JSON path play_prop.
     * Filled by onGetGJs, which falls back to AppConfig gjs when the presenter passes null.
     */
    private var listGjs: List<VideoGJBean>? = null
    private var videoModule: VideoGJBean? = null
    /**
     * Set by onGetGJs. onGetVideoDetailResult lays the page out only when this is already true;
     * otherwise onGetGJs does it when it arrives.
     */
    private var isGjFLag = false


    private var isLikeMovie = false
    var nativeAdContainer: ViewGroup? = null
    var watchVideoView: LinearLayout? = null


    /**
     * Wall-clock time of the first STATE_PLAYING; 0 means no play is being timed. The STATE_IDLE
     * branch reports the elapsed time and resets it to 0.
     */
    private var mStartPlayTime: Long = 0
    var mCurrDuration: Long = 0
    /**
     * Full and one-line versions of the introduction text. The expand controls swap the header
     * TextView between them.
     */
    private var notElipseString: SpannableString? = null
    private var elipseString: SpannableString? = null //默认显示少点

    /**
     * Danmaku entries for the current episode, replaced by onGetDanmakuResult. The seek-bar
     * progress callback shows each entry once and removes it.
     */
    private var danMUModuleList: MutableList<DanMUModule> = ArrayList() //弹幕内容

    private val mOnStateChangeListener: BaseVideoView.OnStateChangeListener =
        object : BaseVideoView.SimpleOnStateChangeListener() {
            override fun onPlayStateChanged(playState: Int) {
                Log.e("playerState11111", playState.toString())
                mStateplayer = playState
                // An error hides the line-switch tip; playing hides the native ad container.
                when (playState) {
                    VideoView.STATE_ERROR -> {
                        val tv_xianlu = findViewById<TextView>(R.id.tv_xianlu)
                        tv_xianlu.visibility = View.GONE
                    }

                    VideoView.STATE_PLAYING -> {
                        val mVideoView = findViewById<AvVideoView?>(R.id.mVideoView)
                        val videoSize = mVideoView!!.videoSize
                        L.d("视频宽：" + videoSize[0])
                        L.d("视频高：" + videoSize[1])
                        // The start time is stored at the first play, not at each resume, so the
                        // later STATE_IDLE branch measures the whole play duration.
                        if (mStartPlayTime == 0L) mStartPlayTime = System.currentTimeMillis()
                        nativeAdContainer?.let {
                            nativeAdContainer!!.visibility = View.GONE
                        }

                    }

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
                    // Runs only after a timed play. Elapsed milliseconds become whole seconds,
                    // then a label by integer division: 45 s gives "45s", 125 s gives "2min" and
                    // 3700 s gives "1hour". Two analytics events are sent, and the timer resets so
                    // the next play is measured afresh.
                    VideoView.STATE_IDLE -> if (mStartPlayTime > 0) {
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
                        val mapStart: HashMap<String, String> =
                            HashMap()
                        mapStart["playtime"] = playtime
                        AnalyticsUtils.setFlag(
                            this@VideoDisplayActivity,
                            "vplay",
                            mapStart
                        )
                        val mapEnd: HashMap<String, String> =
                            HashMap()
                        AnalyticsUtils.setFlag(this@VideoDisplayActivity, "end", mapEnd)
                        mStartPlayTime = 0
                    }
                }
            }

            override fun onPlayerStateChanged(playerState: Int) {
                Log.e("playerState", playerState.toString())
                when (playerState) {
                    VideoView.PLAYER_NORMAL -> {
                        mLoadQtp = false
                        customVodControlView.isLecaseHidden = true

                        Log.e("PLAYER_FULL_SCREEN", "" + mLoadQtp)
                        customVodControlView.linear_lecase.visibility = View.GONE
                        if (controller.watachView.visibility == View.VISIBLE) {
                            watchVideoView!!.visibility = View.VISIBLE
                            controller.watachView.visibility = View.GONE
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
                        customVodControlView.isLecaseHidden = false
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


    val mGson = Gson()

    private var subscribe: Disposable? = null

    /**
     * Name of the selected source, shown in the episode dialogs and in the feedback form.
     */
    private var pName = ""
    /**
     * Episodes of the selected source, rebuilt by playSelectSource. Auto-advance, history, casting
     * and downloads index it with the 1-based mCurrEpisodes minus one.
     */
    private var players: MutableList<VideoData> = ArrayList()
    var mSourceData: MutableList<VideoData> = ArrayList()
    private var playersv1: List<VideoData> = ArrayList()
    /**
     * Episode at selectPosition in players when the detail was laid out. Its title is used when no
     * history exists.
     */
    var mCurrentSourceData: VideoData = VideoData()
    private var subscribev1: Disposable? = null
    /**
     * Index of the selected source in videoTabsAdapter, which holds the filtered source list.
     * getPlayUrl reads the player there to choose how to resolve the address.
     */
    var selectPosition = 0
    private var selectPositionv1: Int = 0


    private val filters: MutableList<GetVideoDTO.Filter> = ArrayList<GetVideoDTO.Filter>()

    private var mLoadQtp = false


    // what: 0 投屏结束回到本地播放, 1 投屏播放下一集, 2 设置倍速
    private val handler = object : Handler() {
        // Posted by the projection view listener set up in initVideoView. msg.obj is a Long time
        // for 0, an Int episode index for 1 and a Float speed for 2.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Casting ended. obj is the TV position, scaled by 1000 for skipPositionWhenPlay,
                // so 90 becomes 90000 ms. A position of 0 leaves the reloaded episode at its
                // start.
                0 -> {
                    val position = msg.obj as Long
                    projectionScreenTvView!!.visibility = View.GONE
                    // selectPosition must be a valid index into episodesItemAdapter.data.
                    val episode = episodesItemAdapter.data[projectionScreenTvView!!.selectPosition]
                    mCurrentUrl = episode.play_url
                    getPlayUrl(false, false)
                    // mCurrEpisodes is 1-based, so selectPosition 0 becomes episode 1.
                    mCurrEpisodes = projectionScreenTvView!!.selectPosition + 1
                    isVideoTv = false
                    //如果检测到播放，则跳转投屏视频到播放位置
                    if (findViewById<AvVideoView>(R.id.mVideoView) != null) {
                        if (controller.llVipTip.visibility != View.VISIBLE && !isVideoTv) {
                            if (position != 0L) {
                                findViewById<AvVideoView>(R.id.mVideoView).skipPositionWhenPlay(
                                    (position * 1000).toInt()
                                )
                                findViewById<AvVideoView>(R.id.mVideoView).resume()
                            }
                        }
                    }
                }

                // Casts the next episode. With 10 episodes and index 8, episode index 9 is cast
                // and selected in the list. At index 9 nothing happens, because there is no next
                // one.
                1 -> {
                    val index = msg.obj as Int
                    if (index < players.size - 1) {
                        val lelinkPlayerInfo = LelinkPlayerInfo()
                        mCurrentUrl = players.get(
                            index + 1
                        ).play_url
                        projectionScreenTvView!!.selectPosition = index + 1
                        val dataBeans =
                            episodesItemAdapter.data
                        for (dataBean in dataBeans) {
                            dataBean.isSelect = false
                        }
                        episodesItemAdapter.data[index + 1].isSelect = true
                        episodesItemAdapter.notifyDataSetChanged()
                        lelinkPlayerInfo.setUrl(mCurrentUrl)
                        lelinkPlayerInfo.setType(LelinkSourceSDK.MEDIA_TYPE_VIDEO)
                        projectionScreenTvView!!.visibility = View.VISIBLE
                        LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo)
                    }
                }

                2 -> {
                    setSpeed = msg.obj as Float
                    findViewById<AvVideoView>(R.id.mVideoView).setSpeed(setSpeed)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Runs before the views are built and stores the is_show_vip_tip flag as false in Hawk.
     */
    override fun initSetting() {
        Hawk.put("is_show_vip_tip", false)
    }

    /**
     * Builds the Dagger graph, injects mPresenter and points the presenter back at this view, so
     * its callbacks land here.
     */
    override fun injectComponent() {
        DaggerCloudMovieComponent.builder().activityComponent(mActivityComponent)
            .videoModule(VideoModule()).build().inject(this)
        mPresenter.mView = this
    }

    /**
     * episodesItemAdapter is created first because initVideoDetail and the handler use it.
     * recyclerViewHeader is inflated before initRecycler adds it to mAdapter and before
     * initDetailTagRecycler looks up its lists. initVideoView creates controller, which later
     * callbacks dereference.
     */
    @SuppressLint("SetTextI18n", "CheckResult")
    override fun initView() {
        var videocfg: SettingMdule.VideocfgBean?
        episodesItemAdapter = EpisodesItemAdapter(R.layout.item_episodes_layout2)
        //AppConfig
        val settingModule =
            mGson.fromJson(ACache.get(this).getAsString("AppConfig"), SettingMdule::class.java)
        // AppConfig videocfg decides whether the video is VIP-only and sets the trial length. With
        // a 5-minute trial, a VIP video that allows trials toasts 当前视频试看5分钟. A missing config
        // leaves vipVideo and not_try false.
        if (settingModule != null && settingModule.videocfg != null) {
            (settingModule.videocfg.isVip.also {
                vipVideo = it
            })
            videocfg = settingModule.videocfg!!
            not_try = videocfg.isNot_try
            videocfg = settingModule.videocfg!!
            try_time = videocfg.try_time.toInt()
            if (vipVideo && !not_try) {
                if (try_time > 0) {
                    ToastUtils.showShort("当前视频试看" + try_time + "分钟")
                }
            }
        }
        // VideoNumber holds a count and a timestamp, used later to set qtpFlag on auto-advance.
        // The object read here is written back as it is.
        if (ACache.get(this).getAsJSONObject("VideoNumber") != null) {
            val videoNumberJson = ACache.get(this).getAsJSONObject(
                "VideoNumber"
            )
            videoNumber = videoNumberJson.getInt("videoNumber")
            videoData = videoNumberJson.getLong("videoData")
            ACache.get(this).put("VideoNumber", videoNumberJson)
        }
        watchVideoView = findViewById(R.id.watachView)
        // Registered once; onDestroy unregisters. The @Subscribe handlers below react to share
        // clicks and to payment success.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        findViewById<ImageView>(R.id.iv_top_back).onClick { finish() }
        // The icon toggles danmaku on and off; the text opens the danmaku input on the control
        // view.
        findViewById<ImageView>(R.id.iv_av_danmaku).setOnClickListener {
            onDanmakuChanged(false)
        }
        findViewById<TextView>(R.id.tv_av_danmaku).setOnClickListener {
            customVodControlView.showDanmaku(true)
        }
        // Applies the saved danmaku preference, which is on by default, before any episode plays.
        onDanmakuChanged(true)
        ImmersionBar.with(this).statusBarDarkFont(false).init()
        videoType = intent.extras?.getString("VIDEO_TYPE") ?: "c"
        videoId = intent.extras?.getLong("VIDEO_ID") ?: 0L
        if (videoId == 0L) {
            videoId = intent.getLongExtra("VIDEO_ID", 0L)
        }

        // The like state is local (SaveLikeUtils) and separate from the server-side collect
        // handled by cbLike.
        if (SaveLikeUtils.getSaveLike(videoId)) {
            findViewById<ImageView>(R.id.ivLike).setImageResource(R.mipmap.iv_savelike_on)
        } else {
            findViewById<ImageView>(R.id.ivLike).setImageResource(R.mipmap.iv_savelike)
        }
        videoTitle = intent.extras?.getString("VIDEO_TITLE") ?: ""
        recyclerViewHeader = LayoutInflater.from(this).inflate(R.layout.video_detail_list_head,null)
        initRecyclerViewHeaderId(recyclerViewHeader)
        initRecycler()
        initVideoView()
        initDetailTagRecycler()

        getAds()
        whenSwich()

        // isDetail starts true, so the details tab is shown and the comment list hidden.
        isDetail()
        videoHistoryBox = ObjectBox.boxStore.boxFor(VideoHistoryEntity::class.java)

        // watch history entries, ordered by date
        videoHistoryQuery = videoHistoryBox.query().order(VideoHistoryEntity_.date).build()
        videoHistoryQuery.subscribe().on(AndroidScheduler.mainThread()).observer(VideoHistoryObserver)
        // With a reward ad configured, the presenter's getJx result decides whether the
        // watch-video prompt stays visible (see onGetJxResult).
        if (StrUtil.isNotBlank(App.ads?.get("JLSP"))) {
            getJx()
            onJLSP = false
        }
    }

    /**
     * Wires the details/comments tabs, the comment list with paging, and comment posting. Opening
     * a comment starts CommentDatailActivity under request code 200, with the comment passed as
     * JSON. A RESULT_OK from it refreshes the user in onActivityResult.
     */
    fun whenSwich() {
        findViewById<RelativeLayout>(R.id.linear_discuss).setOnClickListener {
            isDetail = true
            isDetail()
        }

        findViewById<RelativeLayout>(R.id.linear_comment).setOnClickListener {
            isDetail = false
            isDetail()
        }
        commentAdapter = CommentAdapter(R.layout.item_comments_view)
        findViewById<RecyclerView>(R.id.recyclerViewComent).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerViewComent).adapter = commentAdapter
        commentAdapter!!.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this@VideoDisplayActivity, CommentDatailActivity::class.java)
            val gson = Gson()
            intent.putExtra("jsonString", gson.toJson(commentAdapter!!.data[position]))
            startActivityForResult(intent, 200)
        }
        // Refresh loads page 0 again, which replaces the list. Load-more asks for the next page,
        // which is appended.
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnRefreshListener {
            page = 0
            getCommentData()
        }
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnLoadMoreListener {
            page++
            getCommentData()
        }
        findViewById<SearchEditText>(R.id.tv_home_search).setOnSearchClickListener(object :
            SearchEditText.OnSearchClickListener {
            // Posting needs a login and non-empty text. The text is sent with the access token and
            // videoId, and onCommentAddResult clears the box and reloads from page 0.
            override fun onSearchClick(view: View?, keyword: String) {
                if (!AppConstant.isUserLogin()) {
                    loginUser()
                    return
                }
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showShort("请输入内容")
                    return
                }
                mPresenter.getCommentAdd(
                    UserPrefsUtils.getAccesstoken(),
                    videoId.toInt(),
                    findViewById<SearchEditText>(R.id.tv_home_search).text.toString()
                )
            }

            override fun onClearClick(view: View?) {

            }
        })
    }

    /**
     * Both tab titles are first reset to the unselected colour and both panels hidden, so each
     * branch only shows its own side. Each call builds the two typefaces again from font
     * resources.
     */
    fun isDetail() {
        findViewById<TextView>(R.id.tv_discuss).setTextColor(resources.getColor(R.color.color_555555))
        findViewById<TextView>(R.id.tv_comments).setTextColor(resources.getColor(R.color.color_555555))
        // The selected tab's title gets selectedTypeface and the other tab gets unselectedTypeface.
        val selectedTypeface = TypefaceCompat.createFromResourcesFontFile(
            this@VideoDisplayActivity,
            resources,
            R.font.acumin_bdpro,
            "",
            Typeface.NORMAL,
        )
        val unselectedTypeface = TypefaceCompat.createFromResourcesFontFile(
            this@VideoDisplayActivity,
            resources,
            R.font.acumin_rpro,
            "",
            Typeface.NORMAL,
        )
        findViewById<View>(R.id.iv_detail).visibility = View.GONE
        findViewById<View>(R.id.iv_comment).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rvLikeVideo).visibility = View.GONE
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).visibility = View.GONE
        when (isDetail) {
            true -> {
                findViewById<View>(R.id.iv_detail).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rvLikeVideo).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_discuss).typeface = selectedTypeface
                findViewById<TextView>(R.id.tv_comments).typeface = unselectedTypeface
                findViewById<LinearLayout>(R.id.linear_message).visibility = View.GONE
                findViewById<TextView>(R.id.tv_discuss).setTextColor(resources.getColor(R.color.color_222222))
            }

            false -> {
                // The empty-comments message shows only when the adapter holds no comments.
                if (commentAdapter!!.getData() != null && commentAdapter!!.getData().size != 0) {
                    findViewById<LinearLayout>(R.id.linear_message).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.linear_message).visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.tv_comments).typeface = selectedTypeface
                findViewById<TextView>(R.id.tv_discuss).typeface = unselectedTypeface
                findViewById<View>(R.id.iv_comment).visibility = View.VISIBLE
                findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.tv_comments).setTextColor(resources.getColor(R.color.color_222222))
            }

        }
    }

    /**
     * Starts the local m3u8 server and ignores any failure, so the two presenter ad requests still
     * go out.
     */
    private fun getAds() {
        try {
            m3u8Server.execute()
        } catch (e: Exception) {
        }
        mPresenter.getAds(1)
        mPresenter.getAds(2)
    }

    /**
     * Builds the controller and adds its components in a fixed order: ad view, prepare, complete,
     * error, projection, title, VOD controls, gestures. It wires each button, then attaches the
     * controller, a ProgressManagerImpl for saved positions and mOnStateChangeListener to the
     * player.
     */
    private fun initVideoView() {
        controller = CustomController(this)
        // Casting starts in SearchTvActivity with the current address. A chosen device comes back
        // as result code 100 under request 200 and is handled in onActivityResult. The page button
        // and the control-view button do the same thing.
        findViewById<ImageView>(R.id.iv_lecast).setOnClickListener {
            val intent: Intent = Intent(this@VideoDisplayActivity, SearchTvActivity::class.java)
            intent.putExtra("mCurrentUrl", mCurrentUrl)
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
        // Controller callbacks. The VIP check only hides the activation hints, share and invite
        // open ExchangeVipActivity, and the VIP button shows the customer popup when AppConfig has
        // a published customer entry.
        controller.setListener(object : CustomController.OnClickItemListener {
            override fun onClickCheckVip() {
                checkHasUser(false)
            }

            override fun onClickShareEvent() {
                startActivity<ExchangeVipActivity>("KEY_ENTER_TYPE" to "videoDetails")
            }

            override fun onClickVipEvent() {
                val settingModule = mGson.fromJson<SettingMdule>(
                    ACache.get(this@VideoDisplayActivity).getAsString("AppConfig"),
                    SettingMdule::class.java
                )
                if (settingModule != null) {
                    if (settingModule.customer != null
                        && settingModule.customer.isPublished
                    ) {
                        showPopupWindow(settingModule.customer)
                    }
                }
            }

            override fun onClickInventEvent() {
                startActivity<ExchangeVipActivity>("KEY_ENTER_TYPE" to "videoDetails")
            }

        })

        controller.setEnableOrientation(true)

        adControlView = AdControlView(this)
        // Tapping the pre-roll ad opens its target through jump when it has a URL; skipping starts
        // the main video.
        adControlView.setListener(object : AdControlView.AdControlListener {
            override fun onAdClick(adUrl: String?, action: String?, tarObjectId: String?) {
                if (adUrl != null) {
                    jump(this@VideoDisplayActivity, action, adUrl, tarObjectId)
                }
            }

            override fun onSkipAd() {
                findViewById<AvVideoView>(R.id.mVideoView).start()
            }
        })
        controller.addControlComponent(adControlView)

        val prepareView = PrepareView(this)//准备播放界面
        controller.addControlComponent(prepareView)
        val completeView = CompleteView(this)//自动完成播放界面
        controller.addControlComponent(completeView)
        val errorView = ErrorView(this)//错误界面
        errorView.setListener(ErrorViewClickListener(this))
        controller.addControlComponent(errorView)
        projectionScreenTvView = ProjectionScreenTvView(this)//投屏
        // out posts message 0 with the TV position to return to local playback. selectPosition
        // posts message 1 to cast the next episode.
        projectionScreenTvView!!.setListener(object : ProjectionScreenTvView.OnClickItemListener {
            override fun onUpdate() {
                val intent: Intent = Intent(this@VideoDisplayActivity, SearchTvActivity::class.java)
                intent.putExtra("mCurrentUrl", mCurrentUrl)
                startActivityForResult(intent, 200)
            }

            override fun out(time: Long) {
                val message = Message()
                message.what = 0
                message.obj = time
                handler.sendMessage(message)
            }

            override fun selectPosition(position: Int) {
                // When lelinkServiceInfo is null no message is posted, so the next episode is not
                // cast.
                if (lelinkServiceInfo == null) return
                val message = Message()
                message.what = 1
                message.obj = position
                handler.sendMessage(message)
            }

        })
        // Restarts the current address from the beginning, hides the page's watch prompt and loads
        // the reward video. The controller's tv_getNumber and the page's tv_getNumber behave the
        // same.
        controller.tv_getNumber.setOnClickListener {
            findViewById<AvVideoView>(R.id.mVideoView).release()
            findViewById<AvVideoView>(R.id.mVideoView).setUrl(mCurrentUrl)
            findViewById<AvVideoView>(R.id.mVideoView).start()
            watchVideoView!!.setVisibility(View.GONE)

            platVideoAds()
        }
        findViewById<TextView>(R.id.tv_getNumber).setOnClickListener {
            findViewById<AvVideoView>(R.id.mVideoView).release()
            findViewById<AvVideoView>(R.id.mVideoView).setUrl(mCurrentUrl)
            findViewById<AvVideoView>(R.id.mVideoView).start()
            watchVideoView!!.setVisibility(View.GONE)
            platVideoAds()

        }
        findViewById<TextView>(R.id.tv_finish).setOnClickListener {
            finish()
        }
        // Pauses a playing video and records isBuyVip before the reward ad loads; the ad's onClose
        // resumes the player.
        findViewById<TextView>(R.id.tv_get).setOnClickListener {
            if (findViewById<AvVideoView>(R.id.mVideoView)!!.isInPlaybackState) {
                findViewById<AvVideoView>(R.id.mVideoView).pause()
                isBuyVip = true
            }
            watchVideoView!!.setVisibility(View.GONE)
            platVideoAds()
        }

        // checkHasUser(true) hides the activation hints and toasts when the user is not a VIP.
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

            // Shows danmaku whose offset is less than 3.5 s behind the playhead, then removes them
            // so each appears once. i-- keeps the index on the element that slid into place. At
            // 10000 ms, offset 8000 (2000 behind) shows; offsets 5000 (5000 behind) and 10000 (0
            // behind) stay in the list.
            override fun setOnProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                Log.e("offset_ms:", "" + findViewById<AvVideoView>(R.id.mVideoView).currentPosition)
                var i = 0
                while (i < danMUModuleList.size) {
                    val danMUModule = danMUModuleList[i]
                    if (findViewById<AvVideoView>(R.id.mVideoView).currentPosition - danMUModule.offset_ms > 0 &&
                            findViewById<AvVideoView>(R.id.mVideoView).currentPosition - danMUModule.offset_ms < 3500) {

                        findViewById<AvVideoView>(R.id.mVideoView).addDanmaku(danMUModule.content, false)

                        danMUModuleList.removeAt(i)
                        i--
                    }
                    i++
                }
            }

            // Sends the typed text in white at the current player position, for this video and
            // user.
            override fun sendDanmaku(msg: String?) {
                mPresenter.sendDanmaku(msg!!, findViewById<AvVideoView>(R.id.mVideoView).currentPosition, "#FFFFFF", videoId.toInt(), UserPrefsUtils.getAccesstoken())
            }

            // Pausing from the control view logs a playpause analytics event with no parameters.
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
        customVodControlView.showBottomProgress(false)
        controller.addControlComponent(customVodControlView)
        val gestureView = GestureView(this)
        controller.addControlComponent(gestureView)

        // Allows seeking by gesture; setEnableInNormal below also enables gestures in portrait.
        controller.setCanChangePosition(true)
        controller.tv_finish.setOnClickListener { finish() }
        controller.tv_get.setOnClickListener {
            if (findViewById<AvVideoView>(R.id.mVideoView)!!.isInPlaybackState) {
                findViewById<AvVideoView>(R.id.mVideoView).pause()
                isBuyVip = true
            }
            controller.watachView!!.setVisibility(View.GONE)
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

    // Cycles through the screen scale modes on each call
    private fun changeVideoHW() {
        // Starting from 0, taps give 16:9, 4:3, original, fill, centre crop, then default. Step 5
        // sets -1, so the next increment lands on 0. Both the page label and the control-view
        // label are updated.
        screenScaleStep++
        if (screenScaleStep == 0) {
            val tvExpansion = findViewById<TextView>(R.id.iv_expansion)
            tvExpansion.text = "默认"
            customVodControlView.iv_expansion.text = "默认"
            findViewById<AvVideoView>(R.id.mVideoView).setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT)
        } else if (screenScaleStep == 1) {
            val tvExpansion = findViewById<TextView>(R.id.iv_expansion)
            tvExpansion.text = "16:9"
            customVodControlView.iv_expansion.text = "16:9"
            findViewById<AvVideoView>(R.id.mVideoView).setScreenScaleType(VideoView.SCREEN_SCALE_16_9)
        } else if (screenScaleStep == 2) {
            val tvExpansion = findViewById<TextView>(R.id.iv_expansion)
            tvExpansion.text = "4:3"
            customVodControlView.iv_expansion.text = "4:3"
            findViewById<AvVideoView>(R.id.mVideoView).setScreenScaleType(VideoView.SCREEN_SCALE_4_3)
        } else if (screenScaleStep == 3) {
            val tvExpansion = findViewById<TextView>(R.id.iv_expansion)
            tvExpansion.text = "原始大小"
            customVodControlView.iv_expansion.text = "原始大小"
            findViewById<AvVideoView>(R.id.mVideoView).setScreenScaleType(VideoView.SCREEN_SCALE_ORIGINAL)
        } else if (screenScaleStep == 4) {
            val tvExpansion = findViewById<TextView>(R.id.iv_expansion)
            tvExpansion.text = "填充"
            customVodControlView.iv_expansion.text = "填充"
            findViewById<AvVideoView>(R.id.mVideoView).setScreenScaleType(VideoView.SCREEN_SCALE_MATCH_PARENT)
        } else if (screenScaleStep == 5) {
            val tvExpansion = findViewById<TextView>(R.id.iv_expansion)
            tvExpansion.text = "居中裁剪"
            customVodControlView.iv_expansion.text = "居中裁剪"
            screenScaleStep = -1
            findViewById<AvVideoView>(R.id.mVideoView).setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP)
        }
    }

    /**
     * Three header lists: tags in a flow layout with 3 dp gaps, actors, and extra types. A tap
     * opens MoreVideoActivity titled with the tapped text. Index or cast failures are swallowed.
     */
    private fun initDetailTagRecycler() {
        videoTagAdapter = VideoTagAdapter(R.layout.item_video_tag_layout)
        val rvVideoDetailTag = recyclerViewHeader.findViewById<RecyclerView>(R.id.rvVideoDetailTag)
        rvVideoDetailTag.addItemDecoration(SpaceItemDecoration(SizeUtils.dp2px(3f)))
        rvVideoDetailTag.layoutManager = FlowLayoutManager()
        rvVideoDetailTag.adapter = videoTagAdapter
        videoTagAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            try {
                val tag = videoTagAdapter.data[position]
                if (!TextUtils.isEmpty(tag)) {
                    val filter = GetVideoDTO.Filter()
                    filter.type = "tag"
                    filter.pvalue = tag
                    // 跳转到类似视频
                    this.startActivity<MoreVideoActivity>(Pair("TITLE_NAME", tag))
                }
            } catch (e: Exception) {

            }
        }


        actorAdapter = VideoTagV1Adapter(R.layout.item_video_actor_layoutv1)
        val actorRv = recyclerViewHeader.findViewById<RecyclerView>(R.id.rvActor)
        actorRv.adapter = actorAdapter
        actorAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            try {
                // Actor items are actorInfos, so the tap passes the actor's name.
                val data = actorAdapter.data[position] as actorInfos
                this.startActivity<MoreVideoActivity>(Pair("TITLE_NAME", data.name))
            } catch (e: Exception) {
                
            }
        }


        extTypeAdapter = VideoTagAdapter(R.layout.item_video_actor_layout)
        val extTypeRv = recyclerViewHeader.findViewById<RecyclerView>(R.id.ext_types_rv)
        extTypeRv.adapter = extTypeAdapter
        extTypeAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->

            try {
                val tag = extTypeAdapter.data[position]
                this.startActivity<MoreVideoActivity>(Pair("TITLE_NAME", tag))
            } catch (e: Exception) {

            }
        }
    }

    /**
     * A download_url extra plays the local file. Otherwise the detail is requested, and when
     * getVideoDetail returns false a play_url extra is played directly. User info and the first
     * comment page are requested in every case; exceptions in the playback part are ignored.
     */
    override fun initData() {
        try {
            val download_url = intent.getStringExtra("download_url")
            if (!TextUtils.isEmpty(download_url)) setTimeDownload() else { // 非下载记录播放
                if (!mPresenter.getVideoDetail(videoId.toString())) {
                    if (intent.getStringExtra("play_url") != null) {
                        findViewById<AvVideoView>(R.id.mVideoView).setUrl(getUrl())
                        isPlayVideo()
                    }
                }
            }

        } catch (e: Exception) {
            
        }

        getUserInfo()
        getCommentData()
    }

    fun getJx() {
        mPresenter.getJx()
    }

    /**
     * Only logged-in users are refreshed; the answer arrives in userInfo.
     */
    fun getUserInfo(){
        // 请求用户信息
        
        if (AppConstant.isUserLogin()){
            
            mPresenter.userInfo(UserPrefsUtils.getAccesstoken())
        }
    }

    // 评论
    fun getCommentData(){
        // Page size 10 matches the fewer-than-10 end check in onGetMovieCommentResult. Logged-out
        // users send an empty token.
        if (!AppConstant.isUserLogin()){
            
            mPresenter.getComment("",page,videoId.toInt(),10)
        }else{
            mPresenter.getComment(UserPrefsUtils.getAccesstoken(),page,videoId.toInt(),10)
        }
    }

    /**
     * Request 200 is shared by the cast search, login, comment detail and VIP screens; result 100
     * means a cast device was picked. onActivityResult runs before onResume, so the isVideoTv set
     * here stops onResume from resuming local playback. onResume then clears the flag.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 200 && resultCode == 100){
            isVideoTv = true
            lelinkServiceInfo = data!!.getParcelableExtra("lelinkServiceInfo")
            val lelinkPlayerInfo = LelinkPlayerInfo()
            lelinkPlayerInfo.url = mCurrentUrl
            lelinkPlayerInfo.type = 102
            // mCurrEpisodes is 1-based and the projection view is 0-based. Episode 3 selects index
            // 2, and 0 (nothing chosen) clamps to 0.
            projectionScreenTvView!!.selectPosition = Math.max(mCurrEpisodes - 1, 0)

            projectionScreenTvView!!.visibility = View.VISIBLE
            projectionScreenTvView!!.setPlayerListener(lelinkServiceInfo)

            if (findViewById<AvVideoView>(R.id.mVideoView) != null){
                val videoView = findViewById<AvVideoView>(R.id.mVideoView)
                // The start position is whole seconds, so 65400 ms becomes 65. The local player is
                // paused so only the TV plays.
                lelinkPlayerInfo.startPosition = (videoView.currentPosition / 1000).toInt()

                findViewById<AvVideoView>(R.id.mVideoView).pause()

            }
            LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo)

        }

        // A plain RESULT_OK from the login, VIP or comment screens refreshes the user info.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK){
            getUserInfo()
        }
    }

    /**
     * Sizes and loads the BANNER_2 banner once the ad container has a width. Then it sets the
     * section labels from text resources and wires the header's like, share, feedback, points,
     * rating and refresh buttons.
     */
    private fun initRecyclerViewHeaderId(headerView: View) {
        val layout = headerView.findViewById(R.id.express_ad_container) as FrameLayout
        layout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val container = headerView.findViewById(R.id.express_ad_container) as FrameLayout
                // The listener fires on every layout pass, so the width is read here once the
                // container has been measured. The banner is then 90 px wider than that. Example:
                // a measured width of 630 gives bannerWidth = 720 and bannerHeight =
                // 720 * 110 / 160 = 495, using integer division.
                val bannerWidth = container.width + 90
                var layout = headerView.findViewById(R.id.express_ad_container) as FrameLayout
                val params = layout.layoutParams
                Log.i("width", "" + bannerWidth)
                layout = headerView.findViewById(R.id.express_ad_container) as FrameLayout
                // The listener is removed before the BANNER_2 check. With no banner configured,
                // the container keeps its layout size and the listener does not run again.
                layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (!StrUtil.isNotBlank(App.ads?.get("BANNER_2"))) {
                    return
                }
                // Banner keeps a 160:110 aspect ratio
                val bannerHeight = bannerWidth * 110 / 160
                params.height = bannerHeight
                params.width = bannerWidth
                layout = headerView.findViewById(R.id.express_ad_container) as FrameLayout
                layout.layoutParams = params
                App.instance.loadTempAd(App.ads?.get("BANNER_2"), bannerWidth, bannerHeight, this@VideoDisplayActivity.findViewById(R.id.express_ad_container) as FrameLayout, this@VideoDisplayActivity)
            }
        })
        val vd_info_date = Utils.getTextResource("vd_info_date")
        val vd_info_number = Utils.getTextResource("vd_info_number")
        val vd_info_actor = Utils.getTextResource("vd_info_actor")
        val vd_info_type = Utils.getTextResource("vd_info_type")
        val vd_guess_title = Utils.getTextResource("vd_guess_title")
        var vd_info_ad_img = Utils.getTextResource("vd_info_ad_img")
        // The label text is URL-decoded. If it mentions width and height, the screen width and
        // height are passed to String.format in that order; otherwise only the one it mentions is
        // passed.
        vd_info_ad_img = URLDecoder.decode(vd_info_ad_img, "utf-8")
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
        val tv_scoreall = recyclerViewHeader.findViewById<TextView>(R.id.tv_scoreall)
        tv_scoreall.onClick { showViewRating() }
        // The points icon reflects the cached VIP flag; userInfo and the reward callbacks update
        // it later.
        if (AppConstant.isUserLogin() && (UserPrefsUtils.getLoginInfo().is_vip)) {
            recyclerViewHeader.findViewById<ImageView>(R.id.iv_points).setImageResource(R.mipmap.iv_points_vip)
        } else {
            recyclerViewHeader.findViewById<ImageView>(R.id.iv_points).setImageResource(R.mipmap.iv_points_get)
        }
        // Logged-in non-VIP users get the reward video and logged-out users are sent to login.
        // VIPs get nothing.
        recyclerViewHeader.findViewById<ImageView>(R.id.iv_points).onClick {
            if (AppConstant.isUserLogin() && !UserPrefsUtils.getLoginInfo().is_vip)
                platVideoAds()
            else {
                if (AppConstant.isUserLogin()) return@onClick
                loginUser()
            }
        }
        // The checked state after the tap picks the request. The result callbacks then set the box
        // and post the matching EventBus event.
        cbLike.onClick {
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

    /**
     * The body is the JSON object with the video type, e.g. {"type":"c"}; videoId goes in the path
     * argument.
     */
    private fun collectVideo() {
        val map = mutableMapOf<String, String>()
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
        // Shows the source picker 260 wide, cancelable by touching outside;
        // ChooseSourceDialogConvertListener fills its views.
        NiceDialog.init()
            .setLayoutId(R.layout.dialog_slect_source)
            .setConvertListener(ChooseSourceDialogConvertListener(this))
            .setWidth(260)
            .setOutCancel(true)
            .setAnimStyle(R.style.SignDialogAnim)
            .show(this.supportFragmentManager)
    }

    /**
     * Called on PaySuccessEvent. Pushes the current VIP state to both control layers.
     */
    fun refreshVipStatus() {
        isVipLine = AppConstant.isVip()
        controller.setIsVip(isVipLine)
        customVodControlView.setIsVip(isVipLine)
    }

    override fun onDestroy() {
        // History is written first because it reads currentPosition and duration from the player,
        // which is paused and released further down.
        addWatchHistory()   //添加历史记录
        //退出不反转视频
        ACache.get(this).put("isReverse", "false")
        EventBus.getDefault().unregister(this)
        findViewById<AvVideoView>(R.id.mVideoView)?.let { it.pause(); it.release() }
        subscribe?.let { it.dispose() }
        subscribev1?.let { it.dispose() }
        task?.cancel()
        m3u8Server.finish()
        TbManager.destroyFeedAll()
        TbManager.destroyRewardVideoAll()
        super.onDestroy()

    }

    /**
     * 添加观看记录
     */
    private fun addWatchHistory() {
        // Playback started with a position extra does not write history.
        if (intent.getIntExtra("position", -1) != -1) {
            return
        }
        val videoHistoryEntity = videoHistoryBox.query().equal(VideoHistoryEntity_.videoId, videoId).build().findFirst()
        // The episode name comes from players by the 1-based number: with 10 episodes and
        // mCurrEpisodes 3 it is players[2]. 0 uses the first episode. A number above the list
        // size, or an empty list, gives an empty name.
        val episodeName: String = if (players != null && players!!.size > 0 && players!!.size >= mCurrEpisodes) {
            if (mCurrEpisodes > 0) {
                players!![mCurrEpisodes - 1].text
            } else {
                players!![0].text
            }
        } else {
            ""
        }
        val mVideoView = findViewById<AvVideoView>(R.id.mVideoView)
        // An existing record is updated with the title plus the episode name, and episode 0 is
        // stored as 1. A new record stores the bare title and mCurrEpisodes as it is.
        if (videoHistoryEntity != null) {
            videoHistoryEntity.name = "$videoTitle $episodeName"
            videoHistoryEntity.type = videoType
            videoHistoryEntity.historyDuration = mVideoView.currentPosition
            videoHistoryEntity.totalDuration = mVideoView.duration
            videoHistoryEntity.cover = videoCover
            videoHistoryEntity.date = Date()
            if (mCurrEpisodes == 0) {
                videoHistoryEntity.episodes = 1
            } else {
                videoHistoryEntity.episodes = mCurrEpisodes
            }
            videoHistoryEntity.videoUrl = mCurrentUrl
            videoHistoryEntity.videoExeType = videoExeType
            videoHistoryEntity.videoActor = videoActor
            videoHistoryBox.put(videoHistoryEntity)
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
        // A full-screen ad is requested after more than two minutes in the background, and only
        // when isCurrentRunningForeground is false. The flag is set true before the request.
        if (!isCurrentRunningForeground) {
            if (System.currentTimeMillis() - splashTime > 120000) {
                val ad = App.ads?.get("QPSP")
                if (StrUtil.isNotBlank(ad)) {
                    isCurrentRunningForeground = true
                    App.instance.requestQPSPAd(ad, this@VideoDisplayActivity)
                }
            }
        }
        // Local playback resumes unless the VIP tip is showing, a cast was just started
        // (isVideoTv) or the projection view is visible. A null projection view counts as not
        // visible.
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
        // Paired with encrypt in onPause. isVideoTv is cleared after its single use above.
        m3u8Server.decrypt()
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

    /**
     * The player gets the back press first, e.g. to leave fullscreen. The activity closes only
     * when the player declines it.
     */
    override fun onBackPressed() {
        // 先交给播放器处理返回键
        val mVideoView = findViewById<AvVideoView>(R.id.mVideoView)
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.onBackPressed()
        }
    }

    /**
     * Sets up the guessed-alike grid from the videocfg map. The cast button is shown in every
     * case, and isLebo records whether the casting app id and secret are configured. guessStyle
     * wins over defaultStyle; with neither, the grid has one column at 16:9.
     */
    private fun initRecycler() {
        mAdapter = MovieV1Adapter(R.layout.item_long_movie_child_layout, videoType)
        mAdapter.flag = true

        val configMap = JsonReaderUtils.getInstance().mapForKey("videocfg")
        val json = Gson().toJson(configMap)
        val videoconfigEntityV2 = Gson().fromJson(json, VideoConfigEntityV2::class.java)

        val ivLecast = findViewById<ImageView>(R.id.iv_lecast)
        val rvLikeVideo = findViewById<RecyclerView>(R.id.rvLikeVideo)

        if (videoconfigEntityV2 != null && videoconfigEntityV2.lebo != null && !TextUtils.isEmpty(videoconfigEntityV2.lebo!!.androidAppid) && !TextUtils.isEmpty(videoconfigEntityV2.lebo!!.androidAppsecret)) {
            isLebo = true
            ivLecast.visibility = View.VISIBLE
        }
        ivLecast.visibility = View.VISIBLE
        if (videoconfigEntityV2 != null) {
            if (videoconfigEntityV2.guessStyle != null) {
                if (videoconfigEntityV2.guessStyle!!.cells != 0) {
                    gridHang = videoconfigEntityV2.guessStyle!!.cells
                }
                if (videoconfigEntityV2.guessStyle!!.cells != 0 && videoconfigEntityV2.guessStyle!!.rows != 0) {
                    // rows is the total count requested, e.g. cells 3 × rows 4 = 12. It stays 10
                    // unless both values are non-zero.
                    rows = videoconfigEntityV2.guessStyle!!.cells * videoconfigEntityV2.guessStyle!!.rows
                }

                rvLikeVideo.layoutManager =
                    GridLayoutManager(this, if (gridHang == 0) 1 else gridHang)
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
        // Each guessed-alike video opens a new VideoDisplayActivity of type "c" on top of this
        // one.
        mAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, position ->
                startActivity<VideoDisplayActivity>(
                    "VIDEO_TYPE" to "c",
                    "VIDEO_ID" to mAdapter.data[position].id.toLong()
                )
            }
    }

    fun getDialogs(): EpisodesChooseDialog? {
        return dialogs
    }

    fun setDialogs(dialogs: EpisodesChooseDialog?) {
        this.dialogs = dialogs
    }

    /**
     * The dialog works on a second adapter given the inline list's data. After a pick,
     * episodesItemClick runs on it, the data goes back to the inline adapter, and the inline list
     * scrolls to the pick.
     */
    fun showEpisodesDialog() {
        val dialogAdapter = EpisodesItemAdapter(R.layout.item_episodes_layout3)
        dialogAdapter.setNewData(episodesItemAdapter.data)
        dialogAdapter.fullScreen = true
        dialogAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { baseQuickAdapter, view, position ->
                episodesItemClick(view, position, dialogAdapter)
                episodesItemAdapter.setNewData(dialogAdapter.data)
                findViewById<RecyclerView>(R.id.episodes)?.scrollToPosition(position)
            }
        dialogs = EpisodesChooseDialog(this, dialogAdapter, pName)
        dialogs!!.show()
    }

    /**
     * Same flow as showEpisodesDialog with another item layout. This dialog is not stored in
     * dialogs, so episodesItemClick does not dismiss it.
     */
    fun showEpisodesv2Dialog() {
        val dialogAdapter = EpisodesItemAdapter(R.layout.item_episodes_layout)
        dialogAdapter.setNewData(this.episodesItemAdapter.data)
        dialogAdapter.setOnItemClickListener { _, view, position ->
            episodesItemClick(view, position, dialogAdapter)
            this.episodesItemAdapter.setNewData(dialogAdapter.data)
            val episodes = findViewById<RecyclerView>(R.id.episodes)
            episodes?.scrollToPosition(position)
        }

        EpisodesChooseV2Dialog(this, dialogAdapter, pName).show()
    }

    /**
     * Download picker. The adapter is rebuilt over players each time, and episodes whose address
     * matches a saved download's play_urlv1 are marked isDownloan. Taps need a login and VIP. A
     * "beiyong" source first fetches the real address, answered in getDownRealUrl; other sources
     * go straight to downloadVideo. Exceptions are swallowed.
     */
    fun showEpisodesv3Dialog() {
        try {
            val downLoadingHistoryV1 = DownLoadingUtil.getDoadingHistoryV1(this)
            if (resultVideoDetailBean == null) {
                return
            }
            if (players != null && players.size > 0) {
                episodesItemV3Adapter = EpisodesItemV3Adapter(R.layout.item_episodes_layout)
                episodesItemV3Adapter.setNewData(players)
            }
            // With no episodes and no adapter from an earlier call, there is nothing to show.
            if (!::episodesItemV3Adapter.isInitialized) {
                return
            }
            downLoadingHistoryV1?.let { dhv1 ->
                dhv1.forEach { data ->
                    players.forEach {
                        if (data.play_urlv1.equals(it.play_url)) {
                            it.isDownloan = true
                        }
                    }

                }
                episodesItemV3Adapter.notifyDataSetChanged()
            }
            EpisodesChooseV3Dialog(this, episodesItemV3Adapter, pName).show()

            episodesItemV3Adapter.setOnItemClickListener { adapter, view, position ->
                if (!AppConstant.isUserLogin()) {
                    loginUser()
                    return@setOnItemClickListener
                }
                if (!UserPrefsUtils.getLoginInfo().is_vip) {
                    startActivityForResult(Intent(this@VideoDisplayActivity, ExchangeVipActivity::class.java), 200)
                    return@setOnItemClickListener
                }
                var data = players[position]
                try {
                    if (resultVideoDetailBean!!.players[selectPosition].key
                        == "beiyong") {
                        mPresenter.getRealUrl(data.play_url, data, position)
                        return@setOnItemClickListener
                    } else {
                        downloadVideo(data, position, "")
                    }

                } catch (e: Exception) {

                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 展示介绍的抽屉弹框
     */
    fun showBottomSheetDialog() {
        // Introduction sheet showing the title and videoIntroduce. It closes by its close icon,
        // back, or a touch outside.
        val bottomSheetDialog = BottomSheetDialog(this)
        val sheetView = LayoutInflater.from(this).inflate(R.layout.intro_bottom_sheet_dialog, null)
        val tvVideoTitle = sheetView.findViewById<TextView>(R.id.tvVideoTitle)
        tvVideoTitle.text = videoTitle
        sheetView.findViewById<TextView>(R.id.tvVideoDetail).text = videoIntroduce
        val ivHideDialog = sheetView.findViewById<ImageView>(R.id.iv_hide_dialog)
        ivHideDialog.onClick { bottomSheetDialog.dismiss() }
        bottomSheetDialog.setContentView(sheetView)
        bottomSheetDialog.setCancelable(true)
        bottomSheetDialog.setCanceledOnTouchOutside(true)
        bottomSheetDialog.show()
    }

    override fun onGetVideoDetailResult(result: NullableResult<VideoDetailBean>) {
        // An absent result leaves the page empty. Layout waits for onGetGJs unless that has
        // already run.
        if (result.isPresent) {
            resultVideoDetailBean = result.get()
            if (isGjFLag) {
                initVideoDetail(result.get()!!)
            }
        }

    }

    override fun onGetMovieCommentResult(result: NullableResult<MovieCommentBean>) {
        // The empty message shows only on the comment tab for page 0 with no data. Fewer than 10
        // comments ends paging; an empty page only finishes the load-more spinner.
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
        if (isDetail || page != 0) {
            findViewById<LinearLayout>(R.id.linear_message).visibility = View.GONE
        } else {
            if (result.get()!!.data != null && result.get()!!.data.size != 0) {
                findViewById<LinearLayout>(R.id.linear_message).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.linear_message).visibility = View.VISIBLE
            }
        }
        if (result.get()!!.data != null && result.get()!!.data.size > 0) {
            if (page == 0) {
                commentAdapter!!.setNewData(result.get()!!.data)
            } else {
                commentAdapter!!.addData(result.get()!!.data)
            }
            if (result.get()!!.data.size < 10)
                findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMoreWithNoMoreData()
        } else {
            findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore()
        }

        // The comment tab title shows the number loaded so far, e.g. 23 after pages of 10, 10 and
        // 3.
        if (commentAdapter!!.data != null && commentAdapter!!.data.size > 0) {
            findViewById<TextView>(R.id.tv_comments).text =
                Html.fromHtml("${getString(R.string.discuss)}  <font size='10' color='#999999'>${commentAdapter!!.data.size}</font>")
        }

    }

    override fun onCommentAddResult(result: NullableResult<CommentAddBean>) {
        // Whatever the result, the input is cleared and the comment tab reloads from page 0.
        findViewById<SearchEditText>(R.id.tv_home_search).text.clear()
        isDetail = false
        isDetail()
        page = 0
        getCommentData()
    }

    /**
     * 结果包含 JLSP 广告键时隐藏观看视频入口
     */
    override fun onGetJxResult(result: NullableResult<List<String>>) {

        Log.d("onGetJxResult", result.toString())

        if (result.data!!.contains(App.ads?.get("JLSP")!!)) {
            showJlsp = false
            watchVideoView?.visibility = View.GONE
            controller.watachView?.visibility = View.GONE
        } else {
            showJlsp = true
        }
    }

    /**
     * 影片反馈
     */
    override fun ongetFeedBack(result: NullableResult<Any>) {
        ToastUtils.showShort("成功")
    }

    override fun onGetGJs(list: NullableResult<List<VideoGJBean>>?, isFlag: Boolean) {
        // A null list falls back to AppConfig gjs. isFlag replays getPlayUrl for the current
        // address; otherwise the page is laid out if the detail arrived first.
        isGjFLag = true
        if (list != null) {
            listGjs = list.get()
        } else {
            var appConfigJson = ACache.get(App.instance).getAsString("AppConfig")

            val settingModule = Gson().fromJson(appConfigJson, SettingMdule::class.java)
            if (settingModule?.gjs != null && settingModule.gjs.size > 0) {
                listGjs = settingModule.gjs
            }


        }
        if (isFlag) {
            getPlayUrl(false, false)
        } else if(resultVideoDetailBean != null ){
            initVideoDetail(resultVideoDetailBean!!)
        }
    }

    /**
     * 初始化详情页面
     */
    private fun initVideoDetail(result: VideoDetailBean) {
        if (result.copyright != 0) {
            copyright = true
        } else {
            copyright = false
            findViewById<LinearLayout>(R.id.copyrightView)!!.visibility = View.GONE
            controller.copyrightView!!.visibility = View.GONE
        }
        // Unless AppConfig already made the video VIP with trials allowed, the detail's points
        // flag decides vipVideo. The trial toast follows the same rule as in initView.
        if (!vipVideo || not_try) {
            vipVideo = result.points!!
            if (result.points == true && !not_try && try_time > 0) ToastUtils.showShort("当前视频试看" + try_time + "分钟")
        }
        resultVideoDetailBean = result
        mSourceData.clear()
        videoTitle = result.title
        titleView.setTitle(result.title)
        score = result.score!!

        selectPosition = 0

        videoDetail = result.subtitle
        tag = result.tag
        type_id = result.type_id.toString()
        // Needs type_id and tag, which are set just above.
        getYouLikeVideos()
        videoActor = StringUtil.listToString(result.actors, " ")
        videoExeType = StringUtil.listToString(result.ext_types, " ")

        recyclerViewHeader.findViewById<TextView>(R.id.tvVideoName).text = videoTitle
        if (!TextUtils.isEmpty(resultVideoDetailBean!!.type_name)) recyclerViewHeader.findViewById<TextView>(R.id.tv_state).text = resultVideoDetailBean!!.type_name
        //是否已经在收藏列表中
        findViewById<LinearLayout>(R.id.ll_save).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (SaveLikeUtils.getSaveLike(videoId)) {
                    SaveLikeUtils.deleteLikeSave(videoId)
                    findViewById<ImageView>(R.id.ivLike).setImageResource(R.mipmap.iv_savelike)
                } else {
                    SaveLikeUtils.putLikeSave(videoId, title = result.title, pic = result.pic)
                    findViewById<ImageView>(R.id.ivLike).setImageResource(R.mipmap.iv_savelike_on)
                }
            }
        })
        findViewById<LinearLayout>(R.id.ll_share).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                EpisodesSavePhotoDialog(this@VideoDisplayActivity, result).show()
            }
        })
        // 下载: 申请存储权限后打开选集缓存弹框
        findViewById<LinearLayout>(R.id.ll_download).setOnClickListener(InitVideoDetailClickListener(this))
        recyclerViewHeader.findViewById<TextView>(R.id.tvScore).text = "${score}分"
        //发布时间 duration
        recyclerViewHeader.findViewById<TextView>(R.id.tvPublishTime).text = "${result.duration}"
        recyclerViewHeader.findViewById<TextView>(R.id.tvVideoNo).text = "${result.id}"
        recyclerViewHeader.findViewById<TextView>(R.id.tvWatchTimev1).text = "${result.score_num}"
        recyclerViewHeader.findViewById<TextView>(R.id.tvVideoType).text = result.type_name
        videoIntroduce = result.blurb!!
        if (!TextUtils.isEmpty(videoIntroduce)) {
            //简介
            recyclerViewHeader.findViewById<TextView>(R.id.tv_message).text = videoIntroduce
            recyclerViewHeader.findViewById<TextView>(R.id.tv_message).visibility = View.GONE
        } else {
            recyclerViewHeader.findViewById<TextView>(R.id.tv_message).visibility = View.GONE
        }
        val paint: TextPaint = recyclerViewHeader.findViewById<TextView>(R.id.tv_message).paint
        val width = resources.displayMetrics.widthPixels - ScreenUtil.dip2px(this, 28f)

        // Newlines and spaces are removed before measuring, and this stripped text is what the
        // expand toggle shows.
        videoIntroduce = videoIntroduce.replace("\n", "").replace(" ", "")
        try {
            val staticLayout = StaticLayout(videoIntroduce, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false)
            val lineCount = staticLayout.lineCount
            if (lineCount > 1) {
                notElipseString = SpannableString(videoIntroduce)
                val start: Int = staticLayout.getLineStart(1)
                val lineEnd: Int = start - 1
                elipseString = SpannableString(videoIntroduce.substring(0, lineEnd - 2) + "...")
                recyclerViewHeader.findViewById<ImageView>(R.id.iv_produce).setBackgroundResource(R.mipmap.iv_zhankai)
                recyclerViewHeader.findViewById<TextView>(R.id.tv_message).setText(elipseString)
                // isSelected true means the short text is showing. Tapping the text or the arrow
                // flips between the two versions and their icons.
                recyclerViewHeader.findViewById<TextView>(R.id.tv_produce).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (recyclerViewHeader.findViewById<TextView>(R.id.tv_message).isSelected) {
                            recyclerViewHeader.findViewById<ImageView>(R.id.iv_produce).setBackgroundResource(R.mipmap.iv_shouqi)
                            recyclerViewHeader.findViewById<TextView>(R.id.tv_message).setText(notElipseString)
                            recyclerViewHeader.findViewById<TextView>(R.id.tv_message).isSelected = false
                        } else {
                            recyclerViewHeader.findViewById<ImageView>(R.id.iv_produce).setBackgroundResource(R.mipmap.iv_zhankai)
                            recyclerViewHeader.findViewById<TextView>(R.id.tv_message).setText(elipseString)
                            recyclerViewHeader.findViewById<TextView>(R.id.tv_message).isSelected = true
                        }
                    }
                })
                recyclerViewHeader.findViewById<ImageView>(R.id.iv_produce).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (recyclerViewHeader.findViewById<TextView>(R.id.tv_message).isSelected) {
                            recyclerViewHeader.findViewById<ImageView>(R.id.iv_produce).setBackgroundResource(R.mipmap.iv_shouqi)
                            recyclerViewHeader.findViewById<TextView>(R.id.tv_message).setText(notElipseString)
                            recyclerViewHeader.findViewById<TextView>(R.id.tv_message).isSelected = false
                        } else {
                            recyclerViewHeader.findViewById<ImageView>(R.id.iv_produce).setBackgroundResource(R.mipmap.iv_zhankai)
                            recyclerViewHeader.findViewById<TextView>(R.id.tv_message).setText(elipseString)
                            recyclerViewHeader.findViewById<TextView>(R.id.tv_message).isSelected = true
                        }
                    }
                })
                // The introduction starts collapsed.
                recyclerViewHeader.findViewById<TextView>(R.id.tv_message).isSelected = true
            }
        } catch (e: Exception) {
            recyclerViewHeader.findViewById<TextView>(R.id.tv_message).text = videoIntroduce
        }
        recyclerViewHeader.findViewById<TextView>(R.id.director).text = StringUtil.listToString(result.director, " ")

        if (recyclerViewHeader.findViewById<TextView>(R.id.director).text == "") {
            recyclerViewHeader.findViewById<LinearLayout>(R.id.linear_director).visibility = View.GONE
        } else {
            recyclerViewHeader.findViewById<LinearLayout>(R.id.linear_director).visibility = View.GONE
        }
        recyclerViewHeader.findViewById<TextView>(R.id.director).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity<MoreVideoActivity>("TITLE_NAME" to StringUtil.listToString(result.director, " "))
            }
        })
        recyclerViewHeader.findViewById<TextView>(R.id.tvWatchTime).text = Utils.formatNum(result.hits.toString()) + "次播放"
        recyclerViewHeader.findViewById<TextView>(R.id.year).text = result.year
        recyclerViewHeader.findViewById<TextView>(R.id.area).text = StringUtil.listToString(result.area, " ")
        recyclerViewHeader.findViewById<TextView>(R.id.area).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity<MoreVideoActivity>("TITLE_NAME" to StringUtil.listToString(result.area, " "))
            }
        })
        recyclerViewHeader.findViewById<TextView>(R.id.year).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity<MoreVideoActivity>("TITLE_NAME" to result.year)
            }

        })

        if (result.tags != null && result.tags.size > 0) {
            videoTagAdapter.setNewData(result.tags)
            if (result.tags[0] == "") {
                findViewById<LinearLayout>(R.id.linear_tag).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.linear_tag).visibility = View.GONE
            }
        } else {
            findViewById<LinearLayout>(R.id.linear_tag).visibility = View.GONE
        }
        // Classification joins ext_types with "/", appends the year, then drops the trailing
        // slash. Types [Drama, Comedy] with a year give Drama/Comedy/<year>.
        if (result.ext_types != null && result.ext_types.size > 0) {
            extTypeAdapter.setNewData(result.ext_types)
            val stringBuffer = StringBuffer()
            for (str in result.ext_types) {
                stringBuffer.append(str + "/")
            }
            if (!TextUtils.isEmpty(result.year)) {
                stringBuffer.append(result.year + "/")
            }
            findViewById<TextView>(R.id.tv_classification).text = stringBuffer.toString().substring(0, stringBuffer.toString().length - 1)
            findViewById<TextView>(R.id.tv_produce).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    EpisodesDetailDialog(this@VideoDisplayActivity, result, pName).show()
                }
            })
            if (result.ext_types[0] == "") {
                findViewById<LinearLayout>(R.id.liner_types).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.liner_types).visibility = View.GONE
            }
        } else {
            findViewById<LinearLayout>(R.id.liner_types).visibility = View.GONE
        }


        // With at least one source, the first source names the header and the tabs list
        // getNotIgnorePlayer's result. playSelectSource(0, true) fills players without starting
        // playback.
        if (result.players != null && result.players.size > 0) {

            recyclerViewHeader.findViewById<TextView>(R.id.playerName).text = result.players.get(0).name//片源
            pName = result.players.get(0).name

            var episodesLayoutManager = LinearLayoutManager(this)
            episodesLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
            recyclerViewHeader.findViewById<RecyclerView>(R.id.episodes).layoutManager = episodesLayoutManager
            recyclerViewHeader.findViewById<RecyclerView>(R.id.episodes).adapter = episodesItemAdapter
            //剧集 横排
            players.clear()

            recyclerViewHeader.findViewById<TextView>(R.id.tv_more).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    showEpisodesv2Dialog()
                }
            })
            recyclerViewHeader.findViewById<ImageView>(R.id.iv_more).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    showEpisodesv2Dialog()
                }
            })

            val linearLayoutManager = LinearLayoutManager(this)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            val recyclerViewTabs = recyclerViewHeader.findViewById<RecyclerView>(R.id.recycler_tab)
            recyclerViewTabs.layoutManager = linearLayoutManager
            videoTabsAdapter = VideoTabsAdapter(R.layout.item_tabs_video, getNotIgnorePlayer(result.players))
            playSelectSource(0,true)
            recyclerViewHeader.findViewById<RecyclerView>(R.id.recycler_tab).adapter = videoTabsAdapter
            // Tapping a tab switches source and plays; see playSelectSource.
            videoTabsAdapter.setOnItemClickListener { _, _, position ->
                playSelectSource(position,false)
            }

            playersSelect = result.players
            // Episodes are bound and the first is marked selected. The current episode is then
            // chosen from the position extra, the saved history, or the first episode.
            if (result.players != null && result.players.get(selectPosition).datas != null) {
                episodesItemAdapter.setNewData(players)
                val size = episodesItemAdapter.data.size
                if (size > 0) {
                    episodesItemAdapter.data[0].isSelect = true
                    episodesItemAdapter.setOnItemClickListener { _, view, position ->
                        episodesItemClick(view, position, episodesItemAdapter)
                    }
                }
                recyclerViewHeader.findViewById<CheckBox>(R.id.cbLike).isChecked = false
                videoCover = result.pic!!
                recyclerViewHeader.findViewById<TextView>(R.id.tvActorName).text = StringUtil.listToString(result.actors, " ")
                val filterType = Filter()
                filterType.type = "cate"
                filterType.pvalue = ""
                val filterTag = Filter()
                filterTag.type = "tag"
                filterTag.pvalues = result.tags
                val filterActor = Filter()
                filterActor.type = "actor"
                filterActor.pvalues = result.actors!!
                filters.clear()
                filters.add(filterTag)
                filters.add(filterType)
                filters.add(filterActor)

                if (players.size > 0 && players[selectPosition].play_url!!.length > 0) {
                    mCurrentSourceData = players[selectPosition]
                    mSourceData.clear()
                    mSourceData.addAll(players)
                    mCurrentUrl = if(isVipLine){
                        mCurrentSourceData.play_url
                    }else{
                        mCurrentSourceData.play_url
                    }

                    // A second player listener, added each time the detail is laid out. It
                    // refreshes the activation hints, shows the cast button when isLebo is set,
                    // hides the resume tip on play, and handles auto-advance.
                    val stateChangeListener: BaseVideoView.OnStateChangeListener = object : BaseVideoView.SimpleOnStateChangeListener() {
                        override fun onPlayerStateChanged(playerState: Int) {
                            Log.e("onPlayerStateChanged", playerState.toString() + "")
                        }

                        override fun onPlayStateChanged(playState: Int) {
                            Log.e("onPlayStateChanged", playState.toString() + "")
                            checkEnableUser()
                            if (playState == VideoView.STATE_PLAYING) {
                                if (isLebo) {
                                    findViewById<ImageView>(R.id.iv_lecast).visibility = View.VISIBLE
                                } else {
                                    findViewById<ImageView>(R.id.iv_lecast).visibility = View.GONE
                                }
                                if (findViewById<LinearLayout>(R.id.linear_time).visibility == View.VISIBLE) {
                                    findViewById<LinearLayout>(R.id.linear_time).visibility = View.GONE
                                }
                            }

                            // Auto-advance uses the 1-based mCurrEpisodes as the 0-based index of
                            // the next episode. After episode 3 of 10, index 3 (episode 4) plays
                            // and mCurrEpisodes becomes 4. After the last one, mCurrEpisodes
                            // equals the size and nothing plays.
                            if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
                                //自动播放下一个
                                if (mCurrEpisodes >= players.size) return
                                Log.e("tagafafaf", "执行")
                                if (flagV1 && selectPosition != selectPositionv1) {
                                    val nextEpisode = players[mCurrEpisodes]

                                    mCurrEpisodes++
                                    mCurrentUrl = nextEpisode.play_url
                                    val episodeTitle = "${videoTitle} ${nextEpisode.text}"

                                    findViewById<TextView>(R.id.tv_titlev1).text = episodeTitle
                                    titleView.setTitle(episodeTitle)
                                    videoPickName = nextEpisode.text
                                    getPlayUrl(true, false)
                                } else {
                                    val datas: List<VideoData> = episodesItemAdapter.data
                                    for (videoData in datas) {
                                        videoData!!.isSelect = false
                                    }
                                    val nextEpisode = episodesItemAdapter.data[mCurrEpisodes] //定位正在播放的剧集播到下一集
                                    nextEpisode!!.isSelect = true
                                    episodesItemAdapter.notifyDataSetChanged()
                                    recyclerViewHeader.findViewById<RecyclerView>(R.id.episodes).scrollToPosition(mCurrEpisodes)
                                    mCurrEpisodes++
                                    mCurrentUrl = nextEpisode.play_url
                                    val episodeTitle = "${videoTitle} ${nextEpisode.text}"
                                    findViewById<TextView>(R.id.tv_titlev1).text = episodeTitle
                                    titleView.setTitle(episodeTitle)
                                    videoPickName = nextEpisode.text
                                    getCurrentPosition()
                                    qtpFlag = if (this@VideoDisplayActivity.videoData <= System.currentTimeMillis() && videoNumber < 3) {
                                        false
                                    } else {
                                        true
                                    }
                                    getPlayUrl(true, false)
                                }
                            }
                        }
                    }

                    findViewById<AvVideoView>(R.id.mVideoView).addOnStateChangeListener(stateChangeListener)

                    //带有剧集位置时，按传入的播放地址播放
                    if (intent.getIntExtra("position", -1) != -1) {
                        mCurrentUrl = intent.getStringExtra("play_url") ?: ""

                        var isSelectUrl = false
                        var urlIndex = -1

                        // The loop stops at the first episode whose URL matches. With no match,
                        // urlIndex ends at the last index, or stays -1 if players is empty.
                        for ((index, data) in players.withIndex()) {
                            urlIndex = index
                            if (data.play_url == mCurrentUrl) {
                                isSelectUrl = true
                                break
                            }
                        }

                        var videoDatas: List<VideoData> = episodesItemAdapter.data
                        for (videoData in videoDatas) {
                            videoData!!.isSelect = false
                        }
                        // A matching address wins; otherwise the 0-based position extra picks the
                        // highlighted episode.
                        if (isSelectUrl) {
                            episodesItemAdapter.data[urlIndex]!!.isSelect = true
                        } else {
                            episodesItemAdapter.data[intent.getIntExtra("position", -1)]!!.isSelect = true
                        }
                        episodesItemAdapter.notifyDataSetChanged()

                        // The intent position is 0-based; mCurrEpisodes is 1-based.
                        mCurrEpisodes = intent.getIntExtra("position", -1) + 1

                        // The player is reset and given the play_url extra unchanged.
                        findViewById<AvVideoView>(R.id.mVideoView).release()
                        findViewById<AvVideoView>(R.id.mVideoView).setUrl(getUrl())


                        isPlayVideo()

                    } else {
                        //读取播放记录
                        // Saved history is looked up by videoId, and only the first match is used.
                        val builder: QueryBuilder<VideoHistoryEntity> = videoHistoryBox.query()

                        builder.equal(VideoHistoryEntity_.videoId, videoId)
                        val query: Query<VideoHistoryEntity> = builder.build()
                        val entity = query.findFirst()
                        // A play_url extra without a position plays directly and skips history.
                        if (intent.getStringExtra("play_url") !== null) {
                            findViewById<AvVideoView>(R.id.mVideoView).setUrl(getUrl())
                            isPlayVideo()
                        } else if (entity != null) {
                            // History is used only when its videoId equals the detail's id.
                            // Episode 0 counts as 1, and episodes - 1 indexes the list, so saved
                            // episode 4 highlights index 3.
                            if (entity.videoId != null && entity.videoId!!.toInt() == result.id) {
                                if (entity!!.episodes == 0) entity!!.episodes = 1
                                var videoDatas: List<VideoData> = episodesItemAdapter.data
                                for (videoData in videoDatas) {
                                    videoData!!.isSelect = false
                                }
                                episodesItemAdapter.data[entity!!.episodes - 1]!!.isSelect = true
                                episodesItemAdapter.notifyDataSetChanged()
                                entity!!.videoUrl = episodesItemAdapter.data[entity!!.episodes - 1]?.play_url
                                findViewById<TextView>(R.id.tv_titlev1).text = "${videoTitle} ${episodesItemAdapter.data[entity!!.episodes - 1]!!.text}"
                                titleView!!.setTitle("${videoTitle} ${episodesItemAdapter.data[entity!!.episodes - 1]!!.text}")
                                videoPickName = episodesItemAdapter.data[entity!!.episodes - 1]!!.text
                                mCurrEpisodes = entity!!.episodes

                                recyclerViewHeader.findViewById<RecyclerView>(R.id.episodes).scrollToPosition(mCurrEpisodes - 1)
                                // A saved position shows the resume tip (125000 ms shows as 02:05)
                                // and is set as the skip point before play.
                                if (entity!!.historyDuration != 0L) {  //存储读取的播放记录
                                    findViewById<LinearLayout>(R.id.linear_time).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.tv_time).text = transToString(entity!!.historyDuration)
                                    findViewById<AvVideoView>(R.id.mVideoView).skipPositionWhenPlay(entity!!.historyDuration.toInt())
                                }
                                // The record's videoUrl was replaced above with the current list's
                                // address for that episode. setTimeLinear then resolves that
                                // address with isRestart false.
                                mCurrentUrl = entity!!.videoUrl ?: ""
                                setTimeLinear(entity)
                            }
                        } else {
                            // No history: mCurrentSourceData's title is shown and its address
                            // resolves from the start.
                            findViewById<TextView>(R.id.tv_titlev1).text = "${videoTitle} ${mCurrentSourceData.text}"
                            titleView!!.setTitle("${videoTitle} ${mCurrentSourceData.text}")
                            videoPickName = mCurrentSourceData.text
                            setTimeLinear()
                            findViewById<LinearLayout>(R.id.linear_time).visibility = View.GONE
                        }
                    }
                }
            }

        }
    }

    /**
     * 选集点击
     */
    private fun episodesItemClick(view: View, position: Int, episodesItemAdapter: EpisodesItemAdapter) {
        // Plays a tapped episode from any episode list. Watch prompts are hidden and requests
        // tagged "tags" are cancelled. Positions outside the list are ignored.
        try {
            if (watchVideoView!!.getVisibility() == View.VISIBLE || controller.watachView!!.getVisibility() == View.VISIBLE){
                watchVideoView!!.setVisibility(View.GONE)
                controller.watachView!!.setVisibility(View.GONE)
            }
            AndroidNetworking.cancel("tags")
            if (position >= episodesItemAdapter.data.size) {
                return
            }
            if (dialogs != null) {
                dialogs!!.dismiss()
            }
            // With flagV1 set, the list is swapped back to playersv1 first, and the tapped index
            // is then read from that list.
            if (flagV1) {
                ///获取当前集
               if (players == null) return
                flagV1 = false
                selectPosition =  selectPositionv1
                players.clear()
                players.addAll(playersv1)
                episodesItemAdapter.setNewData(players)
                episodesItemAdapter.notifyDataSetChanged()

                for (it in episodesItemAdapter.data) {
                    it.isSelect = false
                }
                val episode: VideoData =   episodesItemAdapter.data[position]
                episode.isSelect = true
                episodesItemAdapter.notifyDataSetChanged()
                mCurrEpisodes = position + 1
                mCurrEpisodesSelect = position
                videoPickName = episode.text
                this.findViewById<TextView>(R.id.tv_titlev1).text = videoTitle + " " + episode.text
                titleView.setTitle(videoTitle + " " + episode.text)
                AndroidNetworking.cancel(mCurrentUrl)
                mCurrentUrl = episode.play_url
                getPlayUrl(true, false)
                pName = playersSelect[selectPosition].name


            } else {
                val episode: VideoData = episodesItemAdapter.data[position]
                // Tapping the episode already playing does nothing. Otherwise the old parse
                // request, tagged with the old address, is cancelled before mCurrentUrl changes,
                // and mCurrEpisodes becomes position + 1.
                if (episode.isSelect) {
                    return
                }
                for (it in episodesItemAdapter.data) {
                    it.isSelect = false
                }
                episode.isSelect = true
                episodesItemAdapter.notifyDataSetChanged()
                mCurrEpisodes = position + 1
                mCurrEpisodesSelect = position
                AndroidNetworking.cancel(mCurrentUrl)
                mCurrentUrl = episode.play_url
                this.findViewById<TextView>(R.id.tv_titlev1).text =
                    videoTitle + " " + episode.text
                titleView.setTitle(videoTitle + " " + episode.text)
                videoPickName = episode.text
                qtpFlag = false
                getPlayUrl(true, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 切换源 */
    internal fun playSelectSource(position: Int, isFlag: Boolean) {
        // Switches to the source at position. Its episodes are copied into players through a Gson
        // round trip, so the selection flags set here do not touch the Player's own data. Entries
        // that fail to convert are skipped.
        val vodPlays: Player? = videoTabsAdapter.getItem(position)
        videoTabsAdapter.setSelectPosition(position)
        players.clear()
        try {
            pName = vodPlays!!.name
            selectPosition = position
            for (vodDatas in vodPlays!!.datas) {
                try {
                    val gson = Gson()
                    var vodData: VideoData =
                        gson.fromJson(gson.toJson(vodDatas), VideoData::class.java)
                    players.add(vodData)
                } catch (ex: Exception) {
                }
            }
            // If the new source has fewer episodes than the current one, fall back to episode 1.
            // For example, being on episode 12 and switching to a 10-episode source plays episode
            // 1. No episode chosen yet (0) also starts at episode 1.
            if(mCurrEpisodes == 0 || mCurrEpisodes > players.size){
                mCurrEpisodes = 1
            }
            // Marks the episode at mCurrEpisodes - 1. On episode 4, switching to a 6-episode
            // source keeps episode 4 selected.
            var i = 0
            for (vodData: VideoData in players) {
                if (mCurrEpisodes > 0) {
                    vodData.isSelect = i == mCurrEpisodes - 1
                } else {
                    vodData.isSelect = i == mCurrEpisodes
                }
                i++
            }
            episodesItemAdapter.setNewData(players)
            if (players.size == 0) {
                return
            }
            val episode: VideoData
            if (mCurrEpisodes > 0) {
                episode = episodesItemAdapter.data[mCurrEpisodes - 1]
                recyclerViewHeader.findViewById<RecyclerView>(R.id.episodes)
                    .scrollToPosition(mCurrEpisodes - 1)
            }else {
                episode = episodesItemAdapter.data[mCurrEpisodes]
                recyclerViewHeader.findViewById<RecyclerView>(R.id.episodes).scrollToPosition(0)
            }
            mCurrEpisodesSelect = mCurrEpisodes
            AndroidNetworking.cancel(mCurrentUrl)
            mCurrentUrl = episode.play_url
            this.findViewById<TextView>(R.id.tv_titlev1).text =
                videoTitle + " " + episode.text
            titleView.setTitle(videoTitle + " " + episode.text)
            videoPickName = episode.text
            // isFlag true, used for the first layout, only prepares the list and the title; the
            // caller decides how playback starts.
            if (isFlag) {
                return
            }
            getPlayUrl(true, false)
        } catch (e: Exception) {
        }
    }

    /** 去除忽略的线路  */
    internal fun getNotIgnorePlayer(players: List<Player>): List<Player> {
        // Keeps sources that have episodes and whose key is not in the ignore_players JSON array.
        // With ["a"] and sources a and b (b with 3 episodes), only b stays.
        val playerStr = JsonReaderUtils.getInstance().stringForKey("ignore_players")
        if (TextUtils.isEmpty(playerStr)) {
            val keptPlayers = ArrayList<Player>()
            for (player in players) {
                if (null != player.datas && player.datas?.size ?: 0 > 0) {
                    keptPlayers.add(player)
                }
            }
            return keptPlayers
        }
        val type = object : TypeToken<List<String>>() {

        }.getType()
        val ignoredKeys = Gson().fromJson<List<String>>(playerStr, type)
        val keptPlayers = ArrayList<Player>()
        for (player in players) {
            if (!ignoredKeys.contains(player.key) && null != player.datas && player.datas?.size ?: 0 > 0) {
                keptPlayers.add(player)
            }
        }
        return keptPlayers
    }

    private fun needJiexi(jxPlay: Player): Boolean {
        // True when the source key is listed in st_players; getPlayUrl then parses even http
        // addresses.
        val playerStr = JsonReaderUtils.getInstance().stringForKey("st_players")
        if (TextUtils.isEmpty(playerStr)) {
            return false
        }
        val type = object : TypeToken<List<String>>() {

        }.getType()
        val list = Gson().fromJson<List<String>>(playerStr, type)
        return if (list.contains(jxPlay.key)) {
            true
        } else false
    }

    /**
     * 播放当前选集 mCurrentUrl。isRestart: 换集/换线路从头播放, 否则保留进度(续播记录、重试、投屏回来);
     * isParsed: mCurrentUrl 已是可播放的地址。http 地址直接播放, "beiyong" 线路由服务器取真实地址,
     * 其余(及 st_players 中需解析的线路)按线路 key 找解析接口(gjs)取地址, 失败换下一个接口。
     */
    fun getPlayUrl(isRestart: Boolean, isParsed: Boolean) {
        // Unless the address is already resolved, the position is captured before release. With
        // isRestart false and playback at 42000 ms, the player is released and skips to 42000.
        // With isRestart, or a player not in playback, it starts from 0.
        val mVideoView = findViewById<AvVideoView>(R.id.mVideoView)
        if (!isParsed) {
            val position = if (isRestart || !mVideoView.isInPlaybackState) 0L else mVideoView.currentPosition
            mVideoView.release()
            if (position > 0) mVideoView.skipPositionWhenPlay(position.toInt())
            // A new address restarts the endpoint search. The same address, as in a retry from
            // onError, keeps curParseIndex.
            if (mCurrentUrl != mCurrentUrlv1) curParseIndex = 0
            mCurrentUrlv1 = mCurrentUrl
        }
        // videoTabsAdapter may not be set yet, for example when there are no sources. That gives
        // no player and direct playback.
        val player = if (::videoTabsAdapter.isInitialized) videoTabsAdapter.getItem(selectPosition) else null
        if (!isParsed && player?.key == "beiyong") {
            mPresenter.getRealUrl(mCurrentUrl)
            return
        }
        // && binds tighter than ||. Resolved addresses, a missing source, and http addresses whose
        // source is not in st_players play directly.
        if (isParsed || player == null || mCurrentUrl.startsWith("http") && !needJiexi(player)) {
            mVideoView.setUrl(mCurrentUrl, headers)
            isPlayVideo()
            return
        }
        // Endpoints whose play_key contains the source key. If 3 of them fail in turn,
        // curParseIndex reaches 3 and the user is told to switch line.
        val gjs = listGjs?.filter { it.play_key.contains(player.key) } ?: emptyList()
        if (curParseIndex >= gjs.size) {
            curParseIndex = 0
            ToastUtils.showShort("获取播放地址失败，请切换线路")
            return
        }
        videoModule = gjs[curParseIndex]
        val apiHeaders = HashMap<String, String>()
        videoModule!!.apiheaders?.forEach { if (!TextUtils.isEmpty(it.value)) apiHeaders[it.name] = it.value }
        val key = mCurrentUrl
        // The request URL is the endpoint url with the raw address appended. The tag is that
        // address, so AndroidNetworking.cancel(mCurrentUrl) in the click handlers drops the
        // request.
        AndroidNetworking.get(videoModule!!.url + key).addHeaders(apiHeaders).setTag(key).build()
            .getAsString(object : StringRequestListener {
                override fun onResponse(response: String) {
                    // A reply for an address that is no longer current is ignored.
                    if (mCurrentUrl != key) return
                    // play_prop is a JSON path under the root, e.g. data.url becomes $.data.url.
                    val pathValue = JSONUtil.getByPath(JSONUtil.parse(response), "$." + videoModule!!.play_prop)?.toString()
                    // 解密, 未加密的值原样使用
                    var videoUrl = AESUtil.getInstance().decrypt(pathValue, "utf-8", "YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY")
                    if (StrUtil.isBlank(videoUrl)) videoUrl = pathValue
                    // A value that is not an http URL counts as a failed endpoint.
                    if (videoUrl == null || !videoUrl.startsWith("http")) return onError(ANError())
                    mCurrentUrl = videoUrl
                    getPlayUrl(isRestart, true)
                }

                override fun onError(anError: ANError) {
                    if (mCurrentUrl != key) return
                    // Moves to the next endpoint and shows the line-switch tip for about two
                    // seconds. getPlayUrl with isParsed false keeps curParseIndex because the
                    // address is unchanged.
                    curParseIndex++
                    findViewById<TextView>(R.id.tv_xianlu).visibility = View.VISIBLE
                    isXianluTime()
                    getPlayUrl(isRestart, false)
                }
            })
    }

    /**
     * Returns the play_url extra unchanged; the extra must be present.
     */
    private fun getUrl(): String {
        var url: String = intent!!.getStringExtra("play_url")!!
        Log.d("getUrl",  url)
        if (url.startsWith("http")) {
            M3U8Downloader.getInstance().getM3U8Path(intent?.getStringExtra("play_url"))
        }
        return url
    }

    private fun getYouLikeVideos(){
        // LinkedHashMap keeps the JSON key order, e.g.
        // {"type_id":"5","start":0,"num":10,"rand_it":true,"tag":...,"id":123}. num drops to 9
        // when an SDK4VLIST ad slot is configured, leaving room for the ad row.
        val map: HashMap<String, Any> = LinkedHashMap()
        map["type_id"] = type_id
        map["start"] = skip
        map["num"] = rows
        if (hashLoadsBannerMap.get("SDK4VLIST_S") != null ||  hashLoadsBannerMap.get("SDK4VLIST_H") != null){
            map["num"] = rows -1
        }
        map["rand_it"] = true;
        map["tag"] =  (tag)
        map["id"] = videoId;
        val body: RequestBody = okhttp3.RequestBody.create(
            okhttp3.MediaType.parse("application/json;charset=utf-8"),
            Gson().toJson(map)
        )
        mPresenter.guessLikeVideos(body)
    }

    /**
     * Builds a tab view for a source list; position 0 is coloured as selected.
     */
    fun getTabView(position: Int, packages :List<Player> ) :View {
        val view: View =
            LayoutInflater.from(this).inflate(R.layout.view_custom_tab, null)
        val textView: TextView = view.findViewById(com.mobile.base.R.id.tv_tab_title)
        if (position == 0) {
            textView.setTextColor(getResources().getColor(R.color.color_1D9BF2))
        } else {
            textView.setTextColor(getResources().getColor(R.color.soft_text))
        }
        textView.setText(packages[position].name)
        return view
    }

    override fun onAnotherLogin() {
        super.onAnotherLogin()
    }

    override fun onGetVideosResult(result: NullableResult<VideoListBean>) {
        if (result.isPresent){
            recyclerViewHeader.findViewById<TextView>(R.id.tvGuessYouLike).visibility = View.VISIBLE
            // ratio is the cell width in px. Dividing it by the cell height (width / mRatio,
            // truncated) tests for cells at least twice as wide as tall. At 1080 px with 2 columns
            // and 16:9, 540 / 303 = 1 and the vertical ad is used. At mRatio 3, 540 / 180 = 3 and
            // the horizontal ad is used.
            val ratio = PlayerUtils.getScreenWidth(this, false)/if(mAdapter.gridHang == 0) 1 else mAdapter.gridHang
            if (ratio/(ratio/(if(mAdapter.mRatio == 0f) 1f else mAdapter.mRatio)).toInt() > 1){
                if (this.hashLoadsBannerMap.get("SDK4VLIST_H") != null) {
                    val bean = VideoBean()
                    bean.adView = true
                    bean.adViewH = true
                    // The ad row goes at index gridHang - 1, the last cell of the first row: index
                    // 1 with two columns.
                    result.get().rows.add(mAdapter.gridHang-1, bean)
                }
            }else{
                if (this.hashLoadsBannerMap.get("SDK4VLIST_S") != null) {
                    val bean = VideoBean()
                    bean.adView = true
                    bean.adViewH = false
                    result.get().rows.add(mAdapter.gridHang-1, bean)
                }
            }
            mAdapter.setHashLoadsBannerMap(hashLoadsBannerMap)
            mAdapter.setHashLoadsMap(hashLoadsMap)
            mAdapter.setNewData(result.get().rows)
        }else{
            // An absent result hides the title and clears the grid.
            recyclerViewHeader.findViewById<TextView>(R.id.tvGuessYouLike).visibility = View.GONE
            mAdapter.setNewData(null)
        }
    }

    override fun onGetVideoStopAdsResult(result: NullableResult<List<AdInfoBean>>) {
        // Only the first ad is used, as the pause ad on the control view.
        if (result.isPresent) {
            val list = result.get()
            if (list.isNotEmpty()) {
                val bean = list.first()
                //(控制栏停止播放广告)
                customVodControlView.setAdsInfo(bean.photo, bean.action, bean.targetid)
            }
        }
    }

    override fun onGetVideoFmAdsResult(result: NullableResult<List<AdInfoBean>>) {
        // The first server ad becomes the pre-roll. An empty or absent list falls back to the
        // local image from text resources.
        if (result.isPresent()) {
            val adsList = result.get()
            if (!adsList.isEmpty()) {
                val bean= adsList.first()
                adControlView.setAdsInfo(
                    bean.photo,
                    bean.action,
                    bean.targetid,
                    bean.url
                )
            } else {
                loadLocalFmAds()
            }
        } else {
            loadLocalFmAds()
        }
    }

    /**
     * Caches the fresh login info, tells other screens through UserLoginEvent, and updates the
     * points icon.
     */
    override fun userInfo(result: NullableResult<LoginInfoBean>) {
        UserPrefsUtils.putLoginInfo(Gson().toJson(result.get()))
        EventBus.getDefault().post(UserLoginEvent())
        if (AppConstant.isUserLogin() && UserPrefsUtils.getLoginInfo().is_vip) {
            recyclerViewHeader.findViewById<ImageView>(R.id.iv_points).setImageResource(R.mipmap.iv_points_vip)
        } else {
            recyclerViewHeader.findViewById<ImageView>(R.id.iv_points).setImageResource(R.mipmap.iv_points_get)
        }

    }

    /**
     * A granted reward refreshes the user, so the VIP state updates.
     */
    override fun rewardVip(result: NullableResult<Any>) {
        getUserInfo()
    }

    override fun onGetDanmakuResult(result: NullableResult<List<DanMUModule>>) {
        this.danMUModuleList = result.data!!.toMutableList()
    }

    @SuppressLint("CheckResult")
    override fun getRealUrl(result: String) {
        // "111" is the presenter's answer when no real address could be had
        if (result == "111") return ToastUtils.showShort("获取播放地址失败，请切换线路")
        // The returned address plays directly with the shared headers.
        mCurrentUrl = result
        findViewById<AvVideoView>(R.id.mVideoView).setUrl(mCurrentUrl,headers)
        isPlayVideo()

    }

    /**
     * An empty address means failure; otherwise downloadVideo runs with the resolved address as
     * the file to fetch.
     */
    override fun getDownRealUrl(result: String, videodata: VideoData, position: Int) {
        if (TextUtils.isEmpty(result)){
            ToastUtils.showShort("缓存失败")
        }else
            downloadVideo(videodata, position, result)
    }

    /**
     * Decodes the local ad image address and fills in the screen width, height or both when the
     * text mentions them, in the same way as the header label.
     */
    private fun loadLocalFmAds() {
        val encodedUrl = Utils.getTextResource("v_ad_img_url")
        var url: String? = null
        try {
            url = URLDecoder.decode(encodedUrl, "utf-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        // 广告图地址中带有 width/height 占位时填入屏幕尺寸
        if (url!!.contains("width") && url.contains("height")) {
            url =
                String.format(
                    url,
                    ScreenUtils.getScreenWidth(),
                    ScreenUtils.getScreenHeight()
                )
        } else if (url.contains("width")) {
            url = String.format(url, ScreenUtils.getScreenWidth())
        } else if (url.contains("height")) {
            url = String.format(url, ScreenUtils.getScreenHeight())
        }
        adControlView.setAdsInfo(url, "", "", "")
    }

    @Subscribe
    fun onClickShareEvent(event: ClickShareEvent) {
        startActivity<PromoteActivity>(
            "KEY_ENTER_TYPE" to "videoDetails"
        )
    }

    @Subscribe
    @Throws(ParseException::class)
    fun onPaySuccessEvent(event: PaySuccessEvent) {
        this.refreshVipStatus()
    }

    override fun onCollectVideoResult(result: NullableResult<Any>) {
        findViewById<CheckBox>(R.id.cbLike).isChecked = true
        EventBus.getDefault().post(CollectVideoEvent())
        ToastUtils.showShort("收藏成功")
    }

    override fun onUnCollectVideoResult(result: NullableResult<Any>) {
        findViewById<CheckBox>(R.id.cbLike).isChecked = false
        EventBus.getDefault().post(UnCollectVideoEvent())
        ToastUtils.showShort("取消收藏")
    }

    /**
     * 毫秒转换成分秒（mm:ss）
     */
    fun transToString(time: Long): String {
        // Minutes do not wrap at an hour: 125000 gives 02:05 and 3725000 gives 62:05.
        return String.format("%02d:%02d", time / 60000, time / 1000 % 60)
    }

    /**
     * Resumes saved history by resolving mCurrentUrl with isRestart false; the entity itself is
     * not read.
     */
    fun setTimeLinear(entity: VideoHistoryEntity) {
        getPlayUrl(false, false)
    }

    /**
     * First play without history: sets the title and resolves the address from the start.
     */
    fun setTimeLinear() {
        findViewById<TextView>(R.id.tv_titlev1).text = videoTitle + " " + mCurrentSourceData.text
        titleView.setTitle(
            videoTitle + " " + mCurrentSourceData.text
        )
        getPlayUrl(true, false)
    }

    /**
     * Polls every second on the main thread. Once adsTime has run out, it plays the download_url
     * extra through the local m3u8 server and stops polling; errors also stop polling.
     */
    @SuppressLint("CheckResult")
    fun setTimeDownload() {
        subscribe = Observable
            .interval(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                if (adsTime > 0) {
                    adsTime--
                } else {
                    findViewById<AvVideoView>(R.id.mVideoView).setUrl(m3u8Server.createLocalHttpUrl(intent.getStringExtra("download_url")))
                    isPlayVideo()
                    subscribe?.dispose()
                }

            }, { t -> subscribe?.dispose() })
    }

    /**
     * Pauses the video and loads a reward video whose orientation matches fullscreen. On
     * verification a logged-in user sends a signed claim; closing the ad resumes the video.
     */
    private fun loadJLSPAd(adId: String?, flag: Boolean) {
        findViewById<AvVideoView>(R.id.mVideoView).pause()

        val builder =
            TbRewardVideoConfig
                .Builder()
                .codeId(adId)//广告代码位ID
                .userId("userId")//用户ID
                .callExtraData("服务器回调额外信息")//服务器回调额外信息
                .playNow(true)//是否立即播放
                .orientation(if (mLoadQtp) TbManager.Orientation.VIDEO_HORIZONTAL else TbManager.Orientation.VIDEO_VERTICAL)
        val build = builder.build()

        TbManager.loadRewardVideo(build, this, object : TbManager.RewardVideoLoadListener {
            override fun onRewardVideoCached(position: RewardPosition?) {

            }

            override fun onRewardVerify() {
                Log.e("onClose:", "onRewardVerify")
                recyclerViewHeader.findViewById<ImageView>(R.id.iv_points).setImageResource(R.mipmap.iv_points_vip)
                // Signed claim: a timestamp in seconds and a random number in 1..999999998. The
                // nonce is the MD5 of the timestamp digits followed by the number. The sign is AES
                // of nonce=<nonce>&timestamp=<ts>. The reply arrives in rewardVip.
                if (AppConstant.isUserLogin()) {
                    //获取当前时间戳
                    val timestamp = (System.currentTimeMillis() / 1000).toInt()
                    //生成当前随机数
                    val num = RandomUtils.nextInt(1, 999999999)
                    //先生成nonce，用来和时间戳拼接字符串
                    val nonceString = MD5Utils.MD5encode(timestamp.toString() + num)
                    //拼接字符串参数
                    val args = String.format("nonce=%s&timestamp=%d", nonceString, timestamp)
                    //生成sign
                    val sign = AESUtil.getInstance().aesEncrypt(
                        args,
                        "YOUR_AES_KEY_16B",
                        "yyyyyyyyyyyyyyyy"
                    )
                    mPresenter.rewardVip(UserPrefsUtils.getAccesstoken(),nonceString,timestamp.toString(),sign)
                }
            }

            override fun onClose() {
                findViewById<AvVideoView>(R.id.mVideoView).resume()
                recyclerViewHeader.findViewById<ImageView>(R.id.iv_points).setImageResource(R.mipmap.iv_points_vip)
                Log.e("onClose:", "onClose")
                TbManager.destroyRewardVideoAll()
            }

            override fun onFail(msg: String?) {

            }
        })
    }

    /**
     * Binds the big play button to hide the cover and start. The first call with the cover visible
     * waits for that tap; later calls, or a hidden cover, start at once.
     */
    fun isPlayVideo() {
        findViewById<ImageView>(R.id.iv_playtop).onClick {
            findViewById<RelativeLayout>(R.id.relative_play).visibility = View.GONE
            isLikeMovie = false
            isVipAD_QPSP()
        }
        if (findViewById<RelativeLayout>(R.id.relative_play).visibility == View.GONE || !isFirst) {
            if (!isLikeMovie) {
                isVipAD_QPSP()
                findViewById<RelativeLayout>(R.id.relative_play).visibility = View.GONE
            }
        }
        isFirst = false
    }

    /**
     * Non-VIP or logged-out users with a QPSP ad id configured see the interstitial first, and the
     * video starts when it completes, fails or is dismissed. Others start now. Danmaku is
     * requested for mCurrEpisodes, or for mCurrEpisodesSelect + 1 when mCurrEpisodes is 0.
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
        if (mCurrEpisodes > 0) {
            mPresenter.getDanmaku(videoId.toString(), mCurrEpisodes)
        } else {
            mPresenter.getDanmaku(videoId.toString(), mCurrEpisodesSelect + 1)
        }
    }

    /**
     * A blank id starts playback at once. Otherwise every end of the ad except onVideoReady starts
     * it.
     */
    fun requestQPSPAd(adid: String?, targetActivity: Activity) {
        if (StrUtil.isBlank(adid)) {
            findViewById<AvVideoView>(R.id.mVideoView).start()
            return
        }
        if (StrUtil.isBlank(adid)) {
            return
        }
        App.instance.requestQPSPAd(adid, targetActivity,
            object : TbManager.InteractionLoadListener() {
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
     * Feedback popup: pauses the video and fills in the title, source and episode. The user can
     * toggle four complaint tags before sending. Tapping the episode text opens
     * showEpisodesv4Dialog to change it.
     */
    fun showPopwindow() {
        if (findViewById<AvVideoView>(R.id.mVideoView) != null) {
            findViewById<AvVideoView>(R.id.mVideoView)?.pause()
        }
        if (findViewById<AvVideoView>(R.id.mVideoView) != null) {
            findViewById<AvVideoView>(R.id.mVideoView)?.pause()
        }

        val popupView =
            LayoutInflater.from(this).inflate(R.layout.popwindow_feedback, null, false)
        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, true)

        val ivTopBack = popupView.findViewById<ImageView>(R.id.iv_top_back)
        val tvTitle = popupView.findViewById<TextView>(com.tb.mob.R.id.tv_title)
        val tvPalys = popupView.findViewById<TextView>(R.id.tv_palys)
        val tvIds = popupView.findViewById<TextView>(R.id.tv_ids)

        val tvCantPlay = popupView.findViewById<TextView>(R.id.tv_01)
        val tvStutter = popupView.findViewById<TextView>(R.id.tv_02)
        val tvDataError = popupView.findViewById<TextView>(R.id.tv_03)
        val tvUpdateSoon = popupView.findViewById<TextView>(R.id.tv_04)
        val tvFinish = popupView.findViewById<TextView>(R.id.tv_finish)

        tvTitle.text = videoTitle
        tvPalys.text = pName
        tvIds.text = videoPickName

        tvIds.onClick {
            showEpisodesv4Dialog(tvIds)
        }

        var cantPlaySelected = false;
        var stutterSelected = false;
        var dataErrorSelected = false;
        var updateSoonSelected = false;

        // Each tag flips its own flag; only the background shows the state.
        tvCantPlay.onClick {
            cantPlaySelected = !cantPlaySelected
            if (cantPlaySelected) {
                tvCantPlay.setTextColor(resources.getColor(R.color.color_666666))
                tvCantPlay.setBackgroundResource(R.drawable.bg_feedback_view_blue)
            } else {
                tvCantPlay.setTextColor(resources.getColor(R.color.color_666666))
                tvCantPlay.setBackgroundResource(R.drawable.bg_feedback_view)
            }
        }

        tvStutter.onClick {
            stutterSelected = !stutterSelected
            if (stutterSelected) {
                tvStutter.setTextColor(resources.getColor(R.color.color_666666))
                tvStutter.setBackgroundResource(R.drawable.bg_feedback_view_blue)
            } else {
                tvStutter.setTextColor(resources.getColor(R.color.color_666666))
                tvStutter.setBackgroundResource(R.drawable.bg_feedback_view)
            }
        }

        tvDataError.onClick {
            dataErrorSelected = !dataErrorSelected
            if (dataErrorSelected) {
                tvDataError.setTextColor(resources.getColor(R.color.color_666666))
                tvDataError.setBackgroundResource(R.drawable.bg_feedback_view_blue)
            } else {
                tvDataError.setTextColor(resources.getColor(R.color.color_666666))
                tvDataError.setBackgroundResource(R.drawable.bg_feedback_view)
            }
        }

        tvUpdateSoon.onClick {
            updateSoonSelected = !updateSoonSelected
            if (updateSoonSelected) {
                tvUpdateSoon.setTextColor(resources.getColor(R.color.color_666666))
                tvUpdateSoon.setBackgroundResource(R.drawable.bg_feedback_view_blue)
            } else {
                tvUpdateSoon.setTextColor(resources.getColor(R.color.color_666666))
                tvUpdateSoon.setBackgroundResource(R.drawable.bg_feedback_view)
            }
        }
        val evMeeage = popupView.findViewById<EditText>(R.id.ev_meeage)

        // Prefilled text for title X, episode 3, source P and id 42: 《X 3集》[源P,id:42}] 请修复.
        // Episode 0 or 1 shows as 1.
        val episodeText = if ((mCurrEpisodes == 0) || (mCurrEpisodes == 1)) {
            "1"
        } else {
            mCurrEpisodes.toString()
        }

        evMeeage.setText("《" + videoTitle + " " + episodeText + "集" + "》" + "[源" + pName + ",id:" + videoId + "}] 请修复")

        popupWindow.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)

        // Closing resumes the video unless the VIP tip shows, a cast is active, or the projection
        // view is visible.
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

        // An empty field is refused. Each chosen tag adds its text and a comma before the message,
        // so stutter plus data error gives 卡,数据错误,<message>.
        tvFinish.setOnClickListener {
            val message = evMeeage.text.toString()
            if (message == "") {
                ToastUtils.showShort("请输入描述")
                return@setOnClickListener
            }

            var chosenTags = ""

            if (cantPlaySelected) {
                chosenTags = chosenTags + "无法播放,"
            }
            if (stutterSelected) {
                chosenTags = chosenTags + "卡,"
            }
            if (dataErrorSelected) {
                chosenTags = chosenTags + "数据错误,"
            }
            if (updateSoonSelected) {
                chosenTags = chosenTags + "请尽快更新,"
            }

            val fieldText = evMeeage.text.toString()
            // The body is the JSON object {"gbook_content": <chosen tags><field text>}.
            val objectHashMap: MutableMap<String, String> =
                java.util.LinkedHashMap<String, String>()
            objectHashMap["gbook_content"] = chosenTags + fieldText
            var body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"),
                Gson().toJson(objectHashMap)
            )
            mPresenter?.sendFeedback(body)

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

    /**
     * Picks an episode name for the feedback form only; nothing plays. Returns while the detail is
     * missing or no episode list exists.
     */
    fun showEpisodesv4Dialog(tv_dis:TextView) {
        if(resultVideoDetailBean == null){
            return
        }
        if(players != null && players!!.size >0) {
            episodesItemV3Adapter =EpisodesItemV3Adapter(R.layout.item_episodes_layout)
            episodesItemV3Adapter?.setNewData(players)
        }
        if(!::episodesItemV3Adapter.isInitialized){
            return
        }
        val dialog = EpisodesChooseV3Dialog(this, episodesItemV3Adapter,pName)
        dialog.show()
        episodesItemV3Adapter?.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                try {
                    // position indexes into players. Any failure here is swallowed and the dialog
                    // stays open.
                    tv_dis.text = players.get(position).text
                    dialog.dismiss()
                }catch (e:Exception){}
            }
        })
    }

    /**
     * 显示popupWindow
     */
    fun showPopupWindow(customer: SettingMdule.CustomerBean) {
        // Customer-service popup with an HTML body. FULL covers the screen; other types take 80%
        // of the width, with the web view capped at 60% of the screen height. The popup appears
        // only after the page finishes loading, and the window is dimmed to 0.5 until any
        // dismissal.
        var popupWindow: PopupWindow? = null

        val dialogView: View
        if("FULL".equals(customer.dialog_type ?: "")) {
            dialogView = LayoutInflater.from(this).inflate(R.layout.diaglog_givebackv1, null)
            popupWindow = PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true)
        }else {
            //设置PopupWindow布局
            dialogView = LayoutInflater.from(this).inflate(R.layout.diaglog_giveback, null)
            //实例化PopupWindow
            popupWindow = PopupWindow(dialogView, (ScreenUtils.getScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT, true)
        }

        val tvDialogTitle:TextView = dialogView.findViewById(R.id.tv_dialogtitle)
        //点击此按钮popupWindow消失
        val ivClose = dialogView.findViewById<ImageView>(R.id.iv_close)
        val tvCancel = dialogView.findViewById<TextView>(R.id.tv_cancle)
        val tvFinish = dialogView.findViewById<TextView>(R.id.tv_finish)
        val wb_show = dialogView.findViewById<MyWebView>(R.id.wb_view)
        val ws: WebSettings = wb_show.getSettings()
        if("FULL".equals(customer.dialog_type ?: "")) {
            wb_show.setMaxHeight(ScreenUtils.getAppScreenHeight())
        }else {
            wb_show.setMaxHeight((ScreenUtils.getScreenHeight() * 0.6).toInt())
        }
        popupWindow!!.setFocusable(false)
        popupWindow!!.setOutsideTouchable(false)
        //noinspection all
        ws!!.setJavaScriptEnabled(true)
        ws!!.setDomStorageEnabled(true)
        ws!!.setUseWideViewPort(true) //自适应屏幕
        ws!!.setLoadWithOverviewMode(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ws!!.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING)
        } else {
            ws!!.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL)
        }
        // Every tapped link is first handed to an ACTION_VIEW intent. .apk, tel:, mailto: and one
        // other fixed prefix stop there; any other link is also loaded in the web view.
        wb_show.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                val intent = Intent(Intent.ACTION_VIEW)
                val uri = Uri.parse(url)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.setData(uri)
                startActivity(intent)

                if (url.endsWith(".apk")) {
                    return true
                }

                if (url.startsWith("tel:")) {
                    return true
                }

                if (url.startsWith("mailto:")) {
                    return true
                }

                if (url.startsWith("baidu")) {
                    return true
                }
                webView.loadUrl(url)
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                //为了防止页面加载不出来而造成的弹窗加载空白页面需进行页面加载完再显示
                val rootview = window.decorView
                popupWindow?.showAtLocation(rootview, Gravity.CENTER,0,0)
            }
        })
        if(!TextUtils.isEmpty(customer.dialog_title)) {
            tvDialogTitle.text = customer.dialog_title
        }
        val html: String = getHtmlData(customer.content)
        wb_show.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
        ivClose.setOnClickListener(object :View.OnClickListener {

            override fun onClick(v: View?) {
                popupWindow!!.dismiss()
                backgroundAlpha(1f)
            }
        })
        tvCancel.setOnClickListener(object :View.OnClickListener {
            override fun onClick(v: View?) {
                popupWindow!!.dismiss()
                backgroundAlpha(1f)
            }
        })
        popupWindow!!.setFocusable(false)
        popupWindow!!.setOutsideTouchable(false)

        //设置背景颜色变化
        backgroundAlpha(0.5f)
        // A touch on the popup content dismisses it and restores full brightness.
        dialogView.setOnTouchListener(object :View.OnTouchListener {

            override fun onTouch(view: View?,  event:MotionEvent?):Boolean{
                if (popupWindow != null) {
                    if (popupWindow!!.isShowing()) {
                        popupWindow!!.dismiss()
                        popupWindow = null
                        backgroundAlpha(1f)
                    }
                }
                return false
            }
        })
        popupWindow!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                backgroundAlpha(1f)
            }

        })
    }

    /**
     * Rating popup: the submitted score is twice the star rating, so 4 stars sends 8.0 with the
     * video id. The thank-you toast shows without waiting for the reply.
     */
    fun showViewRating(){
        var popupWindow: PopupWindow? = null
        //设置PopupWindow布局
        val dialogView = LayoutInflater.from(this).inflate(R.layout.popw_rating, null)
        //实例化PopupWindow
        popupWindow = PopupWindow(dialogView, (ScreenUtils.getScreenWidth() * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT, true)

        val tvSubmit = dialogView.findViewById<TextView>(R.id.tv_submit)
        val ratingStarView = dialogView.findViewById<RatingStarView>(R.id.ratingStarView)
        //点击此按钮popupWindow消失
        val ivClose = dialogView.findViewById<ImageView>(R.id.iv_close)
        popupWindow!!.setFocusable(false)
        popupWindow!!.setOutsideTouchable(false)
        ivClose.setOnClickListener {
            popupWindow!!.dismiss()
            backgroundAlpha(1f)
        }
        tvSubmit.setOnClickListener {
            val param: MutableMap<String, Any> = LinkedHashMap()
            param["id"] = videoId
            param["score"] = ratingStarView.rating * 2
            val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                    Gson().toJson(param))
            mPresenter.sendRating(body)
            ToastUtils.showShort("感谢您的参与，评分成功！")
            popupWindow!!.dismiss()
        }
        //设置背景颜色变化
        backgroundAlpha(0.5f)
        dialogView.setOnTouchListener(object :View.OnTouchListener {

            override fun onTouch(view: View?,  event:MotionEvent?):Boolean{
                if (popupWindow != null) {
                    if (popupWindow!!.isShowing()) {
                        popupWindow!!.dismiss()
                        popupWindow = null
                        backgroundAlpha(1f)
                    }
                }
                return false
            }
        })
        popupWindow!!.setOnDismissListener { backgroundAlpha(1f) }
        val rootview = window.decorView
        popupWindow!!.showAtLocation(rootview, Gravity.CENTER,0,0)
    }

    /**
     * Dims or restores the whole activity window: 0.5 while a popup shows, 1 after.
     */
    fun backgroundAlpha(bgAlpha: Float) {
        val lp = window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        window.attributes = lp
    }

    private fun copyRight(){
        if(copyright){
            if(!mLoadQtp){
                val copyrightView = findViewById<LinearLayout>(R.id.copyrightView)
                copyrightView.visibility= View.VISIBLE
                val tv_copyfinish:TextView = findViewById(R.id.tv_copyfinish)
                tv_copyfinish.setOnClickListener{
                    finish()
                }
            }else{
                controller.copyrightView.visibility= View.VISIBLE
                controller.tv_copyfinish.setOnClickListener{
                    finish()
                }
            }
        }
    }

    /**
     * Both activation hints are hidden in every case; alert only adds a toast for non-VIPs.
     */
    private fun checkHasUser(alert:Boolean) {
        val isVip = UserPrefsUtils.getLoginInfo().is_vip
        val mustJihuoVip = findViewById<LinearLayout>(R.id.mustJihuoVip)
        mustJihuoVip.visibility= View.GONE
        controller.mustJihuoVip.visibility= View.GONE

        if(alert && !isVip) {
            ToastUtils.showShort("您尚未激活会员")
        }
    }

    /**
     * Runs from onResume and, through the detail listener, on every play-state change. Binds the
     * activation button to ExchangeVipActivity each time.
     */
    private fun checkEnableUser(){
        checkHasUser(false)
        /////判断用户是否激活会员插件
        val jihuoVip = findViewById<TextView>(R.id.jihuoVipVBtn)
        jihuoVip.setOnClickListener{
            startActivity<ExchangeVipActivity>("KEY_ENTER_TYPE" to "videoDetails")
        }
    }

    /**
     * Wraps the body with a device-width viewport and image scaling, so pictures fit the web view.
     */
    private fun getHtmlData(bodyHTML: String): String {
        val head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>"
        val end = "</body></html>"
        return head + bodyHTML + end
    }

    /**
     * Loads the reward video only when a JLSP ad id is configured.
     */
    private fun platVideoAds(){
        val ads: Map<String, String>? = App.ads
        if (StrUtil.isNotBlank(ads?.get("JLSP"))){
            loadJLSPAd(App.ads?.get("JLSP"), false)
        }
    }

    /**
     * The login result comes back under request 200, and RESULT_OK refreshes the user info.
     */
    private fun loginUser(){
        ToastUtils.showShort("请先登陆")
        startActivityForResult(Intent(this,LoginActivity::class.java),200)
    }

    override fun initLayout(): Int {
        return R.layout.activity_video_display
    }

    /**
     * 下载视频
     * @param videoData
     */
    fun downloadVideo(videoData: VideoData, position: Int, result: String) {
        // A tap toggles isDownloan. Turning on an http episode saves the record and starts
        // DownloadService. A non-http address is first parsed through the first endpoint whose
        // play_key contains the selected source's key. Turning off removes the record.
        val data = DownModule()
        data.name = videoData.text
        data.position = position
        if (TextUtils.isEmpty(result)) {
            data.play_url = videoData.play_url
        } else {
            data.play_url = result
        }

        // play_urlv1 keeps the list address, so showEpisodesv3Dialog can match saved downloads to
        // episodes.
        data.play_urlv1 = videoData.play_url
        data.videoTitle = resultVideoDetailBean!!.title
        data.videoId = videoId
        data.img = resultVideoDetailBean!!.pic
        videoData.isDownloan = !videoData.isDownloan
        if (videoData.isDownloan) {
            if (videoData.play_url.startsWith("http")) {
                DownLoadingUtil.saveSearchHistory(this, data)
                val intent = Intent(
                    baseContext,
                    DownloadService::class.java
                ).putExtra("download_url", videoData.play_url).putExtra("flag", "flag")
                startService(intent)
                ToastUtils.showShort("添加成功")
            } else {
                val videoModule = if (listGjs != null && resultVideoDetailBean != null) {
                    var matchedSource: VideoGJBean? = null
                    if (resultVideoDetailBean!!.players.size > selectPosition) {
                        for (item in listGjs!!) {
                            if (resultVideoDetailBean != null&& item != null) {
                                if (item.play_key.contains(resultVideoDetailBean!!.players[selectPosition].key)) {
                                    matchedSource = item
                                    matchedSource!!.flag = true
                                    break
                                }
                            }
                        }

                    }

                    matchedSource
                } else {
                    null
                }
                if (videoModule == null) {
                    ToastUtils.showShort("缓存失败")
                } else {

                    val map = HashMap<String, String>()
                    if (videoModule.apiheaders != null && videoModule.apiheaders.size > 0) {
                        for (header in videoModule.apiheaders) {
                            if (!TextUtils.isEmpty(header.value))
                                map[header.name] = header.value
                        }
                    }
                    val url = videoModule.url + videoData.play_url

                    AndroidNetworking.get(url)
                        .addHeaders(map)
                        .setTag(videoData.play_url)
                        .build()
                        .getAsString(object : StringRequestListener {
                            override fun onResponse(response: String) {
                                Log.e("JSONUtilVideo", response)
                                val responseJson = JSONUtil.parse(response)
                                val pathValue = JSONUtil.getByPath(responseJson, "$."+videoModule.play_prop)
                                if (pathValue == null) {
                                    onError(ANError())
                                    return
                                } else {

                                    var videoUrl: String? = pathValue as String?

                                    if (TextUtils.isEmpty(videoUrl)) {
                                        onError(ANError())
                                        return
                                    } else {
                                        //解密
                                        videoUrl = AESUtil.getInstance().decrypt(videoUrl, "utf-8", "YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY")
                                         if (StrUtil.isBlank(videoUrl)) {
                                             videoUrl = pathValue
                                        }
                                        if (!videoUrl!!.startsWith("http")) {
                                            onError(ANError())
                                            return
                                        }else{

                                            // With the resolved http address stored, isDownloan is
                                            // flipped back. The recursive call flips it on again
                                            // and takes the http branch.
                                            videoData.play_url = videoUrl

                                            videoData.isDownloan = !videoData.isDownloan

                                            downloadVideo(videoData, position, "")
                                        }
                                    }

                                }
                            }

                            override fun onError(anError: ANError) {
                                ToastUtils.showShort("缓存失败")
                            }
                        })
                }
            }
        } else {
            ToastUtils.showShort("取消缓存")
            DownLoadingUtil.cleanDownBeanHistory(this, data)
        }

        // Needs episodesItemV3Adapter, which the download dialogs set before any tap reaches here.
        episodesItemV3Adapter.notifyDataSetChanged()
    }

    override fun onGetVideoDetailAdsResult(result: NullableResult<List<AdInfoBean>>) {
    }

    /**
     * 弹幕开关
     */
    fun onDanmakuChanged(isFirst: Boolean) {
        // isFirst applies the saved preference, which is on by default. Otherwise the icon's
        // selected state is toggled and saved. The danmaku input entry shows only while danmaku is
        // on.
        if (findViewById<View>(R.id.mVideoView) == null) return

        if ((findViewById<View>(R.id.iv_av_danmaku) == null)
            || (findViewById<View>(R.id.tv_av_danmaku) == null)
        ) return

        if (isFirst) {
            val isOpen = SPUtils.getInstance().getBoolean("KEY_IS_OPEN_DANMAKU", true)
            findViewById<ImageView>(R.id.iv_av_danmaku).isSelected = isOpen
            if (isOpen) {
                findViewById<AvVideoView>(R.id.mVideoView).showDanmaku()
            } else {
                findViewById<AvVideoView>(R.id.mVideoView).hideDanmaku()
            }
        } else {
            if (!findViewById<ImageView>(R.id.iv_av_danmaku).isSelected) {
                ToastUtils.showShort("弹幕开")
                findViewById<ImageView>(R.id.iv_av_danmaku).isSelected = true
                findViewById<AvVideoView>(R.id.mVideoView).showDanmaku()
                SPUtils.getInstance().put("KEY_IS_OPEN_DANMAKU", true)
                if(findViewById<ImageView>(R.id.iv_av_danmaku).visibility == View.VISIBLE){
                    findViewById<TextView>(R.id.tv_av_danmaku).visibility = View.VISIBLE
                }

            } else {
                ToastUtils.showShort("弹幕关")
                findViewById<ImageView>(R.id.iv_av_danmaku).isSelected = false
                findViewById<AvVideoView>(R.id.mVideoView).hideDanmaku()
                SPUtils.getInstance().put("KEY_IS_OPEN_DANMAKU", false)
                findViewById<TextView>(R.id.tv_av_danmaku).visibility = View.GONE
            }
        }
    }

    /**
     * 设置线路提示
     */
    fun isXianluTime() {

        // A new Timer runs at once and then every second. time goes to 2 at 0 ms, 1 at 1000 ms and
        // 0 at 2000 ms, when the task cancels itself and hides the tip.
        val timer = Timer()
        var time = 3
        timer.schedule(object : TimerTask() {
            override fun run() {
                time--
                if (time <= 0) {
                    cancel()
                    // Views may only be changed on the UI thread
                    runOnUiThread {
                        val xianlu_gx = findViewById<TextView>(R.id.tv_xianlu)
                        xianlu_gx.visibility = View.GONE
                    }
                }
            }
        }, 0, 1000)
    }

    fun getCurrentPosition() {
    }
}
