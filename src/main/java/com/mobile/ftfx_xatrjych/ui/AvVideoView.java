/*
 * Adds a danmaku overlay to the player library's VideoView. initView creates one FrameLayout that
 * the three danmaku methods share: addDanmaku drops each text into it as an animated TextView, and
 * hideDanmaku both hides the layer and clears it.
 */
package com.mobile.ftfx_xatrjych.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mobile.ftfx_xatrjych.view.gsy.VideoViewImpt;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * 详情页播放器: 在画面之上、控制器之下加一层弹幕, 弹幕从右向左飘过, 分四行轮流排开
 */
public class AvVideoView extends VideoView implements VideoViewImpt {

    private FrameLayout mDanmakuLayer;
    /**
     * Counts the danmaku added so far; only its value modulo 4 is used, as the row index.
     */
    private int mDanmakuLine;

    public AvVideoView(Context context) {
        super(context);
    }

    public AvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        // 画面插在 0 位, 控制器加在末尾, 弹幕层在两者之间
        mDanmakuLayer = new FrameLayout(getContext());
        mPlayerContainer.addView(mDanmakuLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean isInPlaybackState() {
        return super.isInPlaybackState();
    }

    @Override
    public void showDanmaku() {
        mDanmakuLayer.setVisibility(VISIBLE);
    }

    @Override
    public void hideDanmaku() {
        mDanmakuLayer.setVisibility(GONE);
        mDanmakuLayer.removeAllViews();
    }

    @Override
    public void addDanmaku(String text, boolean isSelf) {
        // Text is dropped, not queued, while the layer is hidden; null or empty text is ignored.
        if (mDanmakuLayer.getVisibility() != VISIBLE || TextUtils.isEmpty(text)) return;
        final TextView item = new TextView(getContext());
        item.setText(text);
        item.setSingleLine();
        item.setTextSize(15);
        item.setTextColor(isSelf ? Color.YELLOW : Color.WHITE);
        item.setShadowLayer(2, 1, 1, Color.BLACK);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Rows repeat 0,1,2,3,0: the fifth item (counter 4) gets margin 0, and the sixth gets 24
        // dp, which is 72 px at density 3.
        params.topMargin = (mDanmakuLine++ % 4) * PlayerUtils.dp2px(getContext(), 24);
        mDanmakuLayer.addView(item, params);
        int width = mDanmakuLayer.getWidth();
        // Starting at +width puts the item just past the right edge, and ending at -width moves it
        // twice the layer width in 8 s, for example 2160 px for a 1080 px layer.
        item.setTranslationX(width);
        // Removing each finished item keeps the layer from filling up.
        item.animate().translationX(-width).setDuration(8000).setInterpolator(new LinearInterpolator())
                .withEndAction(() -> mDanmakuLayer.removeView(item)).start();
    }
}
