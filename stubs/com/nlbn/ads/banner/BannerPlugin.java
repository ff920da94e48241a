// Stand-in for the com.nlbn.ads ad library: no ad is ever served.
package com.nlbn.ads.banner;

public class BannerPlugin {
    public enum BannerType { Adaptive }

    public static class Config {
        String defaultAdUnitId;
        BannerType defaultBannerType;
        int defaultRefreshRateSec;
        int defaultCBFetchIntervalSec;

        public void setDefaultAdUnitId(String id) {
            defaultAdUnitId = id;
        }

        public void setDefaultBannerType(BannerType type) {
            defaultBannerType = type;
        }

        public void setDefaultRefreshRateSec(int sec) {
            defaultRefreshRateSec = sec;
        }

        public void setDefaultCBFetchIntervalSec(int sec) {
            defaultCBFetchIntervalSec = sec;
        }
    }
}
