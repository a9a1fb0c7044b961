/* Stand-in for the ad SDK's interstitial ad config (see com.tb.mob.TbManager): the values are only kept. */
package com.tb.mob.config;

public class TbInteractionConfig {
    public String codeId;
    public int viewWidth;

    public static class Builder {
        private final TbInteractionConfig config = new TbInteractionConfig();

        public Builder codeId(String codeId) { config.codeId = codeId; return this; }

        public Builder viewWidth(int viewWidth) { config.viewWidth = viewWidth; return this; }

        public TbInteractionConfig build() { return config; }
    }
}
