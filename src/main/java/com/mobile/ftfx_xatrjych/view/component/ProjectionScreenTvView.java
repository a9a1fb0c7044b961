/*
 * A panel shown while a video is cast through the Lelink SDK. setPlayerListener writes the device
 * name, takes the local position as the start, starts a clock and registers an SDK play listener.
 * The TV's position is then estimated as that start plus the real time elapsed since the TV began
 * playing. The change button asks the listener for another device; the exit button stops SDK
 * playback and reports the estimate through out. When the TV finishes, the listener's
 * selectPosition receives the current episode index. attach keeps the ControlWrapper, and the
 * other component callbacks do nothing.
 */
package com.mobile.ftfx_xatrjych.view.component;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.wy.ftfx_xatrjych.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;

/**
 * 投屏中的面板: 显示投屏设备, 可换设备(onUpdate)或退出投屏(out, 带电视上已播到的秒数);
 * 电视播完一集时交给 selectPosition(当前集下标) 投下一集
 */
public class ProjectionScreenTvView extends FrameLayout implements IControlComponent {

    /**
     * 正在投屏的剧集下标
     */
    public int selectPosition;
    private OnClickItemListener listener;
    /**
     * Set by attach. While it is still null, casting starts from 0.
     */
    private ControlWrapper controlWrapper;
    /**
     * startSeconds counts seconds of video. startedAt holds elapsedRealtime milliseconds, a clock
     * that wall-clock changes do not move.
     */
    private long startSeconds, startedAt;
    private final TextView tvName;

    public ProjectionScreenTvView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_projection_screen, this, true);
        // Stays hidden; nothing in this class shows it.
        setVisibility(GONE);
        tvName = findViewById(R.id.tv_tv_name);
        findViewById(R.id.tv_tv_change).setOnClickListener(v -> {
            if (listener != null) listener.onUpdate();
        });
        findViewById(R.id.tv_tv_out).setOnClickListener(v -> {
            LelinkSourceSDK.getInstance().stopPlay();
            // Example: casting started at 120 s and 45500 ms have passed since onStart, so out
            // receives 120 + 45 = 165. Partial seconds are dropped.
            if (listener != null) listener.out(startSeconds + (SystemClock.elapsedRealtime() - startedAt) / 1000);
        });
    }

    public void setListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public void setPlayerListener(LelinkServiceInfo info) {
        // A null device shows an empty name.
        tvName.setText(info == null ? "" : info.getName());
        // 从本地播放到的位置开始投, 之后按电视播放的时长推算电视上的进度
        startSeconds = controlWrapper == null ? 0 : controlWrapper.getCurrentPosition() / 1000;
        // Provisional: onStart resets this when the TV actually begins playing.
        startedAt = SystemClock.elapsedRealtime();
        LelinkSourceSDK.getInstance().setPlayListener(new ILelinkPlayerListener() {
            @Override
            public void onStart() {
                // Only the clock restarts and startSeconds stays, so time spent before the TV
                // began playing is not counted.
                startedAt = SystemClock.elapsedRealtime();
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onCompletion() {
                // 下一集从头投
                startSeconds = 0;
                // The next onStart resets startedAt, so the next episode is timed from 0 as well.
                if (listener != null) listener.selectPosition(selectPosition);
            }
        });
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    public interface OnClickItemListener {
        void onUpdate();

        /**
         * @param time 电视上已播放的秒数
         */
        void out(long time);

        void selectPosition(int position);
    }
}
