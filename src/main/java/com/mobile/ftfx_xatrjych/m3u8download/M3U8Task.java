package com.mobile.ftfx_xatrjych.m3u8download;

/**
 * One m3u8 download, known by its url: two tasks for the same url are equal, which the queue's
 * contains/remove/isHead rely on. State codes are those the download list shows.
 */
public class M3U8Task {
    public static final int PENDING = -1;
    public static final int PREPARE = 1;
    public static final int DOWNLOADING = 2;
    public static final int SUCCESS = 3;
    public static final int ERROR = 4;
    public static final int PAUSE = 5;

    private final String url;
    private volatile int state = PENDING;
    private volatile float progress;

    public M3U8Task(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** 0..1 */
    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof M3U8Task && url.equals(((M3U8Task) o).url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }
}
