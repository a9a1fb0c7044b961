package com.mobile.ftfx_xatrjych.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.hutool.core.util.StrUtil
import com.blankj.utilcode.util.ToastUtils
import xyz.doikki.videocontroller.component.TitleView
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.mobile.base.ext.onClick
import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.ftfx_xatrjych.common.App
import com.mobile.ftfx_xatrjych.dao.ObjectBox
import com.mobile.ftfx_xatrjych.dao.entity.VideoHistoryEntity
import com.mobile.ftfx_xatrjych.dao.entity.VideoHistoryEntity_
import com.mobile.ftfx_xatrjych.data.bean.DanMUModule
import com.mobile.ftfx_xatrjych.data.bean.Player
import com.mobile.ftfx_xatrjych.data.bean.SettingMdule
import com.mobile.ftfx_xatrjych.data.bean.VideoData
import com.mobile.ftfx_xatrjych.data.bean.VideoGJBean
import com.mobile.ftfx_xatrjych.data.bean.adversModule
import com.mobile.ftfx_xatrjych.data.bean.channelBean
import com.mobile.ftfx_xatrjych.data.dto.GetVideoDTO
import com.mobile.ftfx_xatrjych.injection.component.DaggerCloudMovieComponent
import com.mobile.ftfx_xatrjych.injection.module.VideoModule
import com.mobile.ftfx_xatrjych.m3u8download.ACache
import com.mobile.ftfx_xatrjych.presenter.VideoDetailPresenter
import com.mobile.ftfx_xatrjych.presenter.view.VideoDetailView
import com.mobile.ftfx_xatrjych.ui.adapter.CommentAdapter
import com.mobile.ftfx_xatrjych.ui.adapter.EpisodesItemAdapter
import com.mobile.ftfx_xatrjych.ui.adapter.MovieV1Adapter
import com.mobile.ftfx_xatrjych.ui.adapter.VideoTagAdapter
import com.mobile.ftfx_xatrjych.ui.adapter.VideoTagV1Adapter
import com.mobile.ftfx_xatrjych.utils.SaveLikeUtils
import com.mobile.ftfx_xatrjych.view.component.CustomController
import com.mobile.ftfx_xatrjych.view.component.CustomVodControlView
import com.mobile.ftfx_xatrjych.view.component.ProjectionScreenTvView
import com.orhanobut.hawk.Hawk
import com.wy.ftfx_xatrjych.R

import io.objectbox.Box
import io.objectbox.android.AndroidScheduler
import io.objectbox.query.Query
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.HashMap
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus

class VideoDisplayActivity : BaseMvpActivity<VideoDetailPresenter>(), VideoDetailView {

    companion object

    /**
     * Trial length in minutes, taken from the cached video config.
     */
    var try_time = 0
    var projectionScreenTvView: ProjectionScreenTvView? = null
    private lateinit var customVodControlView: CustomVodControlView
    private var controller: CustomController? = null
    lateinit var recyclerViewHeader: View
    lateinit var titleView: TitleView

    private var isBuyVip = false
    private var isDetail = true
    private var isLikeMovie = false
    private var elipseString: SpannableString? = null
    private var notElipseString: SpannableString? = null
    private var subscribe: Disposable? = null
    var lelinkServiceInfo: LelinkServiceInfo? = null
    var listGjs: List<VideoGJBean>? = null
    var videoModule: VideoGJBean? = null
    var watchVideoView: LinearLayout? = null
    var isVideoTv = false
    var isLebo = false
    var playersSelect: List<Player> = emptyList()
    var headers: HashMap<String, String> = HashMap()
    val hashLoadsMap: HashMap<String, channelBean> = HashMap()
    val hashLoadsBannerMap: HashMap<String, adversModule> = HashMap()
    private var mCurrentUrlv1 = ""
    private var mSourceData: List<VideoData> = ArrayList()
    val filters: MutableList<GetVideoDTO.Filter> = ArrayList()
    /**
     * 1.0f is normal playback speed.
     */
    var setSpeed = 1.0f
    var danMUModuleList: List<DanMUModule> = ArrayList()
    private val mGson = Gson()
    private lateinit var videoHistoryBox: Box<VideoHistoryEntity>
    private lateinit var videoHistoryQuery: Query<VideoHistoryEntity>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initSetting() {
        // The VIP tip flag is reset to false every time this screen is set up.
        Hawk.put("is_show_vip_tip", false)
    }

    override fun injectComponent() {
        DaggerCloudMovieComponent.builder().activityComponent(mActivityComponent)
            .videoModule(VideoModule()).build().inject(this)
        // The presenter comes from injection, so its view can only be attached after inject(this)
        // returns.
        mPresenter.mView = this
    }

    lateinit var videoTagAdapter: VideoTagAdapter  // 视频类型 tag
    lateinit var actorAdapter: VideoTagV1Adapter   // 主演 tag
    lateinit var extTypeAdapter: VideoTagAdapter   //其它 tag
    lateinit var mAdapter: MovieV1Adapter   // 猜你喜欢
    lateinit var episodesItemAdapter: EpisodesItemAdapter  // 选集
    var commentAdapter: CommentAdapter? = null  //评论

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun initView() {
        var videocfg: SettingMdule.VideocfgBean?
        episodesItemAdapter = EpisodesItemAdapter(R.layout.item_episodes_layout2)
        //AppConfig
        val gsonMdule =
            mGson.fromJson(ACache.get(this).getAsString("AppConfig"), SettingMdule::class.java)
        // Gson returns null when the cached AppConfig string is missing, so the whole trial setup
        // is skipped and the defaults stay: not a VIP video, no trial minutes.
        if (gsonMdule != null && gsonMdule.videocfg != null) {
            (gsonMdule.videocfg.isVip.also {
                vipVideo = it
            })
            videocfg = gsonMdule.videocfg!!
            not_try = videocfg.isNot_try
            videocfg = gsonMdule.videocfg!!
            try_time = videocfg.try_time.toInt()
            // The trial toast shows only for a VIP video that allows a trial and has a positive
            // trial length in minutes, e.g. try_time 5 gives "试看5分钟".
            if (vipVideo && !not_try) {
                if (try_time > 0) {
                    ToastUtils.showShort("当前视频试看" + try_time + "分钟")
                }
            }
        }
        if (ACache.get(this).getAsJSONObject("VideoNumber") != null) {
            val jsonObject1 = ACache.get(this).getAsJSONObject(
                "VideoNumber"
            )
            videoNumber = jsonObject1.getInt("videoNumber")
            videoData = jsonObject1.getLong("videoData")
            // The same JSON object is written back unchanged after videoNumber and videoData are
            // copied out of it.
            ACache.get(this).put("VideoNumber", jsonObject1)
        }
        watchVideoView = findViewById(R.id.watachView)
        // EventBus throws if the same subscriber registers twice, so registration is guarded in
        // case setup runs again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        findViewById<ImageView>(R.id.iv_top_back).onClick { finish() }
        findViewById<ImageView>(R.id.iv_av_danmaku).setOnClickListener {
            onDanmakuChanged(false)
        }
        findViewById<TextView>(R.id.tv_av_danmaku).setOnClickListener {
            customVodControlView.showDanmaku(true)
        }
        onDanmakuChanged(true)
        ImmersionBar.with(this).statusBarDarkFont(false).init()
        // 0L stands for "no id"; a missing extras bundle yields 0L here as well.
        videoType = intent.extras?.getString("VIDEO_TYPE") ?: "c"
        videoId = intent.extras?.getLong("VIDEO_ID") ?: 0L
        if (videoId == 0L) {
            videoId = intent.getLongExtra("VIDEO_ID", 0L)
        }

        // This must run after videoId is read, because the like icon reflects the saved state for
        // that id.
        if (SaveLikeUtils.getSaveLike(videoId)) {
            findViewById<ImageView>(R.id.ivLike).setImageResource(R.mipmap.iv_savelike_on)
        } else {
            findViewById<ImageView>(R.id.ivLike).setImageResource(R.mipmap.iv_savelike)
        }
        videoTitle = intent.extras?.getString("VIDEO_TITLE") ?: ""
        // With a null parent, the header's root layout params are ignored until the header is
        // added to a list.
        recyclerViewHeader = LayoutInflater.from(this).inflate(R.layout.video_detail_list_head,null)
        initRecyclerViewHeaderId(recyclerViewHeader)
        initRecycler()
        initVideoView()
        initDetailTagRecycler()

        getAds()
        whenSwich()

        isDetail()
        videoHistoryBox = ObjectBox.boxStore.boxFor(VideoHistoryEntity::class.java)

        // watch history entries, ordered by date
        videoHistoryQuery = videoHistoryBox.query().order(VideoHistoryEntity_.date).build()
        // Query results are delivered on the main thread.
        videoHistoryQuery.subscribe().on(AndroidScheduler.mainThread()).observer { }
        // When a non-blank JLSP ad entry exists, getJx runs and onJLSP is cleared. Otherwise
        // onJLSP keeps its default of true.
        if (StrUtil.isNotBlank(App.ads?.get("JLSP"))) {
            getJx()
            onJLSP = false
        }
        getYouLikeVideos()
    }

    private var onJLSP = true

    private var videoTitle = ""
    private var videoType = "c"
    private var videoId = 0L
    private var vipVideo = false
    private var not_try = false


    var videoNumber = 0
    var videoData: Long = 0

    var task: TimerTask? = null
    var isGjFLag = false
    private var isVipLine = false
}
