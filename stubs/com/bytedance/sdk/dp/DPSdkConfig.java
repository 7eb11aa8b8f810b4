// Stand-in for the short-video content SDK's config. The stand-in does not log, so the debug flag
// is not kept.
package com.bytedance.sdk.dp;

public class DPSdkConfig {
    private DPSdkConfig() {
    }

    public static class Builder {
        public Builder debug(boolean debug) {
            return this;
        }

        public DPSdkConfig build() {
            return new DPSdkConfig();
        }
    }
}
