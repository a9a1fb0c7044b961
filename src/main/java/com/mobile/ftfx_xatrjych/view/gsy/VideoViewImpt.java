package com.mobile.ftfx_xatrjych.view.gsy;

/**
 * A player view that shows danmaku (the control bar switches and sends them through it).
 */
public interface VideoViewImpt {
    void showDanmaku();

    void hideDanmaku();

    void addDanmaku(String text, boolean isSelf);
}
