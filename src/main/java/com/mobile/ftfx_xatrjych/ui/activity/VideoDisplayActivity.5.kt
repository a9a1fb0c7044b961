package com.mobile.ftfx_xatrjych.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hpplay.sdk.source.api.LelinkPlayerInfo
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.library.flowlayout.FlowLayoutManager
import com.library.flowlayout.SpaceItemDecoration
import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.data.bean.actorInfos
import com.mobile.ftfx_xatrjych.data.dto.GetVideoDTO
import com.mobile.ftfx_xatrjych.presenter.VideoDetailPresenter
import com.mobile.ftfx_xatrjych.presenter.view.VideoDetailView
import com.mobile.ftfx_xatrjych.ui.AvVideoView
import com.mobile.ftfx_xatrjych.ui.adapter.VideoTagAdapter
import com.mobile.ftfx_xatrjych.ui.adapter.VideoTagV1Adapter
import com.mobile.ftfx_xatrjych.utils.UserPrefsUtils
import com.mobile.ftfx_xatrjych.view.component.CustomVodControlView
import com.mobile.ftfx_xatrjych.view.component.ProjectionScreenTvView
import com.wy.ftfx_xatrjych.R
import org.jetbrains.anko.startActivity

class VideoDisplayActivity : BaseMvpActivity<VideoDetailPresenter>(), VideoDetailView {

    private var projectionScreenTvView: ProjectionScreenTvView? = null
    private lateinit var customVodControlView: CustomVodControlView
    private var videoId: Long = 0L
    var mCurrentUrl = ""

    private var lelinkServiceInfo: LelinkServiceInfo? = null
    private var isVideoTv = false
    private var page = 0
    private var styledefault = 0

    lateinit var recyclerViewHeader: View
    lateinit var actorAdapter: VideoTagV1Adapter
    lateinit var extTypeAdapter: VideoTagAdapter

    // Cycles through the screen scale modes on each call
    private fun changeVideoHW() {
        styledefault++
        if (styledefault == 0) {
            val tvExpansion = findViewById<TextView>(R.id.iv_expansion)
            tvExpansion.text = "默认"
            // Both labels are set on every step so the page and the player controls always show
            // the same mode.
            customVodControlView.iv_expansion.text = "默认"
            findViewById<AvVideoView>(R.id.mVideoView).setScreenScaleType(0)
        } else if (styledefault == 1) {
            val tvExpansion = findViewById<TextView>(R.id.iv_expansion)
            tvExpansion.text = "16:9"
            customVodControlView.iv_expansion.text = "16:9"
            findViewById<AvVideoView>(R.id.mVideoView).setScreenScaleType(1)
        } else if (styledefault == 2) {
            val tvExpansion = findViewById<TextView>(R.id.iv_expansion)
            tvExpansion.text = "4:3"
            customVodControlView.iv_expansion.text = "4:3"
            findViewById<AvVideoView>(R.id.mVideoView).setScreenScaleType(2)
        } else if (styledefault == 3) {
            val tvExpansion = findViewById<TextView>(R.id.iv_expansion)
            tvExpansion.text = "原始大小"
            customVodControlView.iv_expansion.text = "原始大小"
            // The on-screen order and the scale type numbers differ here: step 3 sets type 4 and
            // step 4 sets type 3.
            findViewById<AvVideoView>(R.id.mVideoView).setScreenScaleType(4)
        } else if (styledefault == 4) {
            val tvExpansion = findViewById<TextView>(R.id.iv_expansion)
            tvExpansion.text = "填充"
            customVodControlView.iv_expansion.text = "填充"
            findViewById<AvVideoView>(R.id.mVideoView).setScreenScaleType(3)
        } else if (styledefault == 5) {
            val tvExpansion = findViewById<TextView>(R.id.iv_expansion)
            tvExpansion.text = "居中裁剪"
            customVodControlView.iv_expansion.text = "居中裁剪"
            // Resetting to -1 makes the next call's increment land on 0 ("默认"), so the cycle runs
            // 1,2,3,4,5,0,… and the first call after start shows "16:9".
            styledefault = -1
            findViewById<AvVideoView>(R.id.mVideoView).setScreenScaleType(5)
        }
    }

    lateinit var videoTagAdapter: VideoTagAdapter
    private fun initDetailTagRecycler() {
        videoTagAdapter = VideoTagAdapter(R.layout.item_video_tag_layout)
        val rvVideoDetailTag = recyclerViewHeader.findViewById<RecyclerView>(R.id.rvVideoDetailTag)
        rvVideoDetailTag.addItemDecoration(SpaceItemDecoration(SizeUtils.dp2px(3f)))
        rvVideoDetailTag.layoutManager = FlowLayoutManager()
        rvVideoDetailTag.adapter = videoTagAdapter
        videoTagAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            try {
                // Any failure here, such as a stale position, is caught and ignored, so a bad tap
                // does nothing; an empty tag never navigates.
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
                // A failed cast to actorInfos is swallowed like any other error, leaving the tap
                // without effect.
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

    override fun initData() {
        try {
            val download_url = intent.getStringExtra("download_url")
            // Only playback that does not come from a download record goes through this path.
            if (TextUtils.isEmpty(download_url)) { // 非下载记录播放
                // When getVideoDetail returns false and the intent carries a play_url, the player
                // starts at once from getUrl().
                if (!mPresenter.getVideoDetail(videoId.toString())) {
                    if (intent.getStringExtra("play_url") != null) {
                        findViewById<AvVideoView>(R.id.mVideoView).setUrl(getUrl())
                        isPlayVideo()
                    }
                }
            }

        } catch (e: Exception) {
            
        }

        // Any exception in the block above is swallowed, so user info and comments are still
        // requested.
        getUserInfo()
        getCommentData()
    }
    
    fun getJx() {
        mPresenter.getJx()
    }
    

    fun getUserInfo(){
        // 请求用户信息
        
        if (AppConstant.isUserLogin()){
            
            mPresenter.userInfo(UserPrefsUtils.getAccesstoken())
        }
    }
    
    // 评论
    fun getCommentData(){
        if (!AppConstant.isUserLogin()){
            
            // Logged-out users send an empty token; videoId.toInt() keeps only the low 32 bits of
            // the Long.
            mPresenter.getComment("",page,videoId.toInt(),10)
        }else{
            mPresenter.getComment(UserPrefsUtils.getAccesstoken(),page,videoId.toInt(),10)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 200 serves both casting and login; the result code tells them apart: 100
        // starts casting, RESULT_OK refreshes user info.
        if (requestCode == 200 && resultCode == 100){
            isVideoTv = true
            lelinkServiceInfo = data!!.getParcelableExtra("lelinkServiceInfo")
            val lelinkPlayerInfo = LelinkPlayerInfo()
            lelinkPlayerInfo.url = mCurrentUrl
            lelinkPlayerInfo.type = 102

            projectionScreenTvView!!.visibility = View.VISIBLE
            projectionScreenTvView!!.setPlayerListener(lelinkServiceInfo)

            if (findViewById<AvVideoView>(R.id.mVideoView) != null){
                val videoView = findViewById<AvVideoView>(R.id.mVideoView)
                // Casting starts at whole seconds, e.g. 125400 / 1000 = 125.
                lelinkPlayerInfo.startPosition = (videoView.currentPosition / 1000).toInt()

                // The local player is paused so it does not keep playing alongside the cast
                // device.
                findViewById<AvVideoView>(R.id.mVideoView).pause()

            }
            LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo)

        }

        if (requestCode == 200 && resultCode == Activity.RESULT_OK){
            getUserInfo()
        }
    }

}
