/*
 * Stand-in for the casting SDK (served by no registry). A search finds one stand-in receiver;
 * playing on it reports onStart at once and onCompletion after PLAY_SECONDS, stopping reports
 * onStop. Nothing leaves the device. Callbacks come on the main thread.
 */
package com.hpplay.sdk.source.api;

import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.Collections;

public class LelinkSourceSDK {
    /** The media type of a video. */
    public static final int MEDIA_TYPE_VIDEO = 102;
    /** How long the stand-in receiver "plays" a media before it reports completion. */
    public static final int PLAY_SECONDS = 60;

    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();

    private final Handler main = new Handler(Looper.getMainLooper());
    private IBrowseListener browseListener;
    private ILelinkPlayerListener playListener;
    private final Runnable completion = () -> {
        if (playListener != null) playListener.onCompletion();
    };

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
    }

    public void startBrowse() {
        LelinkServiceInfo receiver = new LelinkServiceInfo("客厅的电视", "127.0.0.1", "stand-in-receiver");
        main.post(() -> {
            if (browseListener != null) {
                browseListener.onBrowse(IBrowseListener.BROWSE_SUCCESS, Collections.singletonList(receiver));
            }
        });
    }

    public void stopBrowse() {
    }

    public void setPlayListener(ILelinkPlayerListener listener) {
        playListener = listener;
    }

    public void startPlayMedia(LelinkPlayerInfo info) {
        main.removeCallbacks(completion);
        main.post(() -> {
            if (playListener != null) playListener.onStart();
        });
        main.postDelayed(completion, PLAY_SECONDS * 1000L);
    }

    public void stopPlay() {
        main.removeCallbacks(completion);
        main.post(() -> {
            if (playListener != null) playListener.onStop();
        });
    }
}
