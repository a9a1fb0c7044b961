/*
 * Danmaku controls for a player: show or hide the layer, and add one.
 */
package com.mobile.ftfx_xatrjych.view.gsy;

/**
 * 播放器的弹幕能力: 开关弹幕层, 发出一条弹幕(isSelf 为自己发送的)
 */
public interface VideoViewImpt {
    void showDanmaku();

    void hideDanmaku();

    void addDanmaku(String text, boolean isSelf);
}
