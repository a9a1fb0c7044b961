/*
 * Exercises the invitation flow and the customer-service link under Robolectric. LoadingWebView
 * shadows WebView so that loadDataWithBaseURL fires the successful page-load callbacks before
 * delegating, which the second test relies on for the customer popup to appear. The first test
 * runs through one shared state: vipuser saves the share poster and binds demo's invite code. Then
 * demo logs in, and the invite page, the clipboard and the record list are checked against that
 * binding. The second test rewrites the cached AppConfig so content_url points at this run's
 * server, then taps the popup's button when no activity can handle the link.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mobile.ftfx_xatrjych.ServerRule
import com.mobile.ftfx_xatrjych.m3u8download.ACache
import com.mobile.ftfx_xatrjych.popup
import com.mobile.ftfx_xatrjych.toastText
import com.mobile.ftfx_xatrjych.ui.fragment.UserFragment
import com.mobile.ftfx_xatrjych.logIn
import com.mobile.ftfx_xatrjych.utils.UserPrefsUtils
import com.mobile.ftfx_xatrjych.waitFor
import com.wy.ftfx_xatrjych.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView

/** A WebView that reports each page it is given as loaded, as a device's does (the customer popup shows once its page has loaded). */
@Implements(WebView::class)
class LoadingWebView : ShadowWebView() {
    @Implementation
    override fun loadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) {
        // The success callbacks run first; then the shadow's own loadDataWithBaseURL handles the
        // data as usual.
        performSuccessfulPageLoadClientCallbacks()
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
    }
}

/** Invitation: the app's poster is saved; a friend binds demo's code; demo's invite page shows and copies it, and 邀请记录 lists the friend. */
@RunWith(RobolectricTestRunner::class)
class PromoteActivityTest {

    @get:Rule val rule = ServerRule()

    @Test
    fun friendBindsCodeThenInvitePageAndRecordsShowIt() {
        // The main screen hosts the user tab whose share entry opens the poster dialog.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // vipuser is the friend who binds demo's code further down.
        assertTrue(logIn("vipuser", "123456"))

        // 我的 → 分享APP → 保存海报 (storage allowed): the poster is stored in the phone's pictures.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        main.findViewById<LinearLayout>(R.id.ll_main_tabs).getChildAt(2).performClick()
        // single also fails if no UserFragment, or more than one, is attached.
        main.supportFragmentManager.fragments.single { it is UserFragment }.requireView().findViewById<View>(R.id.ll_share).performClick()
        val poster = ShadowDialog.getLatestDialog()
        // Waits until the poster card has been laid out with a width before save is tapped.
        assertTrue(waitFor { poster.findViewById<View>(R.id.cardView).width > 0 })
        poster.findViewById<View>(R.id.linear_save).performClick()
        assertTrue(waitFor { toastText() == "海报已保存到相册" })

        val bind = Robolectric.buildActivity(BindPromoteCodeActivity::class.java).setup().get()
        // The code is passed as the assertion message, so a failure names the code that did not
        // get its expected toast.
        fun bindCode(code: String, answer: String) {
            bind.findViewById<EditText>(R.id.etPromoteCode).setText(code)
            bind.findViewById<View>(R.id.btnBindCode).performClick()
            assertTrue(code, waitFor { toastText() == answer })
        }
        // An unknown code goes first, then demo's real code, both on the same bind screen.
        bindCode("NOPE99", "邀请码不存在")
        bindCode("DEMO01", "操作成功")

        // demo logs in (the user page then caches the user's details); the video page's share button opens the invite page.
        assertTrue(logIn("demo", "123456"))
        // Waits until the cached user info carries demo's code before the invite page is built.
        waitFor { UserPrefsUtils.getUserInfo().invite_code == "DEMO01" }
        val invite = Robolectric.buildActivity(PromoteActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PromoteActivity::class.java).putExtra("KEY_ENTER_TYPE", "videoDetails")).setup().get()
        assertEquals("DEMO01", invite.findViewById<TextView>(R.id.tvRecommandCode).text.toString())
        invite.findViewById<View>(R.id.btnCopyPromoteCode).performClick()
        val clipboard = invite.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copy button puts the code in the clip's first item.
        assertEquals("DEMO01", clipboard.primaryClip!!.getItemAt(0).text.toString())

        invite.findViewById<View>(R.id.tvInventDetail).performClick()
        // Under Robolectric the tap only records the started intent, so the records screen is
        // built from that intent.
        val records = Robolectric.buildActivity(PromoteDetailActivity::class.java, shadowOf(invite).nextStartedActivity).setup().get()
        val list = records.findViewById<RecyclerView>(R.id.rv_records)
        assertTrue(waitFor { list.adapter!!.itemCount == 1 })
        // The list is measured and laid out by hand at 1080 by 1920 so that its first row exists
        // as a child view.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals("会员用户", list.getChildAt(0).findViewById<TextView>(R.id.tv_nick).text.toString())
        // One invitee and 50 points, matching the single successful bind above.
        assertTrue(records.findViewById<TextView>(R.id.tv_summary).text.contains("已邀请 1 人，获得 50 积分"))
    }

    @Test
    @Config(shadows = [LoadingWebView::class])
    fun contactingCustomerServiceWithNoAppForItsLinkKeepsTheScreen() {
        val cache = ACache.get(RuntimeEnvironment.getApplication())
        // Rewrites the cached AppConfig text so that an empty content_url becomes this server's
        // /kefu address. replaceFirst only matches that exact spacing.
        cache.put("AppConfig", cache.getAsString("AppConfig").replaceFirst("\"content_url\": \"\"", "\"content_url\": \"${rule.server.origin}/kefu\""))
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, and the screen must turn that into the toast checked below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val bind = Robolectric.buildActivity(BindPromoteCodeActivity::class.java).setup().get()
        bind.findViewById<View>(R.id.btnProxy).performClick()
        // popup throws while no popup holds tv_finish, so runCatching turns it into a condition to
        // wait on.
        assertTrue(waitFor { runCatching { popup<View>(R.id.tv_finish) }.isSuccess })
        popup<View>(R.id.tv_finish).performClick()
        assertEquals("没有可以打开此链接的应用", toastText())
        // The failed launch leaves the bind screen open.
        assertFalse(bind.isFinishing)
    }
}
