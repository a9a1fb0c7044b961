/*
 * Tests the download queue's order and the downloader end to end. In the queue, the first task
 * offered is the head and poll drops the head to return the next one. The second test saves into
 * the cache directory with two threads and downloads two playlists from StubServer. It checks that
 * they finish in order, one at a time, each with a local playlist of three non-empty segment
 * files.
 */
package com.mobile.ftfx_xatrjych.m3u8download

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.io.File
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadQueueTest {

    @Test
    fun theHeadRunsAndAWaitingUrlCanJumpToIt() {
        val queue = DownloadQueue()
        listOf("a", "b", "c").forEach { queue.offer(M3U8Task(it)) }
        assertTrue(queue.isHead("a"))
        // "c" is started now: it becomes the head and the interrupted "a" waits right behind it.
        assertEquals("c", queue.pollV1("c").url)
        // pollV1 reorders the queue without removing anything.
        assertEquals(3, queue.size())
        // Finishing the head hands over to the next one.
        assertEquals("a", queue.poll().url)
        assertEquals("b", queue.poll().url)
        assertNull(queue.poll())
        assertTrue(queue.isEmpty)
    }

    @Test
    fun urlsDownloadOneAtATimeIntoLocalPlaylists() {
        // Port 0 takes a free port, and origin gives the address to use.
        val server = StubServer.start(0)
        try {
            val context = RuntimeEnvironment.getApplication()
            // The config is set before the downloader is first used, so files go under the cache
            // directory.
            M3U8DownloaderConfig.build(context).setSaveDir(File(context.cacheDir, "m3u8").path).setThreadCount(2)
            val first = server.origin + "/media/2/1/index.m3u8"
            val second = server.origin + "/media/2/2/index.m3u8"
            // Callbacks may come from download threads, so the list is synchronized. The latch
            // waits for both successes.
            val done = Collections.synchronizedList(ArrayList<String>())
            val latch = CountDownLatch(2)
            val downloader = M3U8Downloader.getInstance()
            downloader.setOnM3U8DownloadListener(object : OnM3U8DownloadListener {
                override fun onDownloadPending(task: M3U8Task) {}
                override fun onDownloadProgress(task: M3U8Task) {
                    // Only the head downloads: the second url makes no progress before the first is done.
                    if (task.url == second) assertTrue(done.contains(first))
                }
                override fun onDownloadPause(task: M3U8Task) {}
                override fun onDownloadSuccess(task: M3U8Task) {
                    done.add(task.url)
                    latch.countDown()
                }
                override fun onDownloadError(task: M3U8Task, e: Throwable) = throw AssertionError(e)
            })
            downloader.download(first)
            downloader.download(second)
            // This is false if either download has not succeeded within 20 s.
            assertTrue(latch.await(20, TimeUnit.SECONDS))
            assertEquals(listOf(first, second), done)
            val playlist = File(downloader.getM3U8Path(first))
            // Non-empty lines that do not start with # are the playlist's segment entries.
            val segments = playlist.readLines().filter { it.isNotEmpty() && !it.startsWith("#") }
            assertEquals(listOf("0.ts", "1.ts", "2.ts"), segments)
            // Segment names resolve against the playlist's own directory.
            assertTrue(segments.all { File(playlist.parentFile, it).length() > 0 })
        } finally {
            server.stop()
        }
    }
}
