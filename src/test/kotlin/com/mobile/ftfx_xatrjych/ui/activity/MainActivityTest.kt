/*
 * Opens MainActivity directly and walks its three bottom tabs, checking which fragment is visible
 * after each tap. The tab titles are read from the CustomItemView children of ll_main_tabs. The
 * shown page is the single visible fragment in the support fragment manager, so two pages visible
 * at once would fail the test. Each page is then checked for content: the home pager's channel
 * count, the week pager's page count and the user page's signed-out name.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.mobile.ftfx_xatrjych.ServerRule
import com.mobile.ftfx_xatrjych.ui.fragment.LongMovieFragment
import com.mobile.ftfx_xatrjych.ui.fragment.UserFragment
import com.mobile.ftfx_xatrjych.ui.fragment.WeekPageFragment
import com.mobile.ftfx_xatrjych.view.CustomItemView
import com.wy.ftfx_xatrjych.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen as the splash screen opens it: bottom tabs from the shipped config's pages. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @get:Rule val rule = ServerRule()

    @Test
    fun tabsSwitchBetweenHomeWeekAndUserPages() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the fragment transactions and view setup posted to the main looper; without this,
        // the fragment list may still be empty.
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = activity.findViewById<LinearLayout>(R.id.ll_main_tabs)
        assertEquals(listOf("首页", "追剧", "我的"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as CustomItemView).title })
        // single throws unless exactly one fragment is visible, so a page left visible after
        // switching also fails.
        fun shown(): Fragment = activity.supportFragmentManager.fragments.single { it.isVisible }

        val home = shown()
        assertTrue(home is LongMovieFragment)
        // The home page's channel tabs come from the config's "tab" component.
        assertEquals(4, home.requireView().findViewById<ViewPager>(R.id.viewPager).adapter!!.count)

        tabs.getChildAt(1).performClick()
        // The tab switch is committed through the looper, so the looper must be idled before the
        // visible fragment is read.
        shadowOf(Looper.getMainLooper()).idle()
        val week = shown()
        assertTrue(week is WeekPageFragment)
        assertEquals(7, week.requireView().findViewById<ViewPager>(R.id.viewPager).adapter!!.count)

        tabs.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val user = shown()
        assertTrue(user is UserFragment)
        // No logIn is done in this test, so the user page shows the 未登录 placeholder.
        assertEquals("未登录", user.requireView().findViewById<TextView>(R.id.tvUserName).text.toString())
    }
}
