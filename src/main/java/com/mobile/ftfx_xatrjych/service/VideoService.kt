/*
 * Video requests: lists, detail, topics, parse results, comments, ratings, top picks, play reports
 * and feedback. Most take an okhttp RequestBody that the caller assembles, while the comment calls
 * take the token and ids as plain parameters.
 */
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
     * getVideos, getVideos1 and getVideos2 share one signature and result type, so only their
     * implementations tell them apart.
     */
    fun getVideos(body: RequestBody): Observable<NullableResult<VideoListBean>>
    fun getVideos1(body: RequestBody): Observable<NullableResult<VideoListBean>>
    fun getVideos2(body: RequestBody): Observable<NullableResult<VideoListBean>>
    fun guessLikeVideos(body: RequestBody): Observable<NullableResult<VideoListBean>>

    /**
     * The video id comes in a RequestBody rather than as a raw id, so callers build the body.
     */
    fun getVideoDetail(body: RequestBody): Observable<NullableResult<VideoDetailBean>>
    /**
     * Returns VideoListBean, while getVideosTopic returns VideoTopPicListBean despite the similar
     * names.
     */
    fun getVideosTopInPic(body: RequestBody): Observable<NullableResult<VideoListBean>>
    fun getVideosTopic(body: RequestBody): Observable<NullableResult<VideoTopPicListBean>>
    /**
     * The List<String> result is the type that VideoDetailView.onGetJxResult accepts.
     */
    fun getJx(body: RequestBody): Observable<NullableResult<List<String>>>
    /**
     * The result type matches VideoDetailView.onGetMovieCommentResult.
     */
    fun getMovieComment(token: String,page:Int,vod_id:Int,page_zie:Int): Observable<NullableResult<MovieCommentBean>>
    /**
     * Same parameter types as getMovieCommentAdd, but returns dataCommentModule instead of
     * CommentAddBean.
     */
    fun getMovieCommentReply(token: String,comment_id:Int,comment_content:String): Observable<NullableResult<dataCommentModule>>
    /**
     * The result type matches VideoDetailView.onCommentAddResult.
     */
    fun getMovieCommentAdd(token: String,vod_id:Int,content:String): Observable<NullableResult<CommentAddBean>>
    fun getVideoTopPickList(body: RequestBody): Observable<NullableResult<VideoTopPickBean>>
    fun sendRating(body: RequestBody): Observable<NullableResult<Any>>
    fun sendPlusTop(body: RequestBody): Observable<NullableResult<Any>>
    /**
     * Takes no argument and yields a single VideoGJBean, while VideoDetailView.onGetGJs expects a
     * list of them.
     */
    fun getVideoGjs(): Observable<NullableResult<VideoGJBean>>
    fun playreport(body: RequestBody): Observable<NullableResult<Any>>
    /**
     * Same shape as UserService.sendFeedback, and the result type matches
     * VideoDetailView.ongetFeedBack.
     */
    fun sendFeedback(
        body: RequestBody
    ): Observable<NullableResult<Any>>
}
