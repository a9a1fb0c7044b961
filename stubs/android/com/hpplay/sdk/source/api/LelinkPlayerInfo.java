/* Stand-in for the casting SDK's LelinkPlayerInfo: what to play on the receiver (see LelinkSourceSDK). */
package com.hpplay.sdk.source.api;

public class LelinkPlayerInfo {
    private String url;
    private int type;
    private int startPosition;

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    /** Seconds into the media where the receiver starts. */
    public int getStartPosition() { return startPosition; }

    public void setStartPosition(int startPosition) { this.startPosition = startPosition; }
}
