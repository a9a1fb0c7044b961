/*
 * Checks the full list that a home channel's 更多 link opens: it shows the 推荐 channel's titles in
 * the same order. A next page that fails while the server is offline stays out of the list and is
 * fetched on the following load-more. The same failing-then-retried page is checked on today's
 * page of the week schedule, reached through MainActivity's second bottom tab.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.RecyclerView
import com.mobile.ftfx_xatrjych.ServerRule
import com.mobile.ftfx_xatrjych.ui.adapter.VideoTopinListListAdapter
import com.mobile.ftfx_xatrjych.ui.fragment.WeekPageFragment
import com.mobile.ftfx_xatrjych.ui.fragment.addVideo
import com.mobile.ftfx_xatrjych.ui.fragment.openHomeChannel
import com.mobile.ftfx_xatrjych.ui.fragment.titles
import com.mobile.ftfx_xatrjych.waitFor
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.wy.ftfx_xatrjych.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The full list as a home channel's 更多 opens it. */
@RunWith(RobolectricTestRunner::class)
class VideoTopListActivityTest {

    @get:Rule val rule = ServerRule()

    @Test
    fun moreOfTheRecommendedListKeepsItsFilterAndOrder() {
        val (home, channel) = openHomeChannel()
        channel.requireView().findViewById<View>(R.id.tv_list_more).performClick()
        // The link only records an intent naming VideoTopListActivity with the channel's title;
        // the activity is then built from that intent.
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(VideoTopListActivity::class.java.name, intent.component!!.className)
        assertEquals("推荐", intent.getStringExtra("title"))

        val activity = Robolectric.buildActivity(VideoTopListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(waitFor { (list.adapter as VideoTopinListListAdapter).data.isNotEmpty() })
        // The first load of the full list must equal the channel's titles exactly, in order.
        assertEquals(channel.titles(), (list.adapter as VideoTopinListListAdapter).data.map { it.title })
    }

    @Test
    fun aFailedNextPageIsAskedForAgainInTheFullListAndTheWeekSchedule() {
        // Videos 7 to 16 join the six seed videos, 16 in all, with play counts equal to their ids.
        for (id in 7..16) rule.server.addVideo(id, "新片$id", id)
        // Waits for the first page, tries a load-more offline and waits for the layout to return
        // to None, checks that the count is unchanged, then loads again and expects the full
        // count. pages is (after page one, after page two).
        fun loadMoreFailingThenAgain(refresh: SmartRefreshLayout, count: () -> Int, pages: Pair<Int, Int>) {
            assertTrue(waitFor { count() == pages.first })
            rule.offline {
                refresh.autoLoadMore()
                assertTrue(waitFor { refresh.state == RefreshState.None })
            }
            assertEquals(pages.first, count())
            refresh.autoLoadMore()
            assertTrue(waitFor { count() == pages.second })
        }

        // The full list of 推荐, 10 a page.
        val (home, channel) = openHomeChannel()
        channel.requireView().findViewById<View>(R.id.tv_list_more).performClick()
        val full = Robolectric.buildActivity(VideoTopListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = full.findViewById<RecyclerView>(R.id.recyclerView).adapter as VideoTopinListListAdapter
        // A first page of 10, then the remaining 6 for 16.
        loadMoreFailingThenAgain(full.findViewById(R.id.smart_refresh_layout), { list.data.size }, 10 to 16)

        // Today's page of the week schedule, 9 a page, when all 16 videos come out today.
        val today = ((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1).toString()
        // Overwrites weekday on every stored video so all 16 fall on today's page.
        rule.server.store.videos.forEach { it.addProperty("weekday", today) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Child 1 of the bottom bar is the tab holding WeekPageFragment.
        main.findViewById<LinearLayout>(R.id.ll_main_tabs).getChildAt(1).performClick()
        val pager = main.supportFragmentManager.fragments.single { it is WeekPageFragment }.requireView().findViewById<ViewPager>(R.id.viewPager)
        // The page at the pager's current position, which the test takes as today's; its view
        // appears later, hence the wait.
        val page = (pager.adapter as FragmentPagerAdapter).getItem(pager.currentItem)
        assertTrue(waitFor { page.view != null })
        val week = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // 9 a page, so 9 then 16. itemCount falls back to 0 while no adapter is set, so the wait
        // keeps polling instead of throwing.
        loadMoreFailingThenAgain(page.requireView().findViewById(R.id.smart_refresh_layout), { week.adapter?.itemCount ?: 0 }, 9 to 16)
    }
}
