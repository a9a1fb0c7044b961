package com.mobile.ftfx_xatrjych.ui.activity

import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.Utils
import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.ui.fragment.LongMovieFragment
import com.mobile.ftfx_xatrjych.ui.fragment.UserFragment
import com.mobile.ftfx_xatrjych.ui.fragment.WeekPageFragment
import com.mobile.ftfx_xatrjych.view.CustomItemView
import com.wy.ftfx_xatrjych.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The main screen as the splash screen opens it: bottom tabs from the shipped config's pages. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun tabsSwitchBetweenHomeWeekAndUserPages() {
        // utilcode's own provider does this on a device; Robolectric starts no providers, and the
        // pages' requests would first touch it on a background thread.
        Utils.init(RuntimeEnvironment.getApplication())
        val server = StubServer.start(0)
        try {
            // What the splash screen sets once a server line answers.
            AppConstant.configAddress = server.origin
            AppConstant.serverAdress = server.origin
            AppConstant.cmssdkAdress = server.origin
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val tabs = activity.findViewById<LinearLayout>(R.id.ll_main_tabs)
            assertEquals(listOf("首页", "追剧", "我的"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as CustomItemView).title })
            fun shown(): Fragment = activity.supportFragmentManager.fragments.single { it.isVisible }

            val home = shown()
            assertTrue(home is LongMovieFragment)
            // The home page's channel tabs come from the config's "tab" component.
            assertEquals(4, home.requireView().findViewById<ViewPager>(R.id.viewPager).adapter!!.count)

            tabs.getChildAt(1).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val week = shown()
            assertTrue(week is WeekPageFragment)
            assertEquals(7, week.requireView().findViewById<ViewPager>(R.id.viewPager).adapter!!.count)

            tabs.getChildAt(2).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val user = shown()
            assertTrue(user is UserFragment)
            assertEquals("未登录", user.requireView().findViewById<TextView>(R.id.tvUserName).text.toString())
        } finally {
            server.stop()
        }
    }
}
