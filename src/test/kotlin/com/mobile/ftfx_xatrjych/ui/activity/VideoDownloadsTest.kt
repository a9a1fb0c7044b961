/*
 * Covers episode downloads under Robolectric against the rule's server. The vipuser account, with
 * storage granted, picks two episodes of video 2 in the choose dialog. The DownloadService starts
 * the page asked for then fetch each playlist and its segments, and the manager lists both as
 * finished. A tap plays the local copy through a loopback server on port 8686, and select-all
 * delete removes both folders. Two further tests check that the user page's download entry opens
 * the manager only once the storage permissions are granted, and that a backup-line episode the
 * server can no longer resolve ends in the 缓存失败 toast.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mobile.ftfx_xatrjych.ServerRule
import com.mobile.ftfx_xatrjych.logIn
import com.mobile.ftfx_xatrjych.openUserPage
import com.mobile.ftfx_xatrjych.openVideo
import com.mobile.ftfx_xatrjych.settle
import com.mobile.ftfx_xatrjych.toastText
import com.mobile.ftfx_xatrjych.m3u8download.DownloadService
import com.mobile.ftfx_xatrjych.m3u8download.M3U8Downloader
import com.mobile.ftfx_xatrjych.ui.adapter.DownLoadV1Adapter
import com.mobile.ftfx_xatrjych.ui.adapter.EpisodesItemV3Adapter
import com.mobile.ftfx_xatrjych.ui.dialog.EpisodesChooseV3Dialog
import com.mobile.ftfx_xatrjych.waitFor
import com.wy.ftfx_xatrjych.R
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideoDownloadsTest {

    @get:Rule val rule = ServerRule()

    /** The loading dialog is kept in a static field: one still showing would fail the next test's first request. */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Each data source the shadow media player is asked to prepare, recorded by the provider set
     * in the first test so it can check which address was played.
     */
    private val played = ArrayList<DataSource>()

    /**
     * A blocking OkHttp GET on the test thread that returns the body text; body()!! throws if the
     * response has no body.
     */
    private fun get(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body()!!.string()

    @Test
    fun twoEpisodesDownloadAreListedFinishedPlayOfflineAndAreDeleted() {
        // Each source is recorded, then given a 60000 ms duration and no preparation delay, so
        // playback can start at any address.
        ShadowMediaPlayer.setMediaInfoProvider { played.add(it); ShadowMediaPlayer.MediaInfo(60000, 0) }
        assertTrue(logIn("vipuser", "123456"))
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
        val intent = Intent(app, VideoDisplayActivity::class.java).putExtra(VideoDisplayActivity.VIDEO_ID, 2L)
        val page = Robolectric.buildActivity(VideoDisplayActivity::class.java, intent).setup().get()
        waitFor { page.episodesItemAdapter.data.size == 4 }

        page.findViewById<View>(R.id.ll_download).performClick()
        // The permission library checks the granted permissions once more in the background first.
        assertTrue(waitFor { ShadowDialog.getLatestDialog() is EpisodesChooseV3Dialog })
        val dialog = ShadowDialog.getLatestDialog()
        val episodes = dialog.findViewById<RecyclerView>(R.id.episodes_list).adapter as EpisodesItemV3Adapter
        // Positions 0 and 1 select the first two episodes; each selection asks for a
        // DownloadService start, which is why exactly two start commands are pulled below.
        episodes.onItemClickListener.onItemClick(episodes, View(page), 0)
        episodes.onItemClickListener.onItemClick(episodes, View(page), 1)
        // Android starts the service the page asked for; Robolectric leaves that to the test.
        for (startId in 1..2) {
            // Flags 0 is a plain start, and startId 1 and 2 number the two commands as Android
            // would.
            Robolectric.buildService(DownloadService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, startId)
        }

        dialog.findViewById<View>(R.id.tv_download).performClick()
        val manager = Robolectric.buildActivity(DownLoadingManageActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val finished = manager.findViewById<RecyclerView>(R.id.recyclerView).adapter as DownLoadV1Adapter
        // Both entries count as finished only after every file has been fetched, so this wait also
        // covers the downloads.
        assertTrue(waitFor { finished.data.size == 2 })
        // The remote playlists of episodes 1 and 2, e.g. origin + /media/2/1/index.m3u8; they are
        // compared as sets because the finish order is not fixed.
        val urls = (1..2).map { rule.server.origin + "/media/2/$it/index.m3u8" }
        assertEquals(urls.toSet(), finished.data.map { it.play_urlv1 }.toSet())
        // getM3U8Path maps a remote address to its local playlist file; segments 0.ts, 1.ts and
        // 2.ts must sit non-empty in the same folder.
        val playlists = urls.map { File(M3U8Downloader.getInstance().getM3U8Path(it)) }
        playlists.forEach { playlist -> (0..2).forEach { assertTrue(File(playlist.parentFile, "$it.ts").length() > 0) } }

        // A tap opens the local copy on the video page; its play button plays it through the page's local server.
        finished.onItemClickListener.onItemClick(finished, View(manager), 0)
        // The manager's tap starts the video page on the local copy; the play button gets its
        // listener only once that page is ready, hence the wait.
        val offline = Robolectric.buildActivity(VideoDisplayActivity::class.java, shadowOf(manager).nextStartedActivity).setup().get()
        val play = offline.findViewById<View>(R.id.iv_playtop)
        assertTrue(waitFor { play.hasOnClickListeners() })
        play.performClick()
        // The loopback server serves files by absolute path, so the address is the host and port
        // followed by the local playlist's path; the checks below rely on that path ending in
        // local.m3u8.
        val local = "http://127.0.0.1:8686" + M3U8Downloader.getInstance().getM3U8Path(finished.data[0].play_urlv1)
        // DataSource equality is exact, so this holds only if the page played the loopback
        // address, not the remote one.
        assertTrue(waitFor { played.contains(DataSource.toDataSource(local)) })
        // The served playlist names segments relatively, so they resolve against the same local
        // folder.
        assertTrue(get(local).contains("\n0.ts\n"))
        // substringAfter("8686") strips the scheme and host, leaving the file path; the served
        // first segment must match the file on disk.
        assertEquals(File(File(local.substringAfter("8686")).parentFile, "0.ts").readText(), get(local.replace("local.m3u8", "0.ts")))

        // Edit, select all, then delete, in that order; the delete clears both list entries and
        // both download folders.
        manager.findViewById<View>(R.id.tv_top_right).performClick()
        manager.findViewById<View>(R.id.tv_select_all).performClick()
        manager.findViewById<View>(R.id.tv_delete).performClick()
        assertEquals(0, finished.data.size)
        assertEquals(View.VISIBLE, manager.findViewById<View>(R.id.tv_empty).visibility)
        playlists.forEach { assertFalse(it.parentFile.exists()) }
    }

    @Test
    fun theUserPagesDownloadEntryOpensTheManagerOnceStorageIsAllowed() {
        // Activities the user page starts are recorded on main's shadow, which is why opened()
        // reads main.
        val (main, page) = openUserPage()
        val entry = page.findViewById<View>(R.id.ll_download)
        val managers = mutableListOf<Intent>()
        fun opened(): Int {
            // nextStartedActivity gives null when none is left, which ends the sequence. Every
            // recorded start is drained and only the manager's are kept, so managers accumulates
            // across calls.
            generateSequence { shadowOf(main).nextStartedActivity }.filterTo(managers) { it.component?.className == DownLoadingManageActivity::class.java.name }
            return managers.size
        }
        // Storage not allowed: the library asks for it, and the manager stays closed.
        entry.performClick()
        // settle lets pending work run, so a late start would still be counted here.
        settle()
        assertEquals(0, opened())
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
        entry.performClick()
        assertTrue(waitFor { opened() > 0 })
        settle()
        // After another settle, exactly one start shows that the granted click opened the manager
        // once, not twice.
        assertEquals(1, opened())
    }

    @Test
    fun aBackupLineEpisodeTheServerCannotResolveIsNotDownloaded() {
        assertTrue(logIn("vipuser", "123456"))
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
        val page = openVideo(2).get()
        waitFor { page.episodesItemAdapter.data.size == 4 }
        page.videoTabsAdapter.onItemClickListener.onItemClick(page.videoTabsAdapter, View(page), 1)
        waitFor { page.mCurrentUrl.startsWith("http") }
        // The server no longer has the episodes behind the backup line's addresses.
        rule.server.store.videos.single { it["id"].asInt == 2 }.addProperty("episodes", 0)
        page.findViewById<View>(R.id.ll_download).performClick()
        assertTrue(waitFor { ShadowDialog.getLatestDialog() is EpisodesChooseV3Dialog })
        val episodes = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.episodes_list).adapter as EpisodesItemV3Adapter
        // Choosing one episode alone starts the attempt here; no download button tap is needed
        // before the toast.
        episodes.onItemClickListener.onItemClick(episodes, View(page), 0)
        assertTrue(waitFor { toastText() == "缓存失败" })
    }
}
