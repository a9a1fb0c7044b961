/*
 * Shows one comment with its replies and lets the user post a reply to it. The comment arrives as
 * a JSON string in the intent extra KEY_ENTER_TYPE and is parsed with Gson. It is put first in
 * datalist, followed by its replys, and that list is handed to the adapter. Sending non-empty text
 * passes the presenter an access token, the comment id and the text. The answer in
 * getMovieCommentReply clears the input and inserts the new reply just below the original comment.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.onClick
import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.data.bean.dataCommentModule
import com.mobile.ftfx_xatrjych.injection.component.DaggerCloudMovieComponent
import com.mobile.ftfx_xatrjych.injection.module.VideoModule
import com.mobile.ftfx_xatrjych.presenter.CommentPresenter
import com.mobile.ftfx_xatrjych.presenter.view.CommentDetailView
import com.mobile.ftfx_xatrjych.ui.adapter.CommentReplyAdapter
import com.mobile.ftfx_xatrjych.utils.UserPrefsUtils
import com.mobile.ftfx_xatrjych.view.SearchEditText
import com.wy.ftfx_xatrjych.R

class CommentDatailActivity : BaseMvpActivity<CommentPresenter>(), CommentDetailView {
    companion object {
        /**
         * Callers must put the serialized comment under this key, or parsing in initData has
         * nothing to read.
         */
        const val KEY_ENTER_TYPE = "jsonString"
    }

    var commentAdapter: CommentReplyAdapter? = null
    /**
     * Index 0 always holds the parent comment; replies follow from index 1.
     */
    var datalist = ArrayList<dataCommentModule>()

    override fun initLayout(): Int = R.layout.activity_commentdatail
    override fun initSetting() {}
    override fun initData() {
        val jsonString = intent.getStringExtra(KEY_ENTER_TYPE)
        val data = Gson().fromJson(jsonString, dataCommentModule::class.java)
        commentAdapter = CommentReplyAdapter(R.layout.item_comments_view)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = commentAdapter
        datalist.add(data)
        // A null or empty replys list adds nothing, leaving only the parent comment shown.
        data.replys.let {
            if (!it.isNullOrEmpty()) {
                it.forEach {
                    datalist.add(it)
                }
            }
        }
        commentAdapter!!.setNewData(datalist)
        val tv_home_search = findViewById<SearchEditText>(R.id.tv_home_search)
        // The hint names the author being answered, e.g. "回复" followed by comment_name.
        tv_home_search.hint = "回复" + data.comment_name
        findViewById<TextView>(R.id.tv_send).setOnClickListener {

            if (TextUtils.isEmpty(tv_home_search.text.toString())) {
                ToastUtils.showShort("请输入内容")
            } else {
                var accessToken = ""
                // Logged-out users send an empty token rather than skipping the request.
                if (AppConstant.isUserLogin()) {
                    accessToken = UserPrefsUtils.accesstoken
                }
                // comment_id is converted through its string form to an Int before the call.
                mPresenter.getMovieCommentReply(
                    accessToken,

                    data.comment_id.toString().toInt(),
                    tv_home_search.text.toString()
                )

            }

        }
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_top_title).text = "评论详情"
        findViewById<ImageView>(R.id.iv_top_back).onClick { finish() }
    }

    override fun injectComponent() {
        DaggerCloudMovieComponent.builder()
            .activityComponent(mActivityComponent)
            .videoModule(VideoModule())
            .build()
            .inject(this)
        mPresenter.setMView(this)
    }

    override fun getMovieCommentReply(result: NullableResult<dataCommentModule>) {

        findViewById<SearchEditText>(R.id.tv_home_search).text.clear()
        // Inserting at index 1 puts the newest reply directly under the parent, ahead of older
        // replies.
        datalist.add(1, result.get())

        // The same list instance is passed again so the adapter redraws with the inserted reply.
        commentAdapter!!.setNewData(datalist)

    }

}
