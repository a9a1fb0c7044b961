/*
 * Callbacks for the video detail screen: detail and list data, collecting, parse results,
 * comments, several ad slots, danmaku, user info and feedback. Most take the NullableResult of a
 * matching service call; for example, onCommentAddResult pairs with
 * VideoService.getMovieCommentAdd and onGetDanmakuResult pairs with CollectService.getDanmaku.
 */
package com.mobile.ftfx_xatrjych.presenter.view

import com.mobile.base.data.net.NullableResult
import com.mobile.base.presenter.view.BaseView
import com.mobile.ftfx_xatrjych.data.bean.AdInfoBean
import com.mobile.ftfx_xatrjych.data.bean.CommentAddBean
import com.mobile.ftfx_xatrjych.data.bean.DanMUModule
import com.mobile.ftfx_xatrjych.data.bean.LoginInfoBean
import com.mobile.ftfx_xatrjych.data.bean.MovieCommentBean
import com.mobile.ftfx_xatrjych.data.bean.VideoData
import com.mobile.ftfx_xatrjych.data.bean.VideoDetailBean
import com.mobile.ftfx_xatrjych.data.bean.VideoGJBean
import com.mobile.ftfx_xatrjych.data.bean.VideoListBean

interface VideoDetailView:BaseView{
    fun onGetVideoDetailResult(result: NullableResult<VideoDetailBean>)
    fun onGetVideosResult(result: NullableResult<VideoListBean>)
    /**
     * Pairs with CollectService.collect, and onUnCollectVideoResult pairs with
     * CollectService.unselect.
     */
    fun onCollectVideoResult(result: NullableResult<Any>)
    fun onUnCollectVideoResult(result: NullableResult<Any>)
    fun onGetJxResult(result: NullableResult<List<String>>)
    fun onGetMovieCommentResult(result: NullableResult<MovieCommentBean>)
    fun onCommentAddResult(result: NullableResult<CommentAddBean>)
    fun onGetVideoDetailAdsResult(result:NullableResult<List<AdInfoBean>>)
    fun onGetVideoFmAdsResult(result:NullableResult<List<AdInfoBean>>)
    fun onGetVideoStopAdsResult(result:NullableResult<List<AdInfoBean>>)
    /**
     * isFlag arrives next to the result and is not part of it; result is null when the request
     * failed.
     */
    fun onGetGJs(result: NullableResult<List<VideoGJBean>>?, isFlag: Boolean)
    /**
     * Takes a plain String, whereas CollectService.getRealUrl emits NullableResult<Any>, so the
     * url has to be taken out of that result before this is called.
     */
    fun getRealUrl(result: String)
    /**
     * videodata and position come back with the url so the view knows which download item the url
     * belongs to.
     */
    fun getDownRealUrl(result: String, videodata: VideoData, position:Int)
    fun userInfo(result: NullableResult<LoginInfoBean>)
    fun rewardVip(result: NullableResult<Any>)
    fun ongetFeedBack(result: NullableResult<Any>)
    fun onGetDanmakuResult(result: NullableResult<List<DanMUModule>>)
}
