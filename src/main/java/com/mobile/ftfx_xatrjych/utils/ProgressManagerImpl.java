package com.mobile.ftfx_xatrjych.utils;

import android.util.LruCache;

import xyz.doikki.videoplayer.player.ProgressManager;

/**
 * Remembers where each url was left for the life of the process, so the player resumes there.
 */
public class ProgressManagerImpl extends ProgressManager {
    private static final LruCache<Integer, Long> PROGRESS = new LruCache<>(100);

    @Override
    public void saveProgress(String url, long progress) {
        if (url == null) return;
        if (progress == 0) {
            PROGRESS.remove(url.hashCode());
        } else {
            PROGRESS.put(url.hashCode(), progress);
        }
    }

    @Override
    public long getSavedProgress(String url) {
        Long progress = url == null ? null : PROGRESS.get(url.hashCode());
        return progress == null ? 0 : progress;
    }
}
