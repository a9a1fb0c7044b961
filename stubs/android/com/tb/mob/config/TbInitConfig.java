/* Stand-in for the ad SDK's init config (see com.tb.mob.TbManager): the values are only kept. */
package com.tb.mob.config;

public class TbInitConfig {
    public String appId;
    public boolean initAgain;
    public boolean directDownload;

    public static class Builder {
        private final TbInitConfig config = new TbInitConfig();

        public Builder appId(String appId) { config.appId = appId; return this; }

        public Builder initAgain(boolean initAgain) { config.initAgain = initAgain; return this; }

        public Builder directDownload(boolean directDownload) { config.directDownload = directDownload; return this; }

        public TbInitConfig build() { return config; }
    }
}
