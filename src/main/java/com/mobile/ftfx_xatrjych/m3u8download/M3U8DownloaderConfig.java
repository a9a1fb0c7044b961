/*
 * Holds, in static fields, the settings M3U8Downloader reads while it runs. build() sets the
 * context and a default save dir, and returns an object whose setters also write the static
 * fields, so chained calls apply to every download. The thread count is read when each run starts,
 * so a change takes effect from the next task.
 */
package com.mobile.ftfx_xatrjych.m3u8download;

import android.content.Context;

import com.mobile.ftfx_xatrjych.utils.StorageUtils;

/**
 * Where and how M3U8Downloader stores its files (by default the m3u8Downloader folder of the
 * cache directory). M3U8Downloader.getInstance() stays null until build() has been called once.
 */
public class M3U8DownloaderConfig {
    private static Context context;
    private static String saveDir;
    private static int threadCount = 3;
    private static boolean debugMode;

    public static M3U8DownloaderConfig build(Context context) {
        // The static field outlives whoever calls build(), so it keeps the application context
        // rather than the one passed in.
        M3U8DownloaderConfig.context = context.getApplicationContext();
        // A dir set earlier, by setSaveDir or an earlier build(), is kept; a second build() does
        // not reset it.
        if (saveDir == null) {
            // This uses the passed context, not the stored application context.
            saveDir = StorageUtils.getCacheDirectory(context).getPath() + "/m3u8Downloader";
        }
        return new M3U8DownloaderConfig();
    }

    public M3U8DownloaderConfig setSaveDir(String saveDir) {
        M3U8DownloaderConfig.saveDir = saveDir;
        return this;
    }

    public M3U8DownloaderConfig setThreadCount(int threadCount) {
        // Values below 1 become 1, so 0 or -2 gives one thread for the segment pool.
        M3U8DownloaderConfig.threadCount = Math.max(1, threadCount);
        return this;
    }

    public M3U8DownloaderConfig setDebugMode(boolean debugMode) {
        M3U8DownloaderConfig.debugMode = debugMode;
        return this;
    }

    static Context getContext() {
        return context;
    }

    /**
     * This is null until build() or setSaveDir has set it.
     */
    public static String getSaveDir() {
        return saveDir;
    }

    static int getThreadCount() {
        return threadCount;
    }

    static boolean isDebugMode() {
        return debugMode;
    }
}
