/* Stand-in for the ad SDK's rewarded video config (see com.tb.mob.TbManager): the values are only kept. */
package com.tb.mob.config;

import com.tb.mob.TbManager;

public class TbRewardVideoConfig {
    public String codeId;
    public String userId;
    public String callExtraData;
    public boolean playNow;
    public TbManager.Orientation orientation;

    public static class Builder {
        private final TbRewardVideoConfig config = new TbRewardVideoConfig();

        public Builder codeId(String codeId) { config.codeId = codeId; return this; }

        public Builder userId(String userId) { config.userId = userId; return this; }

        public Builder callExtraData(String callExtraData) { config.callExtraData = callExtraData; return this; }

        public Builder playNow(boolean playNow) { config.playNow = playNow; return this; }

        public Builder orientation(TbManager.Orientation orientation) { config.orientation = orientation; return this; }

        public TbRewardVideoConfig build() { return config; }
    }
}
