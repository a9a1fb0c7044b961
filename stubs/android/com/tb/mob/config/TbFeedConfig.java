/* Stand-in for the ad SDK's feed (banner) ad config (see com.tb.mob.TbManager): the values are only kept. */
package com.tb.mob.config;

import android.view.ViewGroup;

public class TbFeedConfig {
    public String codeId;
    public int count;
    public int viewWidth;
    public int viewHigh;
    public ViewGroup container;

    public static class Builder {
        private final TbFeedConfig config = new TbFeedConfig();

        public Builder codeId(String codeId) { config.codeId = codeId; return this; }

        public Builder count(int count) { config.count = count; return this; }

        public Builder viewWidth(int viewWidth) { config.viewWidth = viewWidth; return this; }

        public Builder viewHigh(int viewHigh) { config.viewHigh = viewHigh; return this; }

        public Builder container(ViewGroup container) { config.container = container; return this; }

        public TbFeedConfig build() { return config; }
    }
}
