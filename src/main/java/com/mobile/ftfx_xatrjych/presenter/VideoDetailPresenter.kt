/*
 * Presenter for the video detail screen that turns each view request into a service call, runs it
 * through execute with lifecycleProvider, and forwards the result to a matching VideoDetailView
 * callback. Most methods first check the network and, if it is down, report a fixed message
 * through mView.onError without sending anything. Results come back asynchronously through
 * BaseSubscriber objects, which also get mView for their default error handling. The only state
 * kept between calls is episode, which getDanmaku writes and sendDanmaku reads.
 */
package com.mobile.ftfx_xatrjych.presenter

import android.util.Log

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.execute
import com.mobile.base.presenter.BasePresenter
import com.mobile.base.rx.BaseException
import com.mobile.base.rx.BaseSubscriber
import com.mobile.ftfx_xatrjych.data.bean.CommentAddBean
import com.mobile.ftfx_xatrjych.data.bean.DanMUModule
import com.mobile.ftfx_xatrjych.data.bean.LoginInfoBean
import com.mobile.ftfx_xatrjych.data.bean.MovieCommentBean
import com.mobile.ftfx_xatrjych.data.bean.VideoData
import com.mobile.ftfx_xatrjych.data.bean.VideoDetailBean
import com.mobile.ftfx_xatrjych.data.bean.VideoGJBean
import com.mobile.ftfx_xatrjych.data.bean.VideoListBean
import com.mobile.ftfx_xatrjych.presenter.view.VideoDetailView
import com.mobile.ftfx_xatrjych.service.impl.AdsServiceImpl
import com.mobile.ftfx_xatrjych.service.impl.CollectServiceImpl
import com.mobile.ftfx_xatrjych.service.impl.VideoServiceImpl

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.RequestBody

class VideoDetailPresenter @Inject constructor():BasePresenter<VideoDetailView>(){

    /**
     * The three services are lateinit and filled by injection, so every method here needs
     * injection to have finished first; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var  adsService: AdsServiceImpl
    @Inject
    lateinit var  videoService: VideoServiceImpl

    @Inject
    lateinit var collectService: CollectServiceImpl

    fun getVideos(body: RequestBody,panelName: String ="") {
        if(!checkNetWork()){
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        // Only getVideos, getAds, userInfo, rewardVip and getDanmaku show a loading indicator.
        // The other requests run without one.
        mView.showLoading()
        // Only a present result reaches the view, re-wrapped in a new NullableResult; an empty one
        // ends with no view callback at all.
        execute(videoService.getVideos(body),object : BaseSubscriber<NullableResult<VideoListBean>>(mView){
            override fun onNext(t: NullableResult<VideoListBean>) {
                if (t.isPresent) {
                    mView.onGetVideosResult(NullableResult(t.get()))
                }
            }
        },lifecycleProvider)
    }

    fun getAds(type:Int){
        if(!checkNetWork()){
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        mView.showLoading()
        // The type picks the value of the single "t" entry, for example type 2 sends t=vzt. Any
        // type other than 1, 2 or 3 leaves the map empty and sends no "t" at all.
        val map = linkedMapOf<String, String>()
        when(type){
            1 -> map["t"] = "vfm"
            2 -> map["t"] = "vzt"
            3 -> map["t"] = "vdetails"
        }
        execute(adsService.getAds(map),GetAdsSubscriber(this@VideoDetailPresenter,type,mView),lifecycleProvider)
    }

    fun guessLikeVideos(body: RequestBody) {
        if(!checkNetWork()){
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        // Unlike getVideos, this forwards the result even when it is empty, and it uses the same
        // onGetVideosResult callback, so the view receives both kinds of list through one method.
        execute(videoService.guessLikeVideos(body),object : BaseSubscriber<NullableResult<VideoListBean>>(mView){
            override fun onNext(t: NullableResult<VideoListBean>) {
                mView.onGetVideosResult(t)
            }

            override fun onError(e: Throwable) {
                super.onError(e)

                Log.e("e", e.toString())
            }
        },lifecycleProvider)
    }


    /**
     * There is no network check here and no loading indicator, and isFlag is passed through
     * unchanged to onGetGJs.
     */
    fun getVideoGj(isFlag: Boolean) {
        execute(adsService.getGjs(),object : BaseSubscriber<NullableResult<List<VideoGJBean>>>(mView){
            override fun onNext(t: NullableResult<List<VideoGJBean>>) {
                Log.e("VideoGJBean", t.toString())
                mView.onGetGJs(t,isFlag)
            }

            // super.onError is not called, so BaseSubscriber's default error handling is skipped;
            // the view instead gets a null result with the same isFlag.
            override fun onError(e: Throwable) {
                Log.e("VideoGJBean", e.toString())
                mView.onGetGJs(null,isFlag)
            }
        },lifecycleProvider)
    }

    fun getVideoDetail(videoId: String) :Boolean{
        // This request goes out before the network check, so it runs even when the method then
        // returns false.
        getVideoGj(false)
        if(!checkNetWork()){
            mView.onError("服务器连接失败，请检查网络是否连接")
            return false
        }
        val map = linkedMapOf<String, String>()
        map["video_id"] = videoId
        // Gson serialises the one-entry map, so videoId "42" becomes the JSON body
        // {"video_id":"42"}.
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), Gson().toJson(map))
        execute(videoService.getVideoDetail(body),object : BaseSubscriber<NullableResult<VideoDetailBean>>(mView){
            override fun onNext(t: NullableResult<VideoDetailBean>) {
                mView.onGetVideoDetailResult(t)
            }

        },lifecycleProvider)
        return true
    }

    /**
     * This field is shared between getDanmaku and sendDanmaku, which keeps the two calls on
     * one episode.
     */
    var episode: Int = 0
    /**
     * There is no network check, so this always returns true; request failures only show up
     * through onError.
     */
    fun getComment(token: String, page: Int, vod_id: Int, page_zie: Int): Boolean {
        execute(videoService.getMovieComment(token, page, vod_id,page_zie), object :
            BaseSubscriber<NullableResult<MovieCommentBean>>(mView) {
            override fun onNext(t: NullableResult<MovieCommentBean>) {
                mView.onGetMovieCommentResult(t)
            }
            override fun onError(e: Throwable) {
                super.onError(e)
                Log.e("onError:", e.toString())
            }
        }, lifecycleProvider)
        return true
    }

    fun getCommentAdd(token: String, vod_id: Int, content: String): Boolean {
        execute(
            videoService.getMovieCommentAdd(token, vod_id, content),
            object : BaseSubscriber<NullableResult<CommentAddBean>>(mView) {
                override fun onNext(t: NullableResult<CommentAddBean>) {
                    mView.onCommentAddResult(t)
                }

                // After the default handling, a BaseException also shows its msg as a long toast;
                // other errors get no toast.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (e is BaseException) {
                        ToastUtils.showLong(e.msg)
                    }
                }
            },
            lifecycleProvider
        )
        return true
    }



    fun getJx() :Boolean{
        if(!checkNetWork()){
            mView.onError("服务器连接失败，请检查网络是否连接")
            return false
        }
        val map = linkedMapOf<String, String>()
        // Gson turns the empty map into "{}", so the request carries an empty JSON object. The
        // method returns false only when the network check fails.
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), Gson().toJson(map))
        execute(videoService.getJx(body),object : BaseSubscriber<NullableResult<List<String>>>(mView){
            override fun onNext(t: NullableResult<List<String>>) {
                mView.onGetJxResult(t)
            }

        },lifecycleProvider)
        return true
    }

    fun sendFeedback(body: RequestBody) {
        if(!checkNetWork()){
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        execute(videoService.sendFeedback(body),object : BaseSubscriber<NullableResult<Any>>(mView){
            override fun onNext(t: NullableResult<Any>) {
                mView.ongetFeedBack(t)
            }
        },lifecycleProvider)
    }

    fun sendPlusTop(body: RequestBody) {
        if(!checkNetWork()){
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        // Success is not passed to the view; errors take the default handling and are then logged.
        execute(videoService.sendPlusTop(body),object : BaseSubscriber<NullableResult<Any>>(mView){
            override fun onError(e: Throwable) {
                super.onError(e)
                Log.e("onError", e.toString())
            }
            override fun onNext(t: NullableResult<Any>) {

            }
        },lifecycleProvider)
    }

    fun sendRating(body: RequestBody) {
        if(!checkNetWork()){
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        // As with sendPlusTop, the view receives no callback on success.
        execute(videoService.sendRating(body),object : BaseSubscriber<NullableResult<Any>>(mView){
            override fun onNext(t: NullableResult<Any>) {

            }
        },lifecycleProvider)
    }

    /**
     *   收藏影片
     * */
    fun collectVideo(id: String,body: RequestBody) {
        if(!checkNetWork()){
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        // collect and unselect below take the same id and body but report to separate callbacks,
        // so the view can tell the two outcomes apart.
        execute(collectService.collect(id,body),object : BaseSubscriber<NullableResult<Any>>(mView){
            override fun onNext(t: NullableResult<Any>) {
                mView.onCollectVideoResult(t)
            }
        },lifecycleProvider)
    }

    /**
     *  取消收藏影片
     * */
    fun unCollectVideo(id: String,body: RequestBody) {
        if(!checkNetWork()){
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        execute(collectService.unselect(id,body),object : BaseSubscriber<NullableResult<Any>>(mView){
            override fun onNext(t: NullableResult<Any>) {
                mView.onUnCollectVideoResult(t)
            }
        },lifecycleProvider)
    }


    //获取用户信息
    fun userInfo(token: String) {
        if (!checkNetWork()) {
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        mView.showLoading()
        // A BaseException also shows its msg as a long toast after the default handling.
        execute(collectService.userInfo(token), object : BaseSubscriber<NullableResult<LoginInfoBean>>(mView) {
            override fun onNext(t: NullableResult<LoginInfoBean>) {
                mView.userInfo(t)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                if (e is BaseException) {
                    ToastUtils.showLong(e.msg)
                }
            }
        }, lifecycleProvider)
    }

    fun rewardVip(token: String, nonce: String, timestamp: String, sign: String) {
        if (!checkNetWork()) {
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        mView.showLoading()
        // The nonce, timestamp and sign strings are passed to the service as given; nothing is
        // computed or checked here.
        execute(collectService.rewardVip(token, nonce, timestamp, sign), object : BaseSubscriber<NullableResult<Any>>(mView) {
            override fun onNext(t: NullableResult<Any>) {
                mView.rewardVip(t)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                if (e is BaseException) {
                    ToastUtils.showLong(e.msg)
                }
            }
        }, lifecycleProvider)
    }

    /**
     * 获取弹幕列表
     * */
    fun getDanmaku(vod_id: String, episode: Int) {
        // The episode is stored before the network check, so even a call that returns early
        // changes the episode a later sendDanmaku will use.
        this.episode = episode
        if (!checkNetWork()) {
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        mView.showLoading()
        execute(collectService.getDanmaku(vod_id, episode), object : BaseSubscriber<NullableResult<List<DanMUModule>>>(mView) {
            override fun onNext(t: NullableResult<List<DanMUModule>>) {
                // super.onNext runs before the list is forwarded, so BaseSubscriber's own handling
                // of the result comes first.
                super.onNext(t)
                mView.onGetDanmakuResult(t)
            }
        }, lifecycleProvider)
    }

    /**
     * 发送弹幕
     * @param content 弹幕内容
     * @param offset_ms 弹幕时间
     * @param color 弹幕字体颜色
     * @param vod_id 影片ID
     * @param token 用户认证token
     * */
    fun sendDanmaku(content: String, offset_ms: Long, color: String, vod_id: Int, token: String) {
        if (!checkNetWork()) {
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        // The episode comes from the last getDanmaku call, not from a parameter. It is 0 if
        // that method was never called.
        execute(collectService.sendDanmaku(content, offset_ms, color, vod_id, episode.toString(), token), object : BaseSubscriber<NullableResult<Any>>(mView) {
            // The view receives no callback for a sent danmaku; failures go only through
            // BaseSubscriber's default handling.
            override fun onNext(t: NullableResult<Any>) {
            }
        }, lifecycleProvider)
    }

    fun getRealUrl(url: String) {
        if (!checkNetWork()) {
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }

        // This overload answers through getRealUrl on the view and always answers once per
        // request.
        execute(collectService.getRealUrl(url), object : BaseSubscriber<NullableResult<Any>>(mView) {
            override fun onNext(t: NullableResult<Any>) {
                if (t.isPresent) {
                    mView.getRealUrl(t.data.toString())
                } else {
                    // An empty result and a failed request (below) both hand the view the same
                    // literal "111" instead of a URL, so both cases look alike to the view.
                    mView.getRealUrl("111")
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView.getRealUrl("111")
            }
        }, lifecycleProvider)
    }

    fun getRealUrl(url: String, videodata: VideoData, position: Int) {
        if (!checkNetWork()) {
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        // videodata and position are not sent to the service; they are handed back unchanged to
        // getDownRealUrl, so the callback receives the item the URL was requested for.
        execute(collectService.getRealUrl(url), object : BaseSubscriber<NullableResult<Any>>(mView) {
            override fun onNext(t: NullableResult<Any>) {
                if (t.isPresent) {
                    mView.getDownRealUrl(t.data.toString(), videodata, position)
                } else {
                    // An empty result and a failed request both give the view an empty string as
                    // the URL.
                    mView.getDownRealUrl("", videodata, position)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView.getDownRealUrl("", videodata, position)
            }
        }, lifecycleProvider)
    }
}
