package com.mobile.ftfx_xatrjych.ui.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mobile.ftfx_xatrjych.ServerRule
import com.mobile.ftfx_xatrjych.ui.adapter.VideoTopinListListAdapter
import com.mobile.ftfx_xatrjych.ui.fragment.openHomeChannel
import com.mobile.ftfx_xatrjych.ui.fragment.titles
import com.mobile.ftfx_xatrjych.waitFor
import com.wy.ftfx_xatrjych.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The full list as a home channel's 更多 opens it. */
@RunWith(RobolectricTestRunner::class)
class VideoTopListActivityTest {

    @get:Rule val rule = ServerRule()

    @Test
    fun moreOfTheRecommendedListKeepsItsFilterAndOrder() {
        val (home, channel) = openHomeChannel()
        channel.requireView().findViewById<View>(R.id.tv_list_more).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(VideoTopListActivity::class.java.name, intent.component!!.className)
        assertEquals("推荐", intent.getStringExtra("title"))

        val activity = Robolectric.buildActivity(VideoTopListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(waitFor { (list.adapter as VideoTopinListListAdapter).data.isNotEmpty() })
        assertEquals(channel.titles(), (list.adapter as VideoTopinListListAdapter).data.map { it.title })
    }
}
