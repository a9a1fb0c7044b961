package com.mobile.ftfx_xatrjych.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.hutool.core.util.StrUtil
import cn.hutool.json.JSONUtil
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.mobile.base.data.net.NullableResult
import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.ftfx_xatrjych.data.bean.AdInfoBean
import com.mobile.ftfx_xatrjych.data.bean.DownModule
import com.mobile.ftfx_xatrjych.data.bean.VideoData
import com.mobile.ftfx_xatrjych.data.bean.VideoDetailBean
import com.mobile.ftfx_xatrjych.data.bean.VideoGJBean
import com.mobile.ftfx_xatrjych.m3u8download.DownLoadingUtil
import com.mobile.ftfx_xatrjych.m3u8download.DownloadService
import com.mobile.ftfx_xatrjych.presenter.VideoDetailPresenter
import com.mobile.ftfx_xatrjych.presenter.view.VideoDetailView
import com.mobile.ftfx_xatrjych.ui.AvVideoView
import com.mobile.ftfx_xatrjych.ui.adapter.EpisodesItemV3Adapter
import com.mobile.ftfx_xatrjych.utils.AESUtil
import com.wy.ftfx_xatrjych.R
import java.util.Timer
import java.util.TimerTask

class VideoDisplayActivity : BaseMvpActivity<VideoDetailPresenter>(), VideoDetailView {

    private var videoId: Long = 0
    private var resultVideoDetailBean: VideoDetailBean? = null
    private var listGjs: MutableList<VideoGJBean>? = null
    private var headers = HashMap<String, String>()

    private var selectPosition = 0

    override fun initLayout(): Int {
        return R.layout.activity_video_display
    }

    lateinit var episodesItemV3Adapter: EpisodesItemV3Adapter


    /**
     * 下载视频
     * @param videoData
     */
    fun downloadVideo(videoData: VideoData, position: Int, result: String) {
        val data = DownModule()
        data.name = videoData.text
        data.position = position
        if (TextUtils.isEmpty(result)) {
            data.play_url = videoData.play_url
        } else {
            data.play_url = result
        }

        data.play_urlv1 = videoData.play_url
        data.videoTitle = resultVideoDetailBean!!.title
        data.videoId = videoId
        data.img = resultVideoDetailBean!!.pic
        // Each call flips the cached state, so calling twice for the same item adds it and then
        // removes it.
        videoData.isDownloan = !videoData.isDownloan
        if (videoData.isDownloan) {
            // Only absolute "http" addresses are queued directly. Any other value is a key that a
            // parsing source must first turn into a real address.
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
                    var vi: VideoGJBean? = null
                    // Guards the players lookup when selectPosition is past the end of the list.
                    if (resultVideoDetailBean!!.players.size > selectPosition) {
                        for (item in listGjs!!) {
                            if (resultVideoDetailBean != null&& item != null) {
                                // Pick the first source whose play_key contains the key of the
                                // player line the user selected.
                                if (item.play_key.contains(resultVideoDetailBean!!.players[selectPosition].key)) {
                                    vi = item
                                    vi!!.flag = true
                                    break
                                }
                            }
                        }

                    }

                    vi
                } else {
                    null
                }
                // No matching source, or no detail or source list loaded yet, means nothing can be
                // resolved.
                if (videoModule == null) {
                    ToastUtils.showShort("缓存失败")
                } else {

                    val map = HashMap<String, String>()
                    if (videoModule.apiheaders != null && videoModule.apiheaders.size > 0) {
                        for (header in videoModule.apiheaders) {
                            // Headers with empty values are never sent.
                            if (!TextUtils.isEmpty(header.value))
                                map[header.name] = header.value
                        }
                    }
                    // The request address is the source's base url followed by that key.
                    val url = videoModule.url + videoData.play_url

                    AndroidNetworking.get(url)
                        .addHeaders(map)
                        .setTag(videoData.play_url)
                        .build()
                        .getAsString(object : StringRequestListener {
                            override fun onResponse(response: String) {
                                Log.e("JSONUtilVideo", response)
                                val videoPaser = JSONUtil.parse(response)
                                // play_prop is read as a path from the JSON root, so "data.url"
                                // becomes "$.data.url".
                                val pathValue = JSONUtil.getByPath(videoPaser, "$."+videoModule.play_prop)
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
                                         // A blank decryption result means the value was not
                                         // encrypted, so the raw value is used.
                                         if (StrUtil.isBlank(videoUrl)) {
                                             videoUrl = pathValue
                                        }
                                        // Even after decrypting, only an absolute "http" address
                                        // counts as success.
                                        if (!videoUrl!!.startsWith("http")) {
                                            onError(ANError())
                                            return
                                        }else{

                                            videoData.play_url = videoUrl

                                            // The flag was switched on when this call began, so
                                            // switch it back first; the nested call switches it on
                                            // again and now takes the direct "http" branch.
                                            videoData.isDownloan = !videoData.isDownloan

                                            // Call again with the resolved address so the entry is
                                            // saved and the download service is started. An empty
                                            // result means the stored play_url is this resolved
                                            // address.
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

        // Runs right away, before any network answer, so the list shows the new flag at once.
        episodesItemV3Adapter.notifyDataSetChanged()
    }

    override fun onGetVideoDetailAdsResult(result: NullableResult<MutableList<AdInfoBean>>) {
    }

    /**
     * 弹幕开关
     */
    fun onDanmakuChanged(isFirst: Boolean) {
        // Layouts without the player or the danmaku controls skip this without error.
        if (findViewById<View>(R.id.mVideoView) == null) return

        if ((findViewById<View>(R.id.iv_av_danmaku) == null)
            || (findViewById<View>(R.id.tv_av_danmaku) == null)
        ) return

        // On first show, restore the saved choice, which defaults to on.
        if (isFirst) {
            val isOpen = SPUtils.getInstance().getBoolean("KEY_IS_OPEN_DANMAKU", true)
            findViewById<ImageView>(R.id.iv_av_danmaku).isSelected = isOpen
            if (isOpen) {
                findViewById<AvVideoView>(R.id.mVideoView).showDanmaku()
            } else {
                findViewById<AvVideoView>(R.id.mVideoView).hideDanmaku()
            }
        } else {
            // Otherwise flip the current icon state and save the new choice.
            if (!findViewById<ImageView>(R.id.iv_av_danmaku).isSelected) {
                ToastUtils.showShort("弹幕开")
                findViewById<ImageView>(R.id.iv_av_danmaku).isSelected = true
                findViewById<AvVideoView>(R.id.mVideoView).showDanmaku()
                SPUtils.getInstance().put("KEY_IS_OPEN_DANMAKU", true)
                // The label only appears when its icon is visible.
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

        val timer = Timer()
        var time = 3
        // The task runs at 0, 1000 and 2000 ms, and the count goes 3→2→1→0, so the hint hides
        // about two seconds after the call.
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

    companion object
}
