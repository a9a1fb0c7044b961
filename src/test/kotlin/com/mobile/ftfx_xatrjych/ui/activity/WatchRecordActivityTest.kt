/*
 * Plays video 2 on the video page for five seconds of looper time and closes the page. It then
 * checks that the watch record list shows one row with the title and 观看至 00:05, and that tapping
 * the row reopens the video page for id 2.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mobile.ftfx_xatrjych.ServerRule
import com.mobile.ftfx_xatrjych.openVideo
import com.mobile.ftfx_xatrjych.ui.AvVideoView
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WatchRecordActivityTest {

    @get:Rule val rule = ServerRule()

    @Test
    fun theVideoPageRecordsWhatWasWatchedAndTheListReopensIt() {
        // The controller is kept, not just the activity, so the page can later be taken through
        // pause, stop and destroy.
        val page = openVideo(2)
        val player = page.get().findViewById<AvVideoView>(R.id.mVideoView)
        waitFor { page.get().mCurrentUrl.startsWith("http") }
        // The server's cover ad counts down first; its end (re)starts the player.
        waitFor { page.get().findViewById<View>(R.id.iv_ad).isShown }
        // idleFor advances the main looper's clock, so the six seconds pass without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        page.get().findViewById<View>(R.id.iv_playtop).performClick()
        assertTrue(waitFor { player.isPlaying })
        // Five seconds of playback on that clock become the 00:05 shown in the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // The page is torn down in lifecycle order before the list opens, so whatever it saves on
        // the way out is in place.
        page.pause().stop().destroy()

        val records = Robolectric.buildActivity(WatchRecordActivity::class.java).setup().get()
        val list = records.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(waitFor { list.childCount == 1 })
        val row = list.getChildAt(0)
        assertEquals("长街旧事", row.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("观看至 00:05", row.findViewById<TextView>(R.id.tv_progress).text.toString())

        row.performClick()
        val reopened = shadowOf(records).nextStartedActivity
        assertEquals(VideoDisplayActivity::class.java.name, reopened.component!!.className)
        assertEquals(2L, reopened.getLongExtra(VideoDisplayActivity.VIDEO_ID, 0))
    }
}
