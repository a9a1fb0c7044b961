/*
 * Stand-in for the ad SDK's TbManager (the SDK is served by no registry). It shows no ads: each
 * load completes as an empty ad that is shown and closed at once, a rewarded ad reports its reward,
 * and a feed ad hands a blank view. Callbacks come on the main thread, as the SDK's do.
 */
package com.tb.mob;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tb.mob.config.TbFeedConfig;
import com.tb.mob.config.TbInitConfig;
import com.tb.mob.config.TbInteractionConfig;
import com.tb.mob.config.TbRewardVideoConfig;
import com.tb.mob.config.TbSplashConfig;

public class TbManager {

    public enum Orientation { VIDEO_HORIZONTAL, VIDEO_VERTICAL }

    public interface IsInitListener {
        void onSuccess();

        void onFail(String msg);
    }

    public abstract static class SplashLoadListener {
        public void onExposure() {
        }

        public void onClicked() {
        }

        public abstract void onFail(String msg);

        public abstract void onDismiss();
    }

    public abstract static class InteractionLoadListener {
        public abstract void onFail(String msg);

        public abstract void onVideoReady();

        public abstract void onVideoComplete();

        public abstract void onDismiss();
    }

    public abstract static class FeedLoadListener {
        public abstract void onLoad(View ad);

        public abstract void onFail(String msg);

        public abstract void onDismiss();

        public abstract void onVideoReady();

        public abstract void onVideoComplete();
    }

    public interface RewardVideoLoadListener {
        void onRewardVideoCached(RewardPosition position);

        void onRewardVerify();

        void onClose();

        void onFail(String msg);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Context context, TbInitConfig config, IsInitListener listener) {
        MAIN.post(listener::onSuccess);
    }

    public static void loadSplash(TbSplashConfig config, Activity activity, SplashLoadListener listener) {
        MAIN.post(() -> {
            listener.onExposure();
            listener.onDismiss();
        });
    }

    public static void loadInteraction(TbInteractionConfig config, Activity activity, InteractionLoadListener listener) {
        MAIN.post(() -> {
            listener.onVideoReady();
            listener.onDismiss();
        });
    }

    public static void loadFeed(TbFeedConfig config, Activity activity, FeedLoadListener listener) {
        MAIN.post(() -> listener.onLoad(new View(activity)));
    }

    public static void loadRewardVideo(TbRewardVideoConfig config, Activity activity, RewardVideoLoadListener listener) {
        // Cache, reward and close all run in one posted task with no video shown, so the reward is
        // always granted; the SDK grants it only after its video has played.
        MAIN.post(() -> {
            listener.onRewardVideoCached(new RewardPosition());
            listener.onRewardVerify();
            listener.onClose();
        });
    }

    /**
     * The three destroy calls here have empty bodies because this stub never holds an ad; the
     * SDK's destroy calls release the ads it loaded.
     */
    public static void destroyInteractionAll() {
    }

    public static void destroyFeedAll() {
    }

    public static void destroyRewardVideoAll() {
    }
}
