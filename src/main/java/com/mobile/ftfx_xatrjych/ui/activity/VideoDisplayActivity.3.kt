package com.mobile.ftfx_xatrjych.ui.activity

import android.content.Intent
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.graphics.TypefaceCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.m3u8download.EncryptM3U8Server
import com.mobile.ftfx_xatrjych.presenter.VideoDetailPresenter
import com.mobile.ftfx_xatrjych.presenter.view.VideoDetailView
import com.mobile.ftfx_xatrjych.ui.adapter.CommentAdapter
import com.mobile.ftfx_xatrjych.utils.UserPrefsUtils
import com.mobile.ftfx_xatrjych.view.SearchEditText
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.wy.ftfx_xatrjych.R

class VideoDisplayActivity : BaseMvpActivity<VideoDetailPresenter>(), VideoDetailView {
    private var commentAdapter: CommentAdapter? = null
    private var videoId: Long = 0
    private var page = 0
    private val m3u8Server = EncryptM3U8Server()
    private var isDetail = true
    var nativeAdContainer: ViewGroup? = null

    /**
     * Must run before isDetail(), which dereferences commentAdapter with !!.
     */
    fun whenSwich() {
        findViewById<RelativeLayout>(R.id.linear_discuss).setOnClickListener {
            isDetail = true
            isDetail()
        }

        findViewById<RelativeLayout>(R.id.linear_comment).setOnClickListener {
            isDetail = false
            isDetail()
        }
        commentAdapter = CommentAdapter(R.layout.item_comments_view)
        findViewById<RecyclerView>(R.id.recyclerViewComent).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerViewComent).adapter = commentAdapter
        commentAdapter!!.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this@VideoDisplayActivity, CommentDatailActivity::class.java)
            val gson = Gson()
            // position indexes the adapter's current data, so the clicked comment is sent as JSON;
            // the result returns under request code 200.
            intent.putExtra("jsonString", gson.toJson(getCommentAdapter()!!.getData()[position]))
            startActivityForResult(intent, 200)
        }
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnRefreshListener {
            // Pull-to-refresh restarts paging from page 0.
            page = 0
            getCommentData()
        }
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnLoadMoreListener {
            // Increments before fetching, so the first load-more asks for page 1 after the initial
            // page 0.
            page++
            getCommentData()
        }
        findViewById<SearchEditText>(R.id.tv_home_search).setOnSearchClickListener(object :
            SearchEditText.OnSearchClickListener {
            override fun onSearchClick(view: View?, keyword: String) {
                // Login is checked before the empty-input check, so a logged-out user is sent to
                // login even with an empty box.
                if (!AppConstant.isUserLogin()) {
                    loginUser()
                    return
                }
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showShort("请输入内容")
                    return
                }
                // videoId is narrowed to Int, so ids above Int.MAX_VALUE wrap to a different
                // number. The text is read again from the view rather than taken from keyword.
                mPresenter.getCommentAdd(
                    UserPrefsUtils.getAccesstoken(),
                    videoId.toInt(),
                    findViewById<SearchEditText>(R.id.tv_home_search).text.toString()
                )
            }

            override fun onClearClick(view: View?) {

            }
        })
    }

    /**
     * Resets both tabs to grey, hides both indicators and both panels, then re-enables only the
     * side chosen by the isDetail flag.
     */
    fun isDetail() {
        findViewById<TextView>(R.id.tv_discuss).setTextColor(resources.getColor(R.color.color_555555))
        findViewById<TextView>(R.id.tv_comments).setTextColor(resources.getColor(R.color.color_555555))
        // The selected tab's title gets typeface and the other tab gets typeface1.
        val typeface = TypefaceCompat.createFromResourcesFontFile(
            this@VideoDisplayActivity,
            resources,
            R.font.acumin_bdpro,
            "",
            Typeface.NORMAL,
        )
        val typeface1 = TypefaceCompat.createFromResourcesFontFile(
            this@VideoDisplayActivity,
            resources,
            R.font.acumin_rpro,
            "",
            Typeface.NORMAL,
        )
        findViewById<View>(R.id.iv_detail).visibility = View.GONE
        findViewById<View>(R.id.iv_comment).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rvLikeVideo).visibility = View.GONE
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).visibility = View.GONE
        when (isDetail) {
            true -> {
                findViewById<View>(R.id.iv_detail).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rvLikeVideo).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_discuss).typeface = typeface
                findViewById<TextView>(R.id.tv_comments).typeface = typeface1
                findViewById<LinearLayout>(R.id.linear_message).visibility = View.GONE
                findViewById<TextView>(R.id.tv_discuss).setTextColor(resources.getColor(R.color.color_222222))
            }

            false -> {
                // Shows the empty-state message only when the adapter holds no comments. Throws if
                // whenSwich() has not yet created commentAdapter.
                if (commentAdapter!!.getData() != null && commentAdapter!!.getData().size != 0) {
                    findViewById<LinearLayout>(R.id.linear_message).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.linear_message).visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.tv_comments).typeface = typeface
                findViewById<TextView>(R.id.tv_discuss).typeface = typeface1
                findViewById<View>(R.id.iv_comment).visibility = View.VISIBLE
                findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.tv_comments).setTextColor(resources.getColor(R.color.color_222222))
            }

        }
    }

    private fun getAds() {
        // Any exception from execute() is discarded.
        try {
            m3u8Server.execute()
        } catch (e: Exception) {
        }

    }
}
