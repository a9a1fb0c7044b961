/*
 * Declares the comment-reply request whose result CommentDetailView.getMovieCommentReply receives;
 * CommentServiceImpl forwards it to the repository.
 */
package com.mobile.ftfx_xatrjych.service

import com.mobile.base.data.net.NullableResult
import com.mobile.ftfx_xatrjych.data.bean.dataCommentModule
import io.reactivex.Observable

interface CommentService {

    fun commentReply(token: String,comment_id:Int,comment_content:String): Observable<NullableResult<dataCommentModule>>

    }
