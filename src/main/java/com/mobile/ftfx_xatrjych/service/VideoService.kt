package com.mobile.ftfx_xatrjych.service

import com.mobile.base.data.net.NullableResult
import com.mobile.ftfx_xatrjych.data.bean.CommentAddBean
import com.mobile.ftfx_xatrjych.data.bean.MovieCommentBean
import com.mobile.ftfx_xatrjych.data.bean.VideoDetailBean
import com.mobile.ftfx_xatrjych.data.bean.VideoGJBean
import com.mobile.ftfx_xatrjych.data.bean.VideoListBean
import com.mobile.ftfx_xatrjych.data.bean.VideoTopPicListBean
import com.mobile.ftfx_xatrjych.data.bean.VideoTopPickBean
import com.mobile.ftfx_xatrjych.data.bean.dataCommentModule
import io.reactivex.Observable
import okhttp3.RequestBody

interface VideoService {

    /**
     * getVideos, getVideos1 and getVideos2 take the same body type and return the same result
     * type.
     */
    fun getVideos(params: RequestBody): Observable<NullableResult<VideoListBean>>
    fun getVideos1(params: RequestBody): Observable<NullableResult<VideoListBean>>
    fun getVideos2(params: RequestBody): Observable<NullableResult<VideoListBean>>
    fun guessLikeVideos(params: RequestBody): Observable<NullableResult<VideoListBean>>

    /**
     * videoId is a RequestBody rather than a raw id, so callers build the body themselves.
     */
    fun getVideoDetail(videoId: RequestBody): Observable<NullableResult<VideoDetailBean>>
    fun getVideosTopInPic(params: RequestBody): Observable<NullableResult<VideoListBean>>
    fun getVideosTopic(params: RequestBody): Observable<NullableResult<VideoTopPicListBean>>
    fun getJx(videoId: RequestBody): Observable<NullableResult<List<String>>>
    /**
     * page and page_zie select one page of comments for vod_id.
     */
    fun getMovieComment(token: String,page:Int,vod_id:Int,page_zie:Int): Observable<NullableResult<MovieCommentBean>>
    /**
     * Same parameters as getMovieCommentAdd, but returns dataCommentModule instead of
     * CommentAddBean.
     */
    fun getMovieCommentReply(token: String,vod_id:Int,content:String): Observable<NullableResult<dataCommentModule>>
    fun getMovieCommentAdd(token: String,vod_id:Int,content:String): Observable<NullableResult<CommentAddBean>>
    fun getVideoTopPickList(params: RequestBody): Observable<NullableResult<VideoTopPickBean>>
    fun sendRating(params: RequestBody): Observable<NullableResult<Any>>
    fun sendPlusTop(params: RequestBody): Observable<NullableResult<Any>>
    /**
     * Takes no parameters, unlike the other calls here.
     */
    fun getVideoGjs(): Observable<NullableResult<VideoGJBean>>
    fun playreport(body: RequestBody): Observable<NullableResult<Any>>
    fun sendFeedback(
        params: RequestBody
    ): Observable<NullableResult<Any>>
}
