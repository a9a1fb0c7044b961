package com.mobile.ftfx_xatrjych.m3u8download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs the m3u8 downloads asked for with the "download_url" extra: a new url is queued, the one
 * downloading is paused, a waiting one starts now. A finished download moves to the finished list
 * of DownLoadingUtil with its local playlist; every change of a task is posted on EventBus.
 */
public class DownloadService extends Service {

    private final OnM3U8DownloadListener listener = new OnM3U8DownloadListener() {
        @Override
        public void onDownloadPending(M3U8Task task) {
            EventBus.getDefault().post(task);
        }

        @Override
        public void onDownloadProgress(M3U8Task task) {
            EventBus.getDefault().post(task);
        }

        @Override
        public void onDownloadPause(M3U8Task task) {
            EventBus.getDefault().post(task);
        }

        @Override
        public void onDownloadSuccess(M3U8Task task) {
            DownLoadingUtil.getSaveLoadingHistory(getApplicationContext(), task,
                    M3U8Downloader.getInstance().getM3U8Path(task.getUrl()));
            EventBus.getDefault().post(task);
        }

        @Override
        public void onDownloadError(M3U8Task task, Throwable e) {
            Log.e("DownloadService", task.getUrl(), e);
            EventBus.getDefault().post(task);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("download_url");
        if (!TextUtils.isEmpty(url)) {
            if (M3U8Downloader.getInstance() == null) {
                M3U8DownloaderConfig.build(this);
            }
            M3U8Downloader.getInstance().setOnM3U8DownloadListener(listener);
            M3U8Downloader.getInstance().download(url);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
