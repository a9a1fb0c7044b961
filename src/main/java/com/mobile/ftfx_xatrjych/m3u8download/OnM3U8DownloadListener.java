package com.mobile.ftfx_xatrjych.m3u8download;

/**
 * What M3U8Downloader reports about its tasks. Called on the downloader's worker thread.
 */
public interface OnM3U8DownloadListener {
    void onDownloadPending(M3U8Task task);

    void onDownloadProgress(M3U8Task task);

    void onDownloadPause(M3U8Task task);

    void onDownloadSuccess(M3U8Task task);

    void onDownloadError(M3U8Task task, Throwable e);
}
