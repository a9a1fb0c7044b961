package com.mobile.ftfx_xatrjych.ui.activity

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.wy.ftfx_xatrjych.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class VideoDisplayActivityTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(8090)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    private fun open(videoId: Long): VideoDisplayActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), VideoDisplayActivity::class.java)
            .putExtra(VideoDisplayActivity.VIDEO_ID, videoId)
        return Robolectric.buildActivity(VideoDisplayActivity::class.java, intent).setup().get()
    }

    /** Runs the main looper until the answers from the server have been shown. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun showsTheTitleAndTheEpisodesOfTheSelectedSource() {
        val activity = open(2)
        val header = activity.recyclerViewHeader
        waitFor { header.findViewById<TextView>(R.id.tvVideoName).text.isNotEmpty() }

        assertEquals("长街旧事", header.findViewById<TextView>(R.id.tvVideoName).text.toString())
        assertEquals("长街旧事 第1集", activity.findViewById<TextView>(R.id.tv_titlev1).text.toString())
        assertEquals("高清线路", header.findViewById<TextView>(R.id.playerName).text.toString())
        val episodes = header.findViewById<RecyclerView>(R.id.episodes).adapter!!
        assertEquals(4, episodes.itemCount)
        assertEquals(listOf("第1集", "第2集", "第3集", "第4集"), activity.episodesItemAdapter.data.map { it.text })
        assertEquals(true, activity.episodesItemAdapter.data[0].isSelect)
    }
}
