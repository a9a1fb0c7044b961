package com.mobile.ftfx_xatrjych.ui.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.mobile.ftfx_xatrjych.ServerRule
import com.mobile.ftfx_xatrjych.common.App
import com.mobile.ftfx_xatrjych.utils.JsonReaderUtils
import com.mobile.ftfx_xatrjych.settle
import com.mobile.ftfx_xatrjych.waitFor
import com.wy.ftfx_xatrjych.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @get:Rule val rule = ServerRule()

    /**
     * The splash takes its server lines from the shipped config, which JsonReaderUtils reads from
     * assets/config.json. It gets that same text with the shipped line (port 8090, which parallel
     * runs would share) replaced by this run's server.
     */
    private fun shippedConfigOnThisServer() {
        val text = RuntimeEnvironment.getApplication().assets.open("config.json").bufferedReader().use { it.readText() }
        val config = JsonReaderUtils::class.java.getDeclaredConstructor(JSONObject::class.java).apply { isAccessible = true }
            .newInstance(JSONObject(text.replace("http://127.0.0.1:8090", rule.server.origin)))
        JsonReaderUtils::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, config)
    }

    /** Launches the splash as the launcher does; returns it once the line check and the ad are done and the update dialog shows. */
    private fun launch(): Pair<SplashActivity, View> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        waitFor { !splash.isCheckXianlu && !splash.isLoadAd && ShadowDialog.getLatestDialog()?.isShowing == true }
        return splash to ShadowDialog.getLatestDialog().window!!.decorView
    }

    private fun started(activity: SplashActivity) = generateSequence { shadowOf(activity).nextStartedActivity }.toList()

    @Test
    fun checksTheLineOffersTheServersNewVersionThenStartsTheMainScreenOrInstallsTheDownload() {
        shippedConfigOnThisServer()
        val (splash, dialog) = launch()
        assertEquals("线路匹配成功，即将进入", splash.findViewById<TextView>(R.id.platurl_text).text.toString())
        assertEquals("发现新版本 5.2.5", dialog.findViewById<TextView>(R.id.tv_version).text.toString())
        // The stand-in splash ad closes at once, so the line check may start the main screen before
        // the version answer opens the dialog; either way the main screen starts once.
        dialog.findViewById<View>(R.id.tv_later).performClick()
        assertEquals(listOf(MainActivity::class.java.name), started(splash).map { it.component!!.className })

        val (again, dialog2) = launch()
        dialog2.findViewById<View>(R.id.tvUpdate).performClick()
        val intents = mutableListOf<Intent>()
        waitFor { intents.addAll(started(again)); intents.any { it.action == Intent.ACTION_VIEW } }
        // The finished download opens the installer once, after the file is written whole.
        settle()
        intents.addAll(started(again))
        assertEquals(1, intents.count { it.action == Intent.ACTION_VIEW })
        val install = intents.last()
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("update.apk", install.data!!.lastPathSegment)
        val apk = ZipFile(again.apkPath).use { z -> z.getInputStream(z.getEntry("META-INF/STAND-IN.txt")).reader().readText() }
        assertTrue(apk.contains("\"version_name\":\"5.2.5\""))
        assertEquals(true, again.isFinishing)
    }

    @Test
    fun withNoWelcomeAdTheLineCheckLeadsOnToTheMainScreen() {
        shippedConfigOnThisServer()
        App.ads.remove("WELCOME")
        val (splash, dialog) = launch()
        dialog.findViewById<View>(R.id.tv_later).performClick()
        assertEquals(listOf(MainActivity::class.java.name), started(splash).map { it.component!!.className })
    }
}
