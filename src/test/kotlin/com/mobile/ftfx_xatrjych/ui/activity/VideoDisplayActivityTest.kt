/*
 * Drives the video page for video 2 against the rule's server under Robolectric. One test checks
 * the header's name, source and four episodes with the first selected, that the header spans the
 * grid's full width, and that the area link opens that area's video list. The other picks episode
 * 3, switches to the second source tab and checks that the resolved play address and selection
 * still name episode 3.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wy.ftfx_xatrjych.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import com.mobile.ftfx_xatrjych.ServerRule
import com.mobile.ftfx_xatrjych.openVideo
import com.mobile.ftfx_xatrjych.ui.adapter.MovieV1Adapter
import com.mobile.ftfx_xatrjych.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoDisplayActivityTest {

    @get:Rule val rule = ServerRule()
    /**
     * A getter rather than a stored value, so rule.server is read at each use inside a test, not
     * when the class is built.
     */
    private val server get() = rule.server

    @Test
    fun showsTheTitleAndTheEpisodesOfTheSelectedSource() {
        val activity = openVideo(2).get()
        val header = activity.recyclerViewHeader
        waitFor { header.findViewById<TextView>(R.id.tvVideoName).text.isNotEmpty() }

        assertEquals("长街旧事", header.findViewById<TextView>(R.id.tvVideoName).text.toString())
        assertEquals("长街旧事 第1集", activity.findViewById<TextView>(R.id.tv_titlev1).text.toString())
        assertEquals("高清线路", header.findViewById<TextView>(R.id.playerName).text.toString())
        val episodes = header.findViewById<RecyclerView>(R.id.episodes).adapter!!
        assertEquals(4, episodes.itemCount)
        assertEquals(listOf("第1集", "第2集", "第3集", "第4集"), activity.episodesItemAdapter.data.map { it.text })
        // The first episode is selected as soon as the page opens, before any tap.
        assertEquals(true, activity.episodesItemAdapter.data[0].isSelect)
        // The header spans the whole width over the 3-column "guess you like" grid.
        val list = activity.findViewById<RecyclerView>(R.id.rvLikeVideo)
        waitFor { (header.parent as View).width > 0 }
        assertEquals(list.width, (header.parent as View).width)

        // The area link lists the videos of that area.
        header.findViewById<View>(R.id.area).performClick()
        // performClick only records the intent on the activity's shadow; building
        // MoreVideoActivity from nextStartedActivity is what opens the list.
        val more = Robolectric.buildActivity(MoreVideoActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val found = more.findViewById<RecyclerView>(R.id.rv_videos).adapter as MovieV1Adapter
        waitFor { found.data.isNotEmpty() }
        assertEquals("中国大陆", more.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(listOf("森林小队", "长街旧事", "星海拾光"), found.data.map { it.title })
    }

    @Test
    fun theBackupLineKeepsTheEpisodeAndPlaysTheAddressTheServerResolves() {
        val activity = openVideo(2).get()
        waitFor { activity.episodesItemAdapter.data.size == 4 }
        val episodes = activity.episodesItemAdapter
        // Calls the adapter's listener directly with the 0-based position 2, the third episode, so
        // the title ends in 第3集.
        episodes.onItemClickListener.onItemClick(episodes, View(activity), 2)
        assertEquals("长街旧事 第3集", activity.findViewById<TextView>(R.id.tv_titlev1).text.toString())

        // Tab position 1 is the second source, whose address comes from the server, so the test
        // waits until mCurrentUrl is an http address.
        activity.videoTabsAdapter.onItemClickListener.onItemClick(activity.videoTabsAdapter, View(activity), 1)
        waitFor { activity.mCurrentUrl.startsWith("http") }

        // /media/2/3 is video 2, episode 3; mCurrentUrlv1 names the same pair as by_2_3, and index
        // 2 stays selected across the source switch.
        assertEquals(server.origin + "/media/2/3/index.m3u8", activity.mCurrentUrl)
        assertEquals("by_2_3", activity.mCurrentUrlv1)
        assertEquals(true, activity.episodesItemAdapter.data[2].isSelect)
    }
}
