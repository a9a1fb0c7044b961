package com.mobile.ftfx_xatrjych.ui.activity

import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.androidnetworking.AndroidNetworking
import xyz.doikki.videocontroller.component.TitleView
import xyz.doikki.videoplayer.util.PlayerUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mobile.base.data.net.NullableResult
import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.ftfx_xatrjych.data.bean.AdInfoBean
import com.mobile.ftfx_xatrjych.data.bean.Player
import com.mobile.ftfx_xatrjych.data.bean.VideoBean
import com.mobile.ftfx_xatrjych.data.bean.VideoData
import com.mobile.ftfx_xatrjych.data.bean.VideoListBean
import com.mobile.ftfx_xatrjych.data.bean.adversModule
import com.mobile.ftfx_xatrjych.data.bean.channelBean
import com.mobile.ftfx_xatrjych.m3u8download.M3U8Downloader
import com.mobile.ftfx_xatrjych.presenter.VideoDetailPresenter
import com.mobile.ftfx_xatrjych.presenter.view.VideoDetailView
import com.mobile.ftfx_xatrjych.ui.adapter.EpisodesItemAdapter
import com.mobile.ftfx_xatrjych.ui.adapter.MovieV1Adapter
import com.mobile.ftfx_xatrjych.ui.adapter.VideoTabsAdapter
import com.mobile.ftfx_xatrjych.ui.dialog.EpisodesChooseDialog
import com.mobile.ftfx_xatrjych.utils.JsonReaderUtils
import com.mobile.ftfx_xatrjych.view.component.CustomController
import com.mobile.ftfx_xatrjych.view.component.CustomVodControlView
import com.wy.ftfx_xatrjych.R
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import okhttp3.RequestBody

class VideoDisplayActivity : BaseMvpActivity<VideoDetailPresenter>(), VideoDetailView {
    private var mCurrentUrl: String = ""
    private var mCurrEpisodes: Int = 0
    private var type_id: String = ""
    private var tag: String = ""
    private var videoId: Long = 0
    private var playersSelect: List<Player> = emptyList()
    private var players: MutableList<VideoData> = mutableListOf()
    private var playersv1: MutableList<VideoData> = mutableListOf()
    private var selectPosition: Int = 0
    private var selectPositionv1: Int = 0
    private var skip = 0
    private var rows = 10
    private var flagV1: Boolean = false
    private var qtpFlag: Boolean = false
    private var videoTitle: String = ""
    private var videoPickName: String = ""
    private var dialogs: EpisodesChooseDialog? = null
    private var watchVideoView: LinearLayout? = null
    private lateinit var controller: CustomController
    private lateinit var customVodControlView: CustomVodControlView
    private val hashLoadsMap = HashMap<String, channelBean>()
    private val hashLoadsBannerMap = HashMap<String, adversModule>()
    lateinit var episodesItemAdapter :EpisodesItemAdapter
    lateinit var  recyclerViewHeader: View
    lateinit var mAdapter: MovieV1Adapter
    lateinit var titleView: TitleView
    lateinit var videoTabsAdapter: VideoTabsAdapter


    /**
     * 选集点击
     */
    private fun episodesItemClick(view: View, position: Int, episodesItemAdapter: EpisodesItemAdapter) {
        try {
            // The watch prompt is hidden in both the page and the controller before switching.
            if (watchVideoView!!.getVisibility() == View.VISIBLE || controller.watachView!!.getVisibility() == View.VISIBLE){
                watchVideoView!!.setVisibility(View.GONE)
                controller.watachView!!.setVisibility(View.GONE)
            }
            // Drops any in-flight requests under the shared "tags" tag before loading another
            // episode.
            AndroidNetworking.cancel("tags")
            if (position > episodesItemAdapter.data.size) {
                return
            }
            if (dialogs != null) {
                dialogs!!.dismiss()
            }
            // Restores the saved source list and its position before applying the pick. Unlike the
            // other branch, picking the already-selected episode still reloads it.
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
                val tag: VideoData =   episodesItemAdapter.data[position]
                tag.isSelect = true
                episodesItemAdapter.notifyDataSetChanged()
                mCurrEpisodes = position + 1
                mCurrEpisodesSelect = position
                videoPickName = tag.text
                this.findViewById<TextView>(R.id.tv_titlev1).text = videoTitle + " " + tag.text
                titleView.setTitle(videoTitle + " " + tag.text)
                // The pending request is tagged with the old URL, so it must be cancelled before
                // mCurrentUrl is overwritten.
                AndroidNetworking.cancel(mCurrentUrl)
                mCurrentUrl = tag.play_url
                getPlayUrl(true, false)
                pName = playersSelect[selectPosition].name


            } else {
                val tag: VideoData = episodesItemAdapter.data[position]
                if (tag.isSelect) {
                    return
                }
                for (it in episodesItemAdapter.data) {
                    it.isSelect = false
                }
                tag.isSelect = true
                episodesItemAdapter.notifyDataSetChanged()
                mCurrEpisodes = position + 1
                mCurrEpisodesSelect = position
                AndroidNetworking.cancel(mCurrentUrl)
                mCurrentUrl = tag.play_url
                this.findViewById<TextView>(R.id.tv_titlev1).text =
                    videoTitle + " " + tag.text
                titleView.setTitle(videoTitle + " " + tag.text)
                videoPickName = tag.text
                qtpFlag = false
                getPlayUrl(true, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private var mCurrEpisodesSelect :Int = 1
    private var pName: String = ""
    /** 切换源 */
    internal fun playSelectSource(position: Int, isFlag: Boolean) {
        val vodPlays: Player? = videoTabsAdapter.getItem(position)
        videoTabsAdapter.setSelectPostion(position)
        players.clear()
        try {
            pName = vodPlays!!.name
            selectPosition = position
            for (vodDatas in vodPlays!!.datas) {
                try {
                    val gson = Gson()
                    // Each datas entry is converted to VideoData through a JSON round trip.
                    // Entries that fail to convert are skipped instead of aborting the whole
                    // source.
                    var vodData: VideoData =
                        gson.fromJson(gson.toJson(vodDatas), VideoData::class.java)
                    players.add(vodData)
                } catch (ex: Exception) {
                }
            }
            var i = 0
            for (vodData: VideoData in players) {
                // mCurrEpisodes is 1-based, and 0 means no episode has been chosen yet, in which
                // case the first item is marked. For example, episode 3 marks index 2.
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
            val tag: VideoData
            // If the new source has fewer episodes than the current one, fall back to episode 1.
            // For example, being on episode 12 and switching to a 10-episode source plays episode
            // 1.
            if(mCurrEpisodes > 0 && mCurrEpisodes > players.size){
                mCurrEpisodes = 1
            }
            if (mCurrEpisodes > 0) {
                tag = episodesItemAdapter.data[mCurrEpisodes - 1]
                recyclerViewHeader.findViewById<RecyclerView>(R.id.episodes)
                    .scrollToPosition(mCurrEpisodes - 1)
            }else {
                tag = episodesItemAdapter.data[mCurrEpisodes]
                recyclerViewHeader.findViewById<RecyclerView>(R.id.episodes).scrollToPosition(0)
            }
            mCurrEpisodesSelect = mCurrEpisodes
            AndroidNetworking.cancel(mCurrentUrl)
            mCurrentUrl = tag.play_url
            this.findViewById<TextView>(R.id.tv_titlev1).text =
                videoTitle + " " + tag.text
            titleView.setTitle(videoTitle + " " + tag.text)
            videoPickName = tag.text
            // With isFlag set, the selection, title and URL are updated but playback is not
            // started.
            if (isFlag) {
                return
            }
            getPlayUrl(true, false)
        } catch (e: Exception) {
        }
    }

    /** 去除忽略的线路  */
    internal fun getNotIgnorePlayer(players: List<Player>): List<Player> {
        // ignore_players holds a JSON array of player keys to hide. Players whose datas is null or
        // empty are dropped in both branches.
        val playerStr = JsonReaderUtils.getInstance().stringForKey("ignore_players")
        if (TextUtils.isEmpty(playerStr)) {
            val list = ArrayList<Player>()
            for (player in players) {
                if (null != player.datas && player.datas?.size ?: 0 > 0) {
                    list.add(player)
                }
            }
            return list
        }
        val type = object : TypeToken<List<String>>() {

        }.getType()
        val list = Gson().fromJson<List<String>>(playerStr, type)
        val list2 = ArrayList<Player>()
        for (player in players) {
            if (!list.contains(player.key) && null != player.datas && player.datas?.size ?: 0 > 0) {
                list2.add(player)
            }
        }
        return list2
    }

    private fun needJiexi(jxPlay: Player): Boolean {
        // st_players is a JSON array of keys. When it is missing or empty, no player needs
        // parsing.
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

    private fun getUrl(): String {
        var url: String = intent!!.getStringExtra("play_url")!!
        Log.d("getUrl",  url)
        // Only http URLs are handed to the downloader. The intent URL is returned unchanged either
        // way.
        if (url.startsWith("http")) {
            M3U8Downloader.getInstance().getM3U8Path(intent?.getStringExtra("play_url"))
        }
        return url
    }

    private fun getYouLikeVideos(){
        val map: HashMap<String, Any> = LinkedHashMap()
        map["type_id"] = type_id
        map["start"] = skip
        map["num"] = rows
        // When either list ad is configured, one fewer video is requested so that the inserted ad
        // cell keeps the page at rows items, for example 9 videos plus 1 ad.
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
    fun getTabView(position: Int, packages :List<Player> ) :View {
        val view: View =
            LayoutInflater.from(this).inflate(R.layout.view_custom_tab, null)
        val textView: TextView = view.findViewById(com.mobile.base.R.id.tv_tab_title)
        // The first tab starts out coloured as the selected one.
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
            val ratio = PlayerUtils.getScreenWidth(this, false)/if(mAdapter.gridHang == 0) 1 else mAdapter.gridHang
            // Checks whether a grid cell is more than one aspect step wide, using integer
            // division. With a 1080 px screen and gridHang 3, ratio is 360; with mRatio 2.0 that
            // gives 360 / 180 = 2, so the horizontal ad is used. With mRatio 1.5 it gives 360 /
            // 240 = 1, so the vertical ad is used. A zero gridHang or mRatio is treated as 1 so
            // neither division can be by zero.
            if (ratio/(ratio/(if(mAdapter.mRatio == 0f) 1f else mAdapter.mRatio)).toInt() > 1){
                if (this.hashLoadsBannerMap.get("SDK4VLIST_H") != null) {
                    val bean = VideoBean()
                    bean.adView = true
                    bean.adViewH = true
                    // The ad entry goes in at index gridHang - 1, the last cell of the first grid
                    // row. With gridHang 3 it lands at index 2, so the list must already hold at
                    // least gridHang - 1 rows.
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
            recyclerViewHeader.findViewById<TextView>(R.id.tvGuessYouLike).visibility = View.GONE
            mAdapter.setNewData(null)
        }
    }

    override fun onGetVideoStopAdsResult(result: NullableResult<List<AdInfoBean>>) {
        if (result.isPresent) {
            val list = result.get()
            if (list.isNotEmpty()) {
                // Only the first ad of the list is shown on the control bar.
                val bean = list.first()
                //(控制栏停止播放广告)
                customVodControlView.setAdsInfo(bean.photo, bean.action, bean.targetid)
            }
        }
    }

}
