package com.mobile.ftfx_xatrjych.ui.activity

import android.view.View
import android.widget.EditText
import com.mobile.ftfx_xatrjych.ServerRule
import com.mobile.ftfx_xatrjych.toastText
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
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf

/** The latest toast's text: utilcode's ToastUtils shows it in its own view, under android.R.id.message. */
/** Account: log in, register and change the password, each through its own screen against the in-process server. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @get:Rule val rule = ServerRule()

    /** Types [user] and [password] into a new login screen and taps 登录; returns that screen once the server's answer is in. */
    private fun tryLogIn(user: String, password: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.username).setText(user)
        login.findViewById<EditText>(R.id.password).setText(password)
        ShadowToast.reset()
        login.findViewById<View>(R.id.login).performClick()
        waitFor { login.isFinishing || toastText() != null }
        return login
    }

    private fun type(screen: android.app.Activity, vararg fields: Pair<Int, String>) =
        fields.forEach { (id, text) -> screen.findViewById<EditText>(id).setText(text) }

    @Test
    fun wrongPasswordRefusedThenLogInRegisterAndChangePassword() {
        val refused = tryLogIn("demo", "654321")
        assertEquals("账号或密码错误", toastText())
        assertFalse(refused.isFinishing)
        assertEquals(0, UserPrefsUtils.getLoginInfo().user_id)

        assertTrue(logIn("demo", "123456"))
        assertEquals("demo", UserPrefsUtils.getLoginInfo().user_nick_name)

        // 注册 on the login screen opens the register screen; the new account comes back logged in.
        refused.findViewById<View>(R.id.register).performClick()
        val register = Robolectric.buildActivity(RegisterActivity::class.java, shadowOf(refused).nextStartedActivity).setup().get()
        type(register, R.id.etUserName to "newbie", R.id.etPassword to "abc123")
        register.findViewById<View>(R.id.tvRegister).performClick()
        assertTrue(waitFor { register.isFinishing })
        assertEquals("newbie", UserPrefsUtils.getLoginInfo().user_nick_name)
        assertEquals(100, UserPrefsUtils.getLoginInfo().user_points)

        // 修改密码 in the settings opens the change-password screen for the logged-in user.
        val settings = Robolectric.buildActivity(UserSettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.ll_change_pwd).performClick()
        val change = Robolectric.buildActivity(FindPasswordActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        type(change, R.id.etEmail to "abc123", R.id.etCode to "xyz789", R.id.etCodev1 to "xyz789")
        change.findViewById<View>(R.id.btnConfirm).performClick()
        assertTrue(waitFor { change.isFinishing })
        assertTrue(waitFor { toastText() == "修改成功" })

        assertFalse(tryLogIn("newbie", "abc123").isFinishing)
        assertEquals("账号或密码错误", toastText())
        assertTrue(logIn("newbie", "xyz789"))
        // Passwords travel in the request bodies, never in an address that logs and proxies keep.
        assertTrue(rule.server.requests.none { "pwd=" in it })
    }
}
