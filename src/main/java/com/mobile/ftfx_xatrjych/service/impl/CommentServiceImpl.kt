/*
 * Implements CommentService with one injected Repository, forwarding the reply to
 * repository.getMovieCommentReply and returning the result passed through convert.
 */
package com.mobile.ftfx_xatrjych.service.impl

import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.convert
import com.mobile.ftfx_xatrjych.data.bean.dataCommentModule
import com.mobile.ftfx_xatrjych.http.repository.Repository
import com.mobile.ftfx_xatrjych.service.CommentService
import io.reactivex.Observable
import javax.inject.Inject

class CommentServiceImpl @Inject constructor() : CommentService {
    /**
     * Filled by Dagger after construction. Without member injection, commentReply throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var repository: Repository

    /**
     * commentReply is the interface name, but the repository method it calls is
     * getMovieCommentReply, the same name VideoService declares.
     */
    override fun commentReply(token: String, comment_id: Int, comment_content: String): Observable<NullableResult<dataCommentModule>> {
      return convert( repository.getMovieCommentReply(token, comment_id, comment_content))
    }
}
