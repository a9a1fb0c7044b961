package com.mobile.ftfx_xatrjych.presenter.view

import com.mobile.base.data.net.NullableResult
import com.mobile.base.presenter.view.BaseView
import com.mobile.ftfx_xatrjych.data.bean.dataCommentModule

/**
 * View callback for posting a comment reply; its result type matches
 * CommentService.commentReply.
 */
interface CommentDetailView:BaseView {
    fun getMovieCommentReply(result: NullableResult<dataCommentModule>)
}
