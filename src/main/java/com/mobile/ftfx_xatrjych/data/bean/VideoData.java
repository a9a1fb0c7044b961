/*
 * An episode with display text, two play addresses, a key, and selected and downloaded flags. Each
 * getter and setter reads or writes the public field of the same name, so both kinds of access
 * share one state.
 */
package com.mobile.ftfx_xatrjych.data.bean;

/**
 * One episode of a play source. Java, because callers use both the fields (select, downloan) and
 * the accessors (isSelect, isDownloan).
 */
public class VideoData {
    /**
     * Strings start empty rather than null, and both flags start false.
     */
    public String text = "";
    public String play_url = "";
    public String play_urlv1 = "";
    public String key = "";
    public boolean select;
    public boolean downloan;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getPlay_url() { return play_url; }
    public void setPlay_url(String play_url) { this.play_url = play_url; }
    public String getPlay_urlv1() { return play_urlv1; }
    public void setPlay_urlv1(String play_urlv1) { this.play_urlv1 = play_urlv1; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
    public boolean isDownloan() { return downloan; }
    public void setDownloan(boolean downloan) { this.downloan = downloan; }
}
