/*
 * Drives the feedback, user-settings and phone-binding screens under Robolectric against the
 * server that ServerRule provides, and each test first logs in as demo. For feedback, an empty
 * description is refused with a toast; a tag plus typed text then ends up in the server store's
 * feedback list with the logged-in user's id. For logout, the settings screen is reopened to read
 * its signed-out state. For binding, a short number is submitted first, then a valid one, and the
 * stored tel is read back from the server's user-details endpoint using the saved access token.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonParser
import com.mobile.ftfx_xatrjych.ServerRule
import com.mobile.ftfx_xatrjych.toastText
import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.logIn
import com.mobile.ftfx_xatrjych.utils.UserPrefsUtils
import com.mobile.ftfx_xatrjych.waitFor
import com.wy.ftfx_xatrjych.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.URL

/** The user page's feedback, settings and bind screens. */
@RunWith(RobolectricTestRunner::class)
class FeedbackSettingsBindTest {

    @get:Rule val rule = ServerRule()

    /**
     * A getter, so each read goes to the rule's current server store instead of a value captured
     * when the test object was built.
     */
    private val feedback get() = rule.server.store.feedback

    @Test
    fun feedbackIsRefusedWhenEmptyThenLandsOnTheServerWithTheChosenTag() {
        assertTrue(logIn("demo", "123456"))
        val screen = Robolectric.buildActivity(Feedback2Activity::class.java).setup().get()
        screen.findViewById<View>(R.id.tv_finish).performClick()
        // Nothing has been typed yet, so the tap on tv_finish must stop at the 请输入描述 toast without
        // sending anything.
        assertEquals("请输入描述", toastText())

        screen.findViewById<View>(R.id.tv_01).performClick()
        screen.findViewById<EditText>(R.id.ev_meeage).setText("播放到一半卡住")
        screen.findViewById<View>(R.id.tv_finish).performClick()
        assertTrue(waitFor { screen.isFinishing })
        assertEquals("成功", toastText())
        // The stored content is the tag text joined to the typed text. A single entry therefore
        // shows that both tv_01's tag and the message arrived, and that the empty attempt added
        // nothing.
        assertEquals(listOf("无法播放,+播放到一半卡住"), feedback.map { it.get("content").asString })
        // The id is compared as text because the store holds JSON values while getLoginInfo gives
        // a number.
        assertEquals(UserPrefsUtils.getLoginInfo().user_id.toString(), feedback[0].get("user_id").asString)
    }

    @Test
    fun logOutFromTheSettings() {
        assertTrue(logIn("demo", "123456"))
        val settings = Robolectric.buildActivity(UserSettingActivity::class.java).setup().get()
        assertEquals(UserPrefsUtils.getLoginInfo().user_nick_name, settings.findViewById<TextView>(R.id.tv_account).text.toString())
        settings.findViewById<View>(R.id.tv_logout).performClick()
        // The screen is already finishing when performClick returns, so no waitFor is needed here,
        // unlike the steps that wait on the server.
        assertTrue(settings.isFinishing)
        assertEquals(false, AppConstant.isUserLogin())
        // A fresh instance shows the logged-out layout, which proves the stored login was cleared
        // and not only the open screen's views.
        val reopened = Robolectric.buildActivity(UserSettingActivity::class.java).setup().get()
        assertEquals("未登录", reopened.findViewById<TextView>(R.id.tv_account).text.toString())
        assertEquals(View.GONE, reopened.findViewById<View>(R.id.tv_logout).visibility)
    }

    @Test
    fun bindAPhoneAMalformedNumberRefused() {
        assertTrue(logIn("demo", "123456"))
        // KEY_ENTER_TYPE "2" selects the phone-binding mode, which the title check below confirms.
        val intent = Intent(RuntimeEnvironment.getApplication(), BinddutyActivity::class.java).putExtra("KEY_ENTER_TYPE", "2")
        val bind = Robolectric.buildActivity(BinddutyActivity::class.java, intent).setup().get()
        assertEquals("绑定手机", bind.findViewById<TextView>(R.id.tv_top_title).text.toString())
        val number = bind.findViewById<EditText>(R.id.et_bind)
        number.setText("1380013")
        bind.findViewById<View>(R.id.tv_bind_submit).performClick()
        // A seven-digit number gets the format toast, and the screen stays open.
        assertTrue(waitFor { toastText() == "手机号格式错误" })
        assertEquals(false, bind.isFinishing)

        number.setText("13800138000")
        bind.findViewById<View>(R.id.tv_bind_submit).performClick()
        assertTrue(waitFor { bind.isFinishing })
        assertEquals("绑定成功", toastText())
        // Reads the user's details straight from the server with the saved token, so the check
        // covers what was stored and not what a screen shows.
        val details = URL(rule.server.origin + "/api/v2/user/details?token=" + UserPrefsUtils.getAccesstoken()).readText()
        assertEquals("13800138000", JsonParser.parseString(details).asJsonObject.getAsJsonObject("result").get("tel").asString)
    }
}
