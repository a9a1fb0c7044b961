/*
 * Checks comments, replies and danmaku on the page for video 2 while logged in as demo. ask()
 * sends a raw OkHttp request to the rule's server, so each posted item is confirmed from the
 * server's answer as well as from the adapters. Comments go through the page's tv_home_search box
 * and its IME search action. A reply goes through CommentDatailActivity, built from the intent
 * that the comment tap started. The danmaku test opens the player and its danmaku popup, then
 * looks for the text in the load_all answer.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mobile.ftfx_xatrjych.ServerRule
import com.mobile.ftfx_xatrjych.openVideo
import com.mobile.ftfx_xatrjych.toastText
import com.mobile.ftfx_xatrjych.logIn
import com.mobile.ftfx_xatrjych.ui.adapter.CommentAdapter
import com.mobile.ftfx_xatrjych.ui.adapter.CommentReplyAdapter
import com.mobile.ftfx_xatrjych.view.SearchEditText
import com.mobile.ftfx_xatrjych.waitFor
import com.wy.ftfx_xatrjych.R
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoCommentsTest {

    @get:Rule val rule = ServerRule()

    /** What the server answers to [method] on [path]. */
    private fun ask(method: String, path: String): String {
        // POST gets an empty body with no media type, because OkHttp rejects a POST without a body
        // and a GET with one.
        val body = if (method == "POST") RequestBody.create(null, "") else null
        val request = Request.Builder().url(rule.server.origin + path).method(method, body).build()
        // Runs synchronously on the test thread and returns the body text; a failed call throws
        // out of the test.
        return OkHttpClient().newCall(request).execute().body()!!.string()
    }

    @Test
    fun anEmptyCommentIsRefusedACommentAndAReplyLandAndShow() {
        assertTrue(logIn("demo", "123456"))
        val activity = openVideo(2).get()
        val comments = activity.findViewById<RecyclerView>(R.id.recyclerViewComent).adapter as CommentAdapter
        // Waits for the existing comment, so that it plus the new one gives the size of 2 checked
        // below.
        waitFor { comments.data.isNotEmpty() }
        val input = activity.findViewById<SearchEditText>(R.id.tv_home_search)

        // The box is still empty here, so this is the refused case.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("请输入内容", toastText())

        input.setText("第二集更好看")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(waitFor { comments.data.size == 2 })
        // The new comment comes first in the list, ahead of the existing one.
        assertEquals("第二集更好看", comments.data[0].comment_content)
        // The box is cleared after a successful send.
        assertEquals("", input.text.toString())
        // Reads the comment search endpoint directly to confirm the server stored the text.
        assertTrue(ask("POST", "/server/app.php/Movie/Comment/search?vod_id=2").contains("第二集更好看"))

        // A tap on the comment opens its detail page, where the reply is sent.
        comments.onItemClickListener.onItemClick(comments, View(activity), 0)
        // The click only records the started intent, so the detail page is built from it.
        val detail = Robolectric.buildActivity(CommentDatailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val replies = detail.findViewById<RecyclerView>(R.id.recyclerView).adapter as CommentReplyAdapter
        // The detail list starts with the comment itself, so the reply is expected at index 1.
        assertEquals("第二集更好看", replies.data[0].comment_content)
        detail.findViewById<EditText>(R.id.tv_home_search).setText("同意")
        detail.findViewById<TextView>(R.id.tv_send).performClick()
        assertTrue(waitFor { replies.data.size == 2 })
        assertEquals("同意", replies.data[1].comment_content)
        assertTrue(ask("POST", "/server/app.php/Movie/Comment/search?vod_id=2").contains("同意"))
    }

    @Test
    fun aDanmakuIsSentAndStored() {
        assertTrue(logIn("demo", "123456"))
        val activity = openVideo(2).get()
        // Four episodes in the adapter mean the page has its episode data before playback is
        // started.
        waitFor { activity.episodesItemAdapter.data.size == 4 }
        activity.findViewById<View>(R.id.iv_playtop).performClick()
        activity.findViewById<View>(R.id.tv_av_danmaku).performClick()
        // The danmaku input lives in a PopupWindow, reached through the application shadow's
        // latest popup.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        popup.findViewById<EditText>(R.id.et_pop_danmaku).setText("前方高能")
        popup.findViewById<View>(R.id.btn_pop_danmaku).performClick()

        // Looks for the text in the stored danmaku of episode 1 of video 2.
        assertTrue(waitFor { ask("GET", "/server/app.php/Movie/Danmuku/load_all?vod_id=2&episode=1").contains("前方高能") })
    }
}
