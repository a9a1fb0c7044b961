/*
 * Covers the video page's actions against the rule's server and its store. open() builds
 * VideoDisplayActivity for an id and waits until mCurrentUrl holds an http address, the sign that
 * the playback address has loaded. The first test logs in as demo and checks three things: collect
 * toggling, a five-star rating and a tag-only report, each read from the server store or from a
 * reopened page. The second test runs without logging in and checks the cover and pause ads, the
 * share link copied on PromoteActivity, and casting, which works by feeding SearchTvActivity's
 * result back to the video page.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.idlestar.ratingstar.RatingStarView
import com.mobile.ftfx_xatrjych.ServerRule
import com.mobile.ftfx_xatrjych.openVideo
import com.mobile.ftfx_xatrjych.popup
import com.mobile.ftfx_xatrjych.logIn
import com.mobile.ftfx_xatrjych.utils.JsonReaderUtils
import com.mobile.ftfx_xatrjych.waitFor
import com.wy.ftfx_xatrjych.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.mobile.ftfx_xatrjych.ui.AvVideoView

/** The video page's actions: collect, rate and report; share, cast and the ads. */
@RunWith(RobolectricTestRunner::class)
class VideoDisplayActionsTest {

    @get:Rule val rule = ServerRule()
    /**
     * A getter, so every read sees the rule's current store.
     */
    private val store get() = rule.server.store

    private fun open(videoId: Long): VideoDisplayActivity {
        val activity = openVideo(videoId).get()
        waitFor { activity.mCurrentUrl.startsWith("http") }
        return activity
    }

    @Test
    fun collectRateAndReportLandOnTheServer() {
        assertTrue(logIn("demo", "123456"))
        val activity = open(2)
        val header = activity.recyclerViewHeader
        val like = header.findViewById<CheckBox>(R.id.cbLike)

        like.performClick()
        // The store's collects are looked up under key 1, and this video's entry is v:2.
        waitFor { store.collects[1]?.contains("v:2") == true }
        assertEquals(setOf("v:2"), store.collects[1])
        like.performClick()
        // The second tap removes the entry. The wait covers both the store and the checkbox, so
        // neither is read before the answer is applied.
        waitFor { store.collects[1]!!.isEmpty() && !like.isChecked }
        assertFalse(like.isChecked)
        assertEquals(emptySet<String>(), store.collects[1])

        // Five stars send a score of 10: (158 + 10) / 21 votes gives 8.0 where the seed has 7.9.
        assertEquals("7.9分", header.findViewById<TextView>(R.id.tvScore).text.toString())
        header.findViewById<View>(R.id.tv_scoreall).performClick()
        // The popup's star view is set to 5 directly instead of by touch.
        popup<RatingStarView>(R.id.ratingStarView).rating = 5f
        popup<View>(R.id.tv_submit).performClick()
        // The score is read from a freshly opened page, so it reflects the server's new average
        // and not the first page's text.
        val again = open(2).recyclerViewHeader.findViewById<TextView>(R.id.tvScore)
        waitFor { again.text.toString() == "8.0分" }
        assertEquals("8.0分", again.text.toString())

        header.findViewById<View>(R.id.btnfeedback).performClick()
        // Only a tag is chosen and no text is typed; the stored content then carries the tag plus
        // the video's title, episode and line.
        popup<View>(R.id.tv_01).performClick()
        popup<View>(R.id.tv_finish).performClick()
        waitFor { store.feedback.isNotEmpty() }
        assertEquals("无法播放,《长街旧事 1集》[源高清线路,id:2}] 请修复", store.feedback.single().get("content").asString)
    }

    @Test
    fun shareCastAndTheServersAds() {
        val activity = open(2)
        // The playback address expected for video 2 on this run's server.
        val address = rule.server.origin + "/media/2/1/index.m3u8"
        assertEquals(address, activity.mCurrentUrl)

        // The server's cover ad shows before playback; a tap opens the video it names.
        val ad = activity.findViewById<View>(R.id.iv_ad)
        waitFor { ad.isShown }
        assertTrue(ad.isShown)
        // The player stays stopped while the cover ad shows.
        assertFalse(activity.findViewById<AvVideoView>(R.id.mVideoView).isPlaying)
        ad.performClick()
        val adVideo = shadowOf(activity).nextStartedActivity
        assertEquals(VideoDisplayActivity::class.java.name, adVideo.component!!.className)
        // The ad names video 4, so the tap starts another VideoDisplayActivity with that id.
        assertEquals(4L, adVideo.getLongExtra(VideoDisplayActivity.VIDEO_ID, 0))

        // Paused, the control bar shows the server's pause ad.
        activity.findViewById<View>(R.id.iv_playtop).performClick()
        val player = activity.findViewById<AvVideoView>(R.id.mVideoView)
        waitFor { player.isPlaying }
        // Pausing the view directly brings up flAds, the pause ad area.
        player.pause()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.flAds).visibility)

        // Share opens the invite page, whose link is the app's own.
        activity.recyclerViewHeader.findViewById<View>(R.id.btnShare).performClick()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(PromoteActivity::class.java.name, share.component!!.className)
        val promote = Robolectric.buildActivity(PromoteActivity::class.java, share).setup().get()
        promote.findViewById<View>(R.id.btnCopyUrl).performClick()
        val clip = (promote.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(JsonReaderUtils.getInstance().stringForKey("share_url"), clip.getItemAt(0).text.toString())
        // The shared link, taken from the config's share_url, ends in .apk.
        assertTrue(clip.getItemAt(0).text.endsWith(".apk"))

        // Cast: the device search gets the episode's address; choosing the receiver shows the cast panel.
        activity.findViewById<View>(R.id.iv_lecast).performClick()
        val search = shadowOf(activity).nextStartedActivity
        // The device search screen receives the current episode address under mCurrentUrl.
        assertEquals(address, search.getStringExtra("mCurrentUrl"))
        val tv = Robolectric.buildActivity(SearchTvActivity::class.java, search).setup().get()
        val devices = tv.findViewById<RecyclerView>(R.id.rv_devices)
        waitFor { devices.findViewHolderForAdapterPosition(0) != null }
        devices.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val chosen = shadowOf(tv)
        // Choosing the first device finishes the search screen with result code 100 and the
        // receiver in the result intent.
        assertEquals(100, chosen.resultCode)
        // The result is handed to the video page by hand through its shadow, since the two
        // activities are built separately.
        shadowOf(activity).receiveResult(search, chosen.resultCode, chosen.resultIntent)
        // The cast panel shows the chosen receiver's name.
        assertTrue(activity.findViewById<View>(R.id.tv_tv_name).isShown)
        assertEquals("客厅的电视", activity.findViewById<TextView>(R.id.tv_tv_name).text.toString())
    }
}
