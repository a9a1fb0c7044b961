/* Stand-in for the ad SDK's splash ad config (see com.tb.mob.TbManager): the values are only kept. */
package com.tb.mob.config;

import android.view.ViewGroup;

public class TbSplashConfig {
    public String codeId;
    public ViewGroup container;
    public boolean vPlus;

    public static class Builder {
        private final TbSplashConfig config = new TbSplashConfig();

        public Builder codeId(String codeId) { config.codeId = codeId; return this; }

        public Builder container(ViewGroup container) { config.container = container; return this; }

        public Builder vPlus(boolean vPlus) { config.vPlus = vPlus; return this; }

        public TbSplashConfig build() { return config; }
    }
}
