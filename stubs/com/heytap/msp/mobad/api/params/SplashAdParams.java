// Stand-in for the OPPO ad SDK's splash request parameters. The stand-in's splash ad reads neither
// value, so they are not kept.
package com.heytap.msp.mobad.api.params;

public class SplashAdParams {
    private SplashAdParams() {
    }

    public static class Builder {
        public Builder setFetchTimeout(long fetchTimeout) {
            return this;
        }

        public Builder setShowPreLoadPage(boolean showPreLoadPage) {
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams();
        }
    }
}
