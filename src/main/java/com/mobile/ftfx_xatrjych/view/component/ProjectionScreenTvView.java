package com.mobile.ftfx_xatrjych.view.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.wy.ftfx_xatrjych.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;

/**
 * 投屏中的面板: 显示投屏设备, 可换设备(onUpdate)或退出投屏(out, 带电视上已播到的秒数);
 * 电视播完一集时交给 selesePotion(当前集下标) 投下一集
 */
public class ProjectionScreenTvView extends FrameLayout implements IControlComponent {

    /**
     * 正在投屏的剧集下标
     */
    public int selectPotion;
    private OnClickItemListener listener;
    private long position;
    private final TextView tvName;

    public ProjectionScreenTvView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_projection_screen, this, true);
        setVisibility(GONE);
        tvName = findViewById(R.id.tv_tv_name);
        findViewById(R.id.tv_tv_change).setOnClickListener(v -> {
            if (listener != null) listener.onUpdate();
        });
        findViewById(R.id.tv_tv_out).setOnClickListener(v -> {
            LelinkSourceSDK.getInstance().stopPlay();
            if (listener != null) listener.out(position);
        });
    }

    public void setListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public void setPlayerListener(LelinkServiceInfo info) {
        tvName.setText(info == null ? "" : info.getName());
        position = 0;
        LelinkSourceSDK.getInstance().setPlayListener(new ILelinkPlayerListener() {
            @Override
            public void onStart() {
                position = 0;
            }

            @Override
            public void onPositionUpdate(long duration, long position) {
                ProjectionScreenTvView.this.position = position;
            }

            @Override
            public void onCompletion() {
                post(() -> {
                    if (listener != null) listener.selesePotion(selectPotion);
                });
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onError(int what, int extra) {
                post(() -> ToastUtils.showShort(R.string.video_cast_fail));
            }
        });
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

    public interface OnClickItemListener {
        void onUpdate();

        /**
         * @param time 电视上已播放的秒数
         */
        void out(long time);

        void selesePotion(int postion);
    }
}
