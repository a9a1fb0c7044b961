package com.mobile.ftfx_xatrjych.ui.activity

import android.text.Layout
import android.text.SpannableString
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import xyz.doikki.videocontroller.component.TitleView
import xyz.doikki.videoplayer.player.VideoView
import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.ftfx_xatrjych.dao.entity.VideoHistoryEntity
import com.mobile.ftfx_xatrjych.dao.entity.VideoHistoryEntity_
import com.mobile.ftfx_xatrjych.data.bean.Player
import com.mobile.ftfx_xatrjych.data.bean.VideoData
import com.mobile.ftfx_xatrjych.data.bean.VideoDetailBean
import com.mobile.ftfx_xatrjych.data.dto.GetVideoDTO.Filter
import com.mobile.ftfx_xatrjych.presenter.VideoDetailPresenter
import com.mobile.ftfx_xatrjych.presenter.view.VideoDetailView
import com.mobile.ftfx_xatrjych.ui.AvVideoView
import com.mobile.ftfx_xatrjych.ui.adapter.EpisodesItemAdapter
import com.mobile.ftfx_xatrjych.ui.adapter.VideoTabsAdapter
import com.mobile.ftfx_xatrjych.ui.adapter.VideoTagAdapter
import com.mobile.ftfx_xatrjych.ui.dialog.EpisodesDetailDialog
import com.mobile.ftfx_xatrjych.ui.dialog.EpisodesSavePhotoDialog
import com.mobile.ftfx_xatrjych.utils.LoginUtil
import com.mobile.ftfx_xatrjych.utils.SaveLikeUtils
import com.mobile.ftfx_xatrjych.utils.ScreenUtil
import com.mobile.ftfx_xatrjych.utils.StringUtil
import com.mobile.ftfx_xatrjych.utils.Utils
import com.mobile.ftfx_xatrjych.view.component.CustomController
import com.wy.ftfx_xatrjych.R
import io.objectbox.Box
import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder
import org.jetbrains.anko.startActivity

class VideoDisplayActivity : BaseMvpActivity<VideoDetailPresenter>(), VideoDetailView {
    private var videoId: Long = 0
    private var videoTitle = ""
    private var resultVideoDetailBean: VideoDetailBean? = null
    private var players: MutableList<VideoData> = ArrayList()
    private var selectPosition = 0
    private var pName = "" //当前播放源
    private var elipseString: SpannableString? = null
    private var notElipseString: SpannableString? = null
    private var videoIntroduce = ""
    var mCurrentUrl = ""
    var mSourceData: MutableList<VideoData> = ArrayList()
    var mCurrentSourceData = VideoData()
    private lateinit var controller: CustomController
    private var score = ""
    private var copyright = false
    private val filters: MutableList<Filter> = ArrayList()
    private var tag: String = ""
    private var type_id: String = ""
    private var videoDetail: String = ""
    private var videoActor: String = ""
    private var videoExeType: String = ""
    private var videoCover: String = ""
    private var videoPickName = ""
    private var mCurrEpisodes: Int = 0//当前播放集数
    private var vipVideo = false  //是否为vip视频
    private var not_try = false //不试看
    private var try_time = 0
    private var isLebo: Boolean = false
    private var qtpFlag = false
    lateinit var recyclerViewHeader: View
    lateinit var titleView: TitleView
    lateinit var episodesItemAdapter: EpisodesItemAdapter
    lateinit var videoTagAdapter: VideoTagAdapter
    lateinit var extTypeAdapter: VideoTagAdapter
    lateinit var videoTabsAdapter: VideoTabsAdapter
    private var playersSelect :List<Player> = emptyList()
    private lateinit var videoHistoryBox: Box<VideoHistoryEntity>
    var isVipLine:Boolean=false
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
        // vipVideo is taken from the server only when it is not already set or when not_try is
        // set. The trial toast appears only for a points video that allows a trial longer than 0
        // minutes.
        if (!vipVideo || not_try) {
            vipVideo = result.points!!
            if (result.points == true && !not_try && try_time > 0) ToastUtils.showShort("当前视频试看" + try_time + "分钟")
        }
        resultVideoDetailBean = result
        // Cleared here and refilled below only when the first source has a playable episode URL.
        mSourceData.clear()
        videoTitle = result.title
        titleView.setTitle(result.title)
        score = result.score!!

        // The source index restarts at the first player for each loaded detail.
        selectPosition = 0

        videoDetail = result.subtitle
        tag = result.tag
        type_id = result.type_id.toString()
        videoActor = StringUtil.listToString(result.actors, " ")
        videoExeType = StringUtil.listToString(result.ext_types, " ")

        recyclerViewHeader.findViewById<TextView>(R.id.tvVideoName).text = videoTitle
        if (!TextUtils.isEmpty(resultVideoDetailBean!!.type_name)) recyclerViewHeader.findViewById<TextView>(R.id.tv_state).text = resultVideoDetailBean!!.type_name
        //是否已经在收藏列表中
        findViewById<LinearLayout>(R.id.ll_save).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The collect state is read from SaveLikeUtils on every tap, and the icon follows
                // the new state.
                if (SaveLikeUtils.getSaveLike(videoId)) {
                    SaveLikeUtils.delectLikeSave(videoId)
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
        findViewById<LinearLayout>(R.id.ll_download).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // An episode without a URL cannot be downloaded.
                if (mCurrentUrl?.isEmpty() == true) {
                    ToastUtils.showShort("当前剧集无法下载")
                    return
                }
                // While the presenter reports isCanClick, the ad check runs and the download is
                // not started.
                if (mPresenter!!.isCanClick()) {
                    mPresenter!!.checkPlayAdv(true)
                    return
                }
                // Download is allowed only when both player_open and player_on are set and type_id
                // is one of "20", "1", "22" or "7". type_id is compared as a string because it is
                // stored with toString().
                if (player_open && player_on && (type_id == "20" || type_id == "1" || type_id == "22" || type_id == "7")) {
                    // cache_open defaults to true, so downloads are allowed unless it has been
                    // saved as false.
                    if (SPUtils.getInstance().getBoolean("cache_open", true)) {
                        if (!TextUtils.isEmpty(card)) {
                            if (LoginUtil.retrieveUserInfo() != null) {
                                // A logged-in user whose v_expire_date is not after netTime and
                                // whose count is below 3 goes through getLimit("1") instead of
                                // starting the download.
                                if (mPresenter!!.mUser!!.v_expire_date <= netTime && mPresenter!!.mUser!!.count < 3) {
                                    mPresenter!!.getLimit("1")
                                } else {
                                    // A download needs at least one cache slot left in cache_num.
                                    if (cache_num > 0) {
                                        getPlayUrl(true, false)
                                    } else {
                                        ToastUtils.showShort("缓存数量不足")
                                    }
                                }
                            } else {
                                // A guest is refused only when cache_no_login has been saved as
                                // false. Its default is true.
                                if (!isLogin && !SPUtils.getInstance().getBoolean("cache_no_login", true)) {
                                    ToastUtils.showShort("未登录用户不能下载")
                                } else {
                                    if (cache_num > 0) {
                                        getPlayUrl(true, false)
                                    } else {
                                        ToastUtils.showShort("缓存数量不足")
                                    }
                                }
                            }
                        } else {
                            if (!isLogin && !SPUtils.getInstance().getBoolean("cache_no_login", true)) {
                                ToastUtils.showShort("未登录用户不能下载")
                            } else {
                                // When card is empty, the cache_num check is skipped.
                                getPlayUrl(true, false)
                            }
                        }
                    } else {
                        ToastUtils.showShort("管理员已禁止下载")
                    }
                } else {
                    ToastUtils.showShort("管理员已禁止下载")
                }
            }
        })
        recyclerViewHeader.findViewById<TextView>(R.id.tvScore).text = "$score分"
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
        // The available width is the screen width minus 28dp. If 28dp converts to 84px on a 1080px
        // screen, the text wraps at 996px.
        val width = resources.displayMetrics.widthPixels - ScreenUtil.dip2px(this, 28f)

        // Newlines and spaces are removed before measuring, so the line count and the cut point
        // refer to the same string shown in both the collapsed and expanded states.
        videoIntroduce = videoIntroduce.replace("\n", "").replace(" ", "")
        try {
            val staticLayout = StaticLayout(videoIntroduce, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false)
            val lineCount = staticLayout.lineCount
            // Only an introduction that wraps past one line gets the collapse/expand toggle. A
            // single-line one keeps the text set above.
            if (lineCount > 1) {
                notElipseString = SpannableString(videoIntroduce.toString())
                // getLineStart(1) is the index where the second measured line begins, so lineEnd
                // is the last index of the first line. Three more characters are dropped to make
                // room for "...". For example, a second line starting at 20 gives lineEnd 19,
                // keeps characters 0 to 16 and appends "...", which is 20 characters again.
                val start: Int = staticLayout.getLineStart(1)
                val lineEnd: Int = start - 1
                elipseString = SpannableString(videoIntroduce.substring(0, lineEnd - 2).toString() + "...")
                recyclerViewHeader.findViewById<ImageView>(R.id.iv_produce).setBackgroundResource(R.mipmap.iv_zhankai)
                recyclerViewHeader.findViewById<TextView>(R.id.tv_message).setText(elipseString)
                recyclerViewHeader.findViewById<TextView>(R.id.tv_produce).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // isSelected marks the collapsed state. Tapping while collapsed shows the
                        // full text and clears it, and tapping again restores the shortened text.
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
                // The arrow icon toggles the same state as the text label, so both stay in step.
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
                // The header starts in the collapsed state, matching elipseString set above.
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

        // Checking for a non-empty list keeps tags[0] from going out of range.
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
        if (result.ext_types != null && result.ext_types.size > 0) {
            extTypeAdapter.setNewData(result.ext_types)
            // ext_types and the year are joined with "/", and the trailing slash is dropped.
            // ["x","y"] with year "z" becomes "x/y/z". Because ext_types is non-empty here, there
            // is always a slash to drop.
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
                    EpisodesDetailDialog(this@VideoDisplayActivity, result, getPName()).show()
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


        if (result.players != null && result.players.size > 0) {

            recyclerViewHeader.findViewById<TextView>(R.id.playerName).text = result.players.get(0).name//片源
            // The first player's name is the initial source name.
            pName = result.players.get(0).name

            var fback = LinearLayoutManager(this)
            fback.setOrientation(LinearLayoutManager.HORIZONTAL)
            recyclerViewHeader.findViewById<RecyclerView>(R.id.episodes).layoutManager = fback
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
            // Source 0 is selected with true before the tab adapter is attached. players, cleared
            // above, is handed to episodesItemAdapter only after this call.
            playSelectSource(0,true)
            recyclerViewHeader.findViewById<RecyclerView>(R.id.recycler_tab).adapter = videoTabsAdapter
            videoTabsAdapter.setOnItemClickListener { _, _, position ->
                playSelectSource(position,false)
            }

            playersSelect = result.players
            if (result.players != null && result.players.get(selectPosition).datas != null) {
                episodesItemAdapter.setNewData(players)
                val size = episodesItemAdapter.data.size
                if (size > 0) {
                    // The first episode is marked as selected by default.
                    episodesItemAdapter.data[0].setSelect(true)
                    episodesItemAdapter.setOnItemClickListener { _, view, position ->
                        episodesItemClick(view, position, episodesItemAdapter)
                    }
                }
                recyclerViewHeader.findViewById<CheckBox>(R.id.cbLike).isChecked = false
                videoCover = result.pic!!
                recyclerViewHeader.findViewById<TextView>(R.id.tvActorName).text = result.actors.toString()
                val filterType = Filter()
                filterType.type = "cate"
                filterType.pvalue = ""
                val filterTag = Filter()
                filterTag.type = "tag"
                filterTag.pvalues = result.tags
                val filterActor = Filter()
                filterActor.type = "actor"
                filterActor.pvalues = result.actors!!
                // Filters are rebuilt in the order tag, cate, actor.
                filters.clear()
                filters.add(filterTag)
                filters.add(filterType)
                filters.add(filterActor)

                // Playback setup runs only when the selected episode has a non-empty URL. play_url
                // must not be null here.
                if (players.size > 0 && players[selectPosition].play_url!!.length > 0) {
                    mCurrentSourceData = players[selectPosition]
                    mSourceData.clear()
                    mSourceData.addAll(players)
                    mCurrentUrl = if(isVipLine){
                        mCurrentSourceData.play_url
                    }else{
                        mCurrentSourceData.play_url
                    }

                    val stateChangeListener: VideoView.OnStateChangeListener = object : VideoView.SimpleOnStateChangeListener() {
                        override fun onPlayerStateChanged(playerState: Int) {
                            Log.e("onPlayerStateChanged", playerState.toString() + "")
                        }

                        override fun onPlayStateChanged(playState: Int) {
                            Log.e("onPlayStateChanged", playState.toString() + "")
                            // checkEnableUser runs on every play state change, not only on start.
                            checkEnableUser()
                            if (playState == VideoView.STATE_PLAYING) {
                                if (isLebo()) {
                                    findViewById<ImageView>(R.id.iv_lecast).visibility = View.VISIBLE
                                } else {
                                    findViewById<ImageView>(R.id.iv_lecast).visibility = View.GONE
                                }
                                // The resume banner is hidden once playback actually starts.
                                if (findViewById<LinearLayout>(R.id.linear_time).visibility == View.VISIBLE) {
                                    findViewById<LinearLayout>(R.id.linear_time).visibility = View.GONE
                                }
                            }

                            if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
                                //自动播放下一个
                                if (mCurrEpisodes >= getPlayers().size) return
                                Log.e("tagafafaf", "执行")
                                if (getFlagV1() && getSelectPosition().toInt() != getSelectPositionv1()) {
                                    val videoData = getPlayers()[mCurrEpisodes]

                                    // The index moves forward only after the next item has been
                                    // read, so the following completion advances one further.
                                    mCurrEpisodes++
                                    mCurrentUrl = videoData.play_url
                                    val s = "${videoTitle} ${videoData.text}"

                                    findViewById<TextView>(R.id.tv_titlev1).text = s
                                    titleView.setTitle(s)
                                    videoPickName = videoData.text
                                    getPlayUrl(true, false)
                                } else {
                                    val datas: List<VideoData> = episodesItemAdapter.data
                                    // All items are cleared first so that only the next episode
                                    // ends up marked.
                                    for (videoData in datas) {
                                        videoData!!.isSelect = false
                                    }
                                    val videoData = episodesItemAdapter.data[mCurrEpisodes] //定位正在播放的剧集播到下一集
                                    videoData!!.isSelect = true
                                    episodesItemAdapter.notifyDataSetChanged()
                                    recyclerViewHeader.findViewById<RecyclerView>(R.id.episodes).scrollToPosition(mCurrEpisodes)
                                    mCurrEpisodes++
                                    mCurrentUrl = videoData.play_url
                                    val s = "${videoTitle} ${videoData.text}"
                                    findViewById<TextView>(R.id.tv_titlev1).text = s
                                    titleView.setTitle(s)
                                    videoPickName = videoData.text
                                    getCurrentPosition()
                                    // qtpFlag is false only when getVideoData() is not after the
                                    // current time and getVideoNumber() is below 3. Otherwise it
                                    // is true.
                                    qtpFlag = if (getVideoData() <= System.currentTimeMillis() && getVideoNumber() < 3) {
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
                        mCurrentUrl = intent.getStringExtra("play_url")

                        var isSelectUrl = false
                        var selectPosition = -1

                        // The loop stops at the first episode whose URL matches. With no match,
                        // selectPosition ends at the last index, or stays -1 if players is empty.
                        // This local shadows the field of the same name.
                        for ((index, data) in players.withIndex()) {
                            selectPosition = index
                            if (data.play_url == mCurrentUrl) {
                                isSelectUrl = true
                                break
                            }
                        }

                        var videoDatas: List<VideoData> = episodesItemAdapter.data
                        for (videoData in videoDatas) {
                            videoData!!.isSelect = false
                        }
                        episodesItemAdapter.data[selectPosition]!!.isSelect = true
                        episodesItemAdapter.notifyDataSetChanged()
                        if (isSelectUrl) {
                            episodesItemAdapter.data[selectPosition]!!.isSelect = true
                        } else {
                            episodesItemAdapter.data[intent.getIntExtra("position", -1)]!!.isSelect
                        }

                        // mCurrEpisodes is taken directly from the intent position.
                        mCurrEpisodes = intent.getIntExtra("position", -1)

                        // The player is released before the new URL is set, so the previous stream
                        // does not keep playing.
                        findViewById<AvVideoView>(R.id.mVideoView).release()
                        findViewById<AvVideoView>(R.id.mVideoView).setUrl(getUrl())


                        isPlayVideo()

                    } else {
                        //读取播放记录
                        val videoHistoryBox = this.videoHistoryBox
                        // Saved history is looked up by videoId, and only the first match is used.
                        val builder: QueryBuilder<VideoHistoryEntity> = videoHistoryBox.query()

                        builder.equal(VideoHistoryEntity_.videoId, videoId)
                        val query: Query<VideoHistoryEntity> = builder.build()
                        val entity = query.findFirst()
                        // A play_url passed in the intent takes priority over saved history.
                        if (intent.getStringExtra("play_url") !== null) {
                            findViewById<AvVideoView>(R.id.mVideoView).setUrl(getUrl())
                            isPlayVideo()
                        } else if (entity != null) {
                            // History is applied only when the stored videoId matches the id of
                            // the loaded detail.
                            if (entity.videoId != null && entity.videoId!!.toInt() == result.id) {
                                // Stored episodes are 1-based, and 0 is treated as the first
                                // episode. Episode 3 maps to adapter index 2.
                                if (entity!!.episodes == 0) entity!!.episodes = 1
                                var videoDatas: List<VideoData> = episodesItemAdapter.data
                                for (videoData in videoDatas) {
                                    videoData!!.isSelect = false
                                }
                                episodesItemAdapter.data[entity!!.episodes - 1]!!.isSelect = true
                                episodesItemAdapter.notifyDataSetChanged()
                                // The stored URL is replaced by the URL of the same episode in the
                                // current list before it is played.
                                entity!!.videoUrl = episodesItemAdapter.data[entity!!.episodes - 1]?.play_url
                                findViewById<TextView>(R.id.tv_titlev1).text = "${videoTitle} ${episodesItemAdapter.data[entity!!.episodes - 1]!!.text}"
                                titleView!!.setTitle("${videoTitle} ${episodesItemAdapter.data[entity!!.episodes - 1]!!.text}")
                                videoPickName = episodesItemAdapter.data[entity!!.episodes - 1]!!.text
                                // Keeping the 1-based number makes mCurrEpisodes point at the
                                // following episode when it is used as an index on completion.
                                mCurrEpisodes = entity!!.episodes

                                // The scroll position is 0-based, hence the minus one.
                                recyclerViewHeader.findViewById<RecyclerView>(R.id.episodes).scrollToPosition(mCurrEpisodes - 1)
                                // A non-zero saved position shows the resume banner and makes
                                // playback start from that point.
                                if (entity!!.historyDuration != 0L) {  //存储读取的播放记录
                                    findViewById<LinearLayout>(R.id.linear_time).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.tv_time).text = transToString(entity!!.historyDuration)
                                    findViewById<AvVideoView>(R.id.mVideoView).skipPositionWhenPlay(entity!!.historyDuration)
                                }
                                mCurrentUrl = entity!!.videoUrl
                                setTimeLinear(entity)
                            }
                        } else {
                            // With no history, the title shows the first episode of the selected
                            // source.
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

}
