/*
 * Implements VideoService as a thin delegation layer: every method that reaches the repository
 * forwards its arguments, mostly an already built RequestBody, to the same-named or corresponding
 * Repository call and applies convert to get an Observable of NullableResult. Request bodies are
 * neither built nor inspected here, so their content is the caller's responsibility. The only
 * state is the injected repository, which all methods share.
 */
package com.mobile.ftfx_xatrjych.service.impl

import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.convert
import com.mobile.ftfx_xatrjych.data.bean.CommentAddBean
import com.mobile.ftfx_xatrjych.data.bean.MovieCommentBean
import com.mobile.ftfx_xatrjych.data.bean.VideoDetailBean
import com.mobile.ftfx_xatrjych.data.bean.VideoGJBean
import com.mobile.ftfx_xatrjych.data.bean.VideoListBean
import com.mobile.ftfx_xatrjych.data.bean.VideoTopPicListBean
import com.mobile.ftfx_xatrjych.data.bean.VideoTopPickBean
import com.mobile.ftfx_xatrjych.data.bean.dataCommentModule
import com.mobile.ftfx_xatrjych.http.repository.Repository
import com.mobile.ftfx_xatrjych.service.VideoService
import io.reactivex.Observable
import javax.inject.Inject
import okhttp3.RequestBody

/**
 * 视频相关服务
 */
class VideoServiceImpl @Inject constructor() : VideoService {
    /**
     * Set by field injection once the instance is created; as a lateinit property it throws if it
     * is read before then.
     */
    @Inject
    lateinit var repository: Repository


    override fun getVideoTopPickList(body: RequestBody): Observable<NullableResult<VideoTopPickBean>> {
        return repository.getVideoTopPickList(body).convert()
    }

    override fun getVideos(body: RequestBody): Observable<NullableResult<VideoListBean>> {
        return repository.getVideos(body).convert()
    }
    /**
     * getVideos, getVideos1 and getVideos2 share the same body and result types and differ only in
     * which repository endpoint they reach.
     */
    override fun getVideos1(body: RequestBody): Observable<NullableResult<VideoListBean>> {
        return repository.getVideos1(body).convert()
    }

    override fun getVideosTopInPic(body: RequestBody): Observable<NullableResult<VideoListBean>> {
        return repository.getVideosTopInPic(body).convert()
    }

    override fun getVideosTopic(body: RequestBody): Observable<NullableResult<VideoTopPicListBean>> {
        return repository.getVideosTopic(body).convert()
    }

    override fun getVideos2(body: RequestBody): Observable<NullableResult<VideoListBean>> {
        return repository.getVideos2(body).convert()
    }

    override fun sendFeedback(body: RequestBody): Observable<NullableResult<Any>> {
        return repository.sendFeedback(body).convert()
    }

    override fun sendRating(body: RequestBody): Observable<NullableResult<Any>> {
        return repository.sendRating(body).convert()
    }

    override fun sendPlusTop(body: RequestBody): Observable<NullableResult<Any>> {
        return repository.sendPlusTop(body).convert()
    }

    override fun getVideoDetail(body: RequestBody): Observable<NullableResult<VideoDetailBean>> {
        return repository.getVideoDetail(body).convert()
    }

    /**
     * Arguments go to the repository in the order token, page, vod_id, page_zie; swapping page and
     * page_zie would still compile, since both are Int, yet request the wrong page.
     */
    override fun getMovieComment(
        token: String,
        page: Int,
        vod_id: Int,
        page_zie: Int
    ): Observable<NullableResult<MovieCommentBean>> {
        return repository.getMovieComment(token, page, vod_id, page_zie).convert()
    }

    /**
     * Adding a comment and replying take the same parameter types, but they call
     * different repository methods and return different result types.
     */
    override fun getMovieCommentAdd(
        token: String,
        vod_id: Int,
        content: String
    ): Observable<NullableResult<CommentAddBean>> {
        return repository.getMovieCommentAdd(token, vod_id, content).convert()
    }

    /**
     * Takes comment_id rather than vod_id, and both ids are Int, so passing a video id here still
     * compiles.
     */
    override fun getMovieCommentReply(
        token: String,
        comment_id: Int,
        comment_content: String
    ): Observable<NullableResult<dataCommentModule>> {
        return repository.getMovieCommentReply(token, comment_id, comment_content).convert()
    }

    /**
     * The result is a list of strings rather than a bean, and convert still produces the same
     * NullableResult wrapper.
     */
    override fun getJx(body: RequestBody): Observable<NullableResult<List<String>>> {
        return repository.getJx(body).convert()

    }

    override fun getVideoGjs(): Observable<NullableResult<VideoGJBean>> {
        TODO("Not yet implemented")
    }

    /**
     * Delegates to repository.guessVideos; the service and repository names differ, so search for
     * guessVideos when tracing this request.
     */
    override fun guessLikeVideos(body: RequestBody): Observable<NullableResult<VideoListBean>> {
        return repository.guessVideos(body).convert()
    }

    override fun playreport(body: RequestBody): Observable<NullableResult<Any>> {
        return repository.playreport(body).convert()
    }


}
