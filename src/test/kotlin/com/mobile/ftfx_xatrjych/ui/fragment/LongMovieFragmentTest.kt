/*
 * Provides helpers shared with other tests: adding a video to the stub server, opening the home
 * page's first channel, and reading its titles. The tests check that the first channel lists
 * videos by play count, 9 a page, and that a drag past the end loads the next page. They also
 * check that a pull after the last page refreshes to show a newly added video first, and that a
 * tap opens it. Two more tests rewrite the cached AppConfig before the main screen opens: an HTML
 * ad opens WebActivity, and a JS ad without a ratio is a third of the screen width high.
 */
package com.mobile.ftfx_xatrjych.ui.fragment

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ScreenUtils
import com.mobile.ftfx_xatrjych.ServerRule
import com.mobile.ftfx_xatrjych.m3u8download.ACache
import com.mobile.ftfx_xatrjych.ui.activity.MainActivity
import com.mobile.ftfx_xatrjych.ui.activity.VideoDisplayActivity
import com.mobile.ftfx_xatrjych.ui.activity.WebActivity
import com.mobile.ftfx_xatrjych.ui.adapter.DragVideoListAdapter
import com.mobile.ftfx_xatrjych.waitFor
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.wy.ftfx_xatrjych.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Adds a video to the server, a copy of the first seed video under a new id, title and play count. */
fun StubServer.addVideo(id: Int, title: String, hits: Int) {
    // deepCopy leaves the seed untouched; only id, title and hits are replaced, so every other
    // field matches the first seed video.
    store.videos.add(store.videos[0].deepCopy().apply { addProperty("id", id); addProperty("title", title); addProperty("hits", hits) })
}

/** The home page's first channel (推荐) as the main screen opens it, once its first page has arrived. */
fun openHomeChannel(): Pair<Activity, LongMovieItemFragment3> {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // single fails unless exactly one LongMovieFragment is attached.
    val home = activity.supportFragmentManager.fragments.single { it is LongMovieFragment }
    val pager = home.requireView().findViewById<ViewPager>(R.id.viewPager)
    // The cast fails if position 0 holds any other fragment class.
    val channel = (pager.adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(0) as LongMovieItemFragment3
    waitFor { channel.view != null && channel.titles().isNotEmpty() }
    return activity to channel
}

/**
 * Reads the adapter's data rather than the laid-out rows, so items off screen still count.
 */
fun LongMovieItemFragment3.titles() =
    (requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as DragVideoListAdapter).data.map { it.title }

/** The home page as the main screen opens it: the 推荐 channel ordered by plays, paged, refreshed; the fixed ad. */
@RunWith(RobolectricTestRunner::class)
class LongMovieFragmentTest {

    @get:Rule val rule = ServerRule()

    @Test
    fun aChannelPagesRefreshesAfterItsLastPageAndOpensAVideo() {
        // Hits 7 to 11 sort these after all six seed videos, as the expected order below shows.
        for (id in 7..11) rule.server.addVideo(id, "新片$id", id)
        val (activity, channel) = openHomeChannel()
        // The first page: the six seed titles, then 新片11, 新片10 and 新片9; 新片8 and 新片7 are left for
        // page two.
        assertEquals(listOf("极速少年", "长街旧事", "森林小队", "星海拾光", "海风来信", "雾城追凶", "新片11", "新片10", "新片9"), channel.titles())

        val refresh = channel.requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
        val list = channel.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The user scrolls to the end of the list and drags on upwards.
        list.scrollToPosition(8)
        // The drag below only loads more once the list cannot scroll further down.
        waitFor { !list.canScrollVertically(1) }
        val t = SystemClock.uptimeMillis()
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 600f, 0))
        // Moves from y=600 up to 200 in 10-pixel steps, a 400-pixel upward drag that pulls the
        // footer.
        for (y in 590 downTo 200 step 10) refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100f, y.toFloat(), 0))
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100f, 200f, 0))
        // 11 = the 9 of page one + the 2 remaining videos.
        assertTrue(waitFor { channel.titles().size == 11 })
        assertEquals(listOf("新片8", "新片7"), channel.titles().drop(9))

        // After the last page a pull still refreshes: a video added on the server shows first.
        rule.server.addVideo(12, "今日上新", 9999)
        // The new video's 9999 plays put it ahead of all others. SmartRefreshLayout's autoRefresh
        // starts only from an idle state, so the wait lets the previous load finish first.
        waitFor { refresh.state.isFinishing.not() && refresh.state.isOpening.not() }
        refresh.autoRefresh()
        assertTrue(waitFor { channel.titles().firstOrNull() == "今日上新" })
        // The refresh replaces the list with page one, back to 9 items, rather than appending.
        assertEquals(9, channel.titles().size)

        list.scrollToPosition(0)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoDisplayActivity::class.java.name, started.component!!.className)
        // The video page receives the id as the Long extra VIDEO_ID and the title as VIDEO_TITLE.
        assertEquals(12L, started.getLongExtra("VIDEO_ID", 0))
        assertEquals("今日上新", started.getStringExtra("VIDEO_TITLE"))
    }

    @Test
    fun anHtmlAdOpensItsPageInTheApp() {
        val cache = ACache.get(RuntimeEnvironment.getApplication())
        val url = rule.server.origin + "/files/ad.html"
        val config = cache.getAsString("AppConfig")
        // Plain text replacement on the cached JSON, done before the main screen reads it, so the
        // replaced text must match the cached string exactly, spacing included, or nothing
        // changes.
        cache.put("AppConfig", config.replace("\"photoType\": \"URL\"", "\"photoType\": \"HTML\"").replace("\"url\": \"\"", "\"url\": \"$url\""))
        val (activity, _) = openHomeChannel()

        activity.findViewById<android.view.View>(R.id.fix_ad_layout).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, started.component!!.className)
        assertEquals(url, started.getStringExtra("url"))
    }

    @Test
    fun aWebAdWithNoRatioKeepsAThirdOfTheWidth() {
        val cache = ACache.get(RuntimeEnvironment.getApplication())
        cache.put("AppConfig", cache.getAsString("AppConfig").replace("\"photoType\": \"URL\"", "\"photoType\": \"JS\"")
            .replace("\"autoFit\": true, \"ratio\": 3.0", "\"autoFit\": false"))
        val (activity, _) = openHomeChannel()
        val container = activity.findViewById<android.view.View>(R.id.mContainer)
        // With autoFit off the height is the screen width integer-divided by 3, e.g. 1080 wide
        // gives 360.
        assertEquals(ScreenUtils.getScreenWidth() / 3, container.layoutParams.height)
    }
}
