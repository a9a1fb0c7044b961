/*
 * Shows a pre-roll ad image over the player and counts it down. setAdsInfo keeps the click target,
 * loads the image with Glide, reveals the view and starts countDown, which reposts itself every
 * second on this view's queue and rewrites the skip label. When the count runs out or the skip
 * label is tapped, skip() drops any pending tick, hides the view and calls onSkipAd. Tapping the
 * image passes url, action and targetId to onAdClick. All the player callbacks are empty, so
 * player state never changes the ad.
 */
package com.mobile.ftfx_xatrjych.view.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.wy.ftfx_xatrjych.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;

/**
 * 片头广告: setAdsInfo 后盖在播放器上倒数 5 秒, 点图片交给 onAdClick, 点跳过或倒数完交给 onSkipAd
 */
public class AdControlView extends FrameLayout implements IControlComponent {

    private static final int AD_SECONDS = 5;
    private final ImageView ivAd;
    private final TextView tvSkip;
    private AdControlListener listener;
    private String action, targetId, url;
    private int seconds;

    /**
     * Each tick decrements first. At zero it skips; otherwise it shows the new count and schedules
     * the next tick one second later.
     */
    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            if (--seconds <= 0) {
                skip();
            } else {
                tvSkip.setText(getContext().getString(R.string.video_ad_skip, seconds));
                postDelayed(this, 1000);
            }
        }
    };

    public AdControlView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_ad_control_view, this, true);
        ivAd = findViewById(R.id.iv_ad);
        tvSkip = findViewById(R.id.tv_skip);
        // Stays hidden until setAdsInfo has an image to show.
        setVisibility(GONE);
        ivAd.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick(url, action, targetId);
        });
        tvSkip.setOnClickListener(v -> skip());
    }

    public void setListener(AdControlListener listener) {
        this.listener = listener;
    }

    public void setAdsInfo(String photo, String action, String targetId, String url) {
        // With a null or empty photo nothing changes: the view keeps its current state, the stored
        // target stays, and no countdown starts.
        if (TextUtils.isEmpty(photo)) return;
        this.action = action;
        this.targetId = targetId;
        this.url = url;
        Glide.with(getContext()).load(photo).into(ivAd);
        // One extra because the first tick decrements before drawing. 6 becomes 5 at once, then 4,
        // 3, 2 and 1 follow; the tick five seconds after the first reaches 0 and skips.
        seconds = AD_SECONDS + 1;
        setVisibility(VISIBLE);
        bringToFront();
        // Drops a tick still pending from an earlier ad, so two chains cannot count down together.
        removeCallbacks(countDown);
        // Run directly so the first count shows at once.
        countDown.run();
    }

    private void skip() {
        removeCallbacks(countDown);
        setVisibility(GONE);
        // With no listener set, the ad is only hidden.
        if (listener != null) listener.onSkipAd();
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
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

    public interface AdControlListener {
        void onAdClick(String adUrl, String action, String tarObjectId);

        void onSkipAd();
    }
}
