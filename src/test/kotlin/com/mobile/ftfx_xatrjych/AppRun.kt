/*
 * Opens the app the way a device would: the stub server, the manifest's content providers, then
 * SplashActivity from a launcher intent. It follows each activity the current one starts and stops
 * at MainActivity, when nothing is started within 30 s, or after four hops. show() collects
 * visible texts depth-first, adds those of a dialog still showing, and draws the decor view into a
 * bitmap. The server is stopped in finally on every path.
 */
package com.mobile.ftfx_xatrjych

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mobile.ftfx_xatrjych.ui.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.io.File

/**
 * Starts the app on this machine, as the README says: the server replacement, then the launcher
 * activity from the manifest under Robolectric (the app's host here), followed to the main screen.
 * Prints what each screen shows and saves a screenshot of each in target/screens/.
 * Not part of the test run (surefire excludes it); `mvn -B test -Dtest=AppRun` runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRun {

    @Test
    fun run() {
        val server = StubServer.start(8090)
        try {
            startProviders()
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
            repeat(4) {
                // nextStartedActivity hands over each started intent once. It is polled until one
                // appears or 30 s pass.
                val next = waitFor(30_000) { shadowOf(activity).nextStartedActivity }
                show(activity)
                // This returns from run itself because the repeat lambda is inline; finally still
                // stops the server.
                if (next == null) return
                // The intent must name a component; an implicit intent makes the !! throw.
                val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                activity = Robolectric.buildActivity(cls, next).setup().get()
                // The check never succeeds, so this just runs the main looper for 5 s while the
                // new screen loads.
                waitFor(5_000) { null }
                if (cls.simpleName == "MainActivity") { show(activity); return }
            }
        } finally {
            server.stop()
        }
    }

    /** Android creates the manifest's content providers when the process starts; Robolectric does not. */
    private fun startProviders() {
        val app = RuntimeEnvironment.getApplication()
        // providers is null when the manifest declares none. create(it) hands over the declared
        // ProviderInfo, including its authority.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
        }
    }

    /**
     * Each round idles the main looper, runs the check, then sleeps 100 ms. It returns the first
     * non-null answer, or null at the deadline.
     */
    private fun <T> waitFor(millis: Long, check: () -> T?): T? {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            check()?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    private fun show(activity: Activity) {
        val root = activity.window.decorView
        println("=== ${activity.javaClass.simpleName}")
        texts(root).forEach { println("  $it") }
        // The latest dialog may be left over from an earlier screen, so only one still showing is
        // printed.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            println("  [dialog]")
            texts(dialog.window!!.decorView).forEach { println("    $it") }
        }
        // Sizes are raised to at least 1 because createBitmap rejects a zero width or height, as
        // for a window that was never laid out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/${activity.javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: ${file.path}")
    }

    /**
     * Hidden views give nothing, and neither do their subtrees. A TextView, including buttons and
     * edit fields, is matched before the ViewGroup case, and blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
