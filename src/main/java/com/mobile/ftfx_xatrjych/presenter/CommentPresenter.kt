/*
 * Sends a reply to a comment and returns the outcome to the comment detail screen. It checks the
 * network, shows loading, calls videoService, and hands the NullableResult<dataCommentModule> to
 * CommentDetailView. Failures run the base subscriber's error handling first and then toast the
 * exception message.
 */
package com.mobile.ftfx_xatrjych.presenter

import com.blankj.utilcode.util.ToastUtils
import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.execute
import com.mobile.base.presenter.BasePresenter
import com.mobile.base.rx.BaseSubscriber
import com.mobile.ftfx_xatrjych.data.bean.dataCommentModule
import com.mobile.ftfx_xatrjych.presenter.view.CommentDetailView
import com.mobile.ftfx_xatrjych.service.impl.VideoServiceImpl

import javax.inject.Inject

class CommentPresenter @Inject constructor(): BasePresenter<CommentDetailView>() {

    /**
     * Filled by injection. Reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var videoService: VideoServiceImpl

    // 提交评论回复
    fun getMovieCommentReply(token:String, comment_id:Int, comment_content: String){
        // With no network, the view gets onError with a fixed message and no request is sent.
        if (!checkNetWork()) {
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        mView.showLoading()
        videoService.getMovieCommentReply(token, comment_id, comment_content)
            .execute(object : BaseSubscriber<NullableResult<dataCommentModule>>(mView){
                override fun onNext(t: NullableResult<dataCommentModule>) {
                    super.onNext(t)
                    mView.getMovieCommentReply(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtils.showShort(e.message)
                }
            },lifecycleProvider)
    }
}
