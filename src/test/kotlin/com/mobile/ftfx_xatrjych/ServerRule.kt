package com.mobile.ftfx_xatrjych

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.mobile.base.widget.WaitingDialog
import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.ui.activity.LoginActivity
import com.mobile.ftfx_xatrjych.ui.activity.MainActivity
import com.mobile.ftfx_xatrjych.ui.activity.VideoDisplayActivity
import com.mobile.ftfx_xatrjych.ui.fragment.UserFragment
import com.wy.ftfx_xatrjych.R
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.net.ServerSocket
import java.time.Duration

/** The server replacement in-process on a free port, the app pointed at it as the splash screen does after its line check. */
class ServerRule : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        // utilcode's own provider does this on a device; Robolectric starts no providers.
        Utils.init(RuntimeEnvironment.getApplication())
        server = StubServer.start(0)
        AppConstant.configAddress = server.origin
        AppConstant.serverAddress = server.origin
        AppConstant.cmssdkAddress = server.origin
    }

    /** Runs [block] with the server out of reach (the app's addresses on a port where nothing listens), then points the app back. */
    fun offline(block: () -> Unit) {
        val nowhere = ServerSocket(0).use { "http://127.0.0.1:${it.localPort}" }
        AppConstant.serverAddress = nowhere
        AppConstant.cmssdkAddress = nowhere
        try { block() } finally { AppConstant.serverAddress = server.origin; AppConstant.cmssdkAddress = server.origin }
    }

    override fun after() {
        server.stop()
        // The loading dialog lives in a static field: one left showing would be closed by the next test's first request.
        WaitingDialog.closePragressDialog()
    }
}

/** Runs the main looper, a frame at a time, until [done] holds (or 15 s have passed); returns [done]'s last answer. */
fun waitFor(done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 15000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        Thread.sleep(16)
    }
    return done()
}

/** Gives work already under way in the background a moment to post its answers, then runs them on the main looper. */
fun settle() {
    Thread.sleep(300)
    shadowOf(Looper.getMainLooper()).idle()
}

/** Logs in through the app's own login screen, as a user types and taps; true once the screen closed logged in. */
fun logIn(user: String, password: String): Boolean {
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    login.findViewById<EditText>(R.id.username).setText(user)
    login.findViewById<EditText>(R.id.password).setText(password)
    login.findViewById<View>(R.id.login).performClick()
    return waitFor { login.isFinishing }
}

/** The text of the latest toast (utilcode's ToastUtils puts it in the toast's own view). */
fun toastText(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

/** The main screen switched to its 我的 tab, as a user taps it; returns the screen and the user page's view. */
fun openUserPage(): Pair<MainActivity, View> {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    main.findViewById<LinearLayout>(R.id.ll_main_tabs).getChildAt(2).performClick()
    return main to main.supportFragmentManager.fragments.single { it is UserFragment }.requireView()
}

/** Opens the video page as its callers do (VIDEO_ID); the host's media player plays any address as a one-minute video. */
fun openVideo(videoId: Long): ActivityController<VideoDisplayActivity> {
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, 0) }
    val intent = Intent(RuntimeEnvironment.getApplication(), VideoDisplayActivity::class.java)
        .putExtra(VideoDisplayActivity.VIDEO_ID, videoId)
    return Robolectric.buildActivity(VideoDisplayActivity::class.java, intent).setup()
}

/** A view of the latest popup window that holds [id]. */
fun <T : View> popup(id: Int): T {
    val wm = WindowManagerGlobal.getInstance()
    return wm.viewRootNames.map { wm.getRootView(it) }.last { it.findViewById<View>(id) != null }.findViewById(id)
}
