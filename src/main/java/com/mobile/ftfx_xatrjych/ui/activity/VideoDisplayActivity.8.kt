package com.mobile.ftfx_xatrjych.ui.activity

import android.content.Intent
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.onClick
import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.ftfx_xatrjych.common.App
import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.data.bean.CommentAddBean
import com.mobile.ftfx_xatrjych.data.bean.MovieCommentBean
import com.mobile.ftfx_xatrjych.data.bean.SettingMdule
import com.mobile.ftfx_xatrjych.data.bean.VideoData
import com.mobile.ftfx_xatrjych.data.bean.VideoDetailBean
import com.mobile.ftfx_xatrjych.data.bean.VideoGJBean
import com.mobile.ftfx_xatrjych.m3u8download.ACache
import com.mobile.ftfx_xatrjych.m3u8download.DownLoadingUtil
import com.mobile.ftfx_xatrjych.presenter.VideoDetailPresenter
import com.mobile.ftfx_xatrjych.presenter.view.VideoDetailView
import com.mobile.ftfx_xatrjych.ui.adapter.CommentAdapter
import com.mobile.ftfx_xatrjych.ui.adapter.EpisodesItemAdapter
import com.mobile.ftfx_xatrjych.ui.adapter.EpisodesItemV3Adapter
import com.mobile.ftfx_xatrjych.ui.adapter.VideoTabsAdapter
import com.mobile.ftfx_xatrjych.ui.dialog.EpisodesChooseV2Dialog
import com.mobile.ftfx_xatrjych.ui.dialog.EpisodesChooseV3Dialog
import com.mobile.ftfx_xatrjych.utils.UserPrefsUtils
import com.mobile.ftfx_xatrjych.view.SearchEditText
import com.mobile.ftfx_xatrjych.view.component.CustomController
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.wy.ftfx_xatrjych.R

class VideoDisplayActivity : BaseMvpActivity<VideoDetailPresenter>(), VideoDetailView {

    var selectPosition = 0
    var selectPositionv1 = 0
    private var page = 0

    private var isGjFLag: Boolean = false

    var players: List<VideoData> = arrayListOf()

    var playersv1: List<VideoData> = arrayListOf()

    private lateinit var controller: CustomController

    private var watchVideoView: LinearLayout? = null

    private var showJlsp: Boolean = true

    lateinit var episodesItemAdapter: EpisodesItemAdapter

    lateinit var episodesItemV3Adapter: EpisodesItemV3Adapter

    lateinit var videoTabsAdapter: VideoTabsAdapter
    private var isDetail = true
    private var commentAdapter: CommentAdapter? = null
    var pName: String = ""
    private var videoTitle: String = ""
    private var videoIntroduce: String = ""
    var flagV1 = false
    var resultVideoDetailBean: VideoDetailBean? = null

    private var listGjs: List<VideoGJBean>? = null
    fun showEpisodesv2Dialog() {
        val episodesItemAdapter = EpisodesItemAdapter(R.layout.item_episodes_layout)
        // The dialog gets its own adapter over the same data. Each click copies the data back to
        // the inline list and scrolls it to the chosen episode.
        episodesItemAdapter.setNewData(this.episodesItemAdapter.data)
        episodesItemAdapter.setOnItemClickListener { _, view, position ->
            episodesItemClick(view, position, episodesItemAdapter)
            this.episodesItemAdapter.setNewData(episodesItemAdapter.data)
            val episodes = findViewById<RecyclerView>(R.id.episodes)
            episodes?.scrollToPosition(position)
        }

        EpisodesChooseV2Dialog(this, episodesItemAdapter, pName).show()
    }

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
            if (episodesItemV3Adapter == null) {
                return
            }
            // Marks each player whose play_url matches a download history entry's play_urlv1, so
            // the dialog can flag episodes already downloaded.
            downLoadingHistoryV1?.let { dhv1 ->
                dhv1.forEach { data ->
                    players.forEach {
                        if (data.play_urlv1.equals(it.play_url)) {
                            it.downloan = true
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
                if (!UserPrefsUtils.getLoginInfo().is_vip()) {
                    var intent = Intent(this@VideoDisplayActivity, ExchangeVipActivity::class.java)
                    startActivityForResult(intent, 200)
                    return@setOnItemClickListener
                }
                var data = players[position]
                try {
                    // Players from the "beiyong" source need their real URL resolved by the
                    // presenter before downloading. Other sources download directly with an empty
                    // extra argument.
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
        val bottomSheetDialog = BottomSheetDialog(this)
        val inflate = LayoutInflater.from(this).inflate(R.layout.intro_bottom_sheet_dialog, null)
        val tvVideoTitle = inflate.findViewById<TextView>(R.id.tvVideoTitle)
        tvVideoTitle.text = videoTitle
        inflate.findViewById<TextView>(R.id.tvVideoDetail).text = videoIntroduce
        val ivHideDialog = inflate.findViewById<ImageView>(R.id.iv_hide_dialog)
        ivHideDialog.onClick { bottomSheetDialog.dismiss() }
        bottomSheetDialog.setContentView(inflate)
        bottomSheetDialog.setCancelable(true)
        bottomSheetDialog.setCanceledOnTouchOutside(true)
        bottomSheetDialog.show()
    }

    override fun onGetVideoDetailResult(result: NullableResult<VideoDetailBean>) {
        if (result.isPresent) {
            resultVideoDetailBean = result.get()
            // The detail is only stored until onGetGJs has run. Building the page needs both
            // results.
            if (isGjFLag) {
                initVideoDetail(result.get()!!)
            }
        }

    }

    override fun onGetMovieCommentResult(result: NullableResult<MovieCommentBean>) {
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
        // The empty-state message shows only on the first page of the comment view, when that page
        // has no comments.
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
            // Page 0 replaces the list and later pages append to it.
            if (page == 0) {
                commentAdapter!!.setNewData(result.get()!!.data)
            } else {
                commentAdapter!!.addData(result.get()!!.data)
            }
            // A page of fewer than 10 items is taken as the last one, so load-more is turned off.
            if (result.get()!!.data.size < 10)
                findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMoreWithNoMoreData()
        } else {
            findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore()
        }

        // The count shown is the number of comments loaded so far, not a server total.
        if (commentAdapter!!.data != null && commentAdapter!!.data.size > 0) {
            findViewById<TextView>(R.id.tv_comments).text =
                Html.fromHtml("${getString(R.string.discuss)}  <font size='10' color='#999999'>${commentAdapter!!.data.size}</font>")
        }

    }

    override fun onCommentAddResult(result: NullableResult<CommentAddBean>) {
        findViewById<SearchEditText>(R.id.tv_home_search).text.clear()
        // After posting, switches to the comment view, then reloads comments so the new one
        // appears.
        isDetail = false
        isDetail()
        getCommentData()
    }

    /**
     * 结果包含 JLSP 广告键时隐藏观看视频入口
     */
    override fun onGetJxResult(result: NullableResult<List<String>>) {

        Log.d("onGetJxResult", result.toString())

        // If the result contains the JLSP ad value, both watch-video entries are hidden, on the
        // page and in the player controller.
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

    /**
     * Sets the flag first so a later detail result can build the page. Whichever of the two
     * callbacks arrives second is the one that runs initVideoDetail.
     */
    override fun onGetGJs(list: NullableResult<List<VideoGJBean>>?, isFlag: Boolean) {
        isGjFLag = true
        if (list != null) {
            listGjs = list.get()
        } else {
            // With no list passed in, falls back to the gjs list in the cached AppConfig JSON.
            // listGjs keeps its old value if that list is empty.
            var s = ACache.get(App.instance).getAsString("AppConfig")

            val mdule = Gson().fromJson(s, SettingMdule::class.java)
            if (mdule.gjs != null && mdule.gjs.size > 0) {
                listGjs = mdule.gjs
            }


        }
        // isFlag routes to a play URL request. Otherwise the page is built from a detail that has
        // already arrived, if there is one.
        if (isFlag) {
            getPlayUrl(false, false)
        } else if(resultVideoDetailBean != null ){
            initVideoDetail(resultVideoDetailBean!!)
        }
    }


}
