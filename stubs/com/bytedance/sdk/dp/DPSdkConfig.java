// Stand-in for the short-video content SDK's config.
package com.bytedance.sdk.dp;

public class DPSdkConfig {
    final boolean debug;

    private DPSdkConfig(boolean debug) {
        this.debug = debug;
    }

    public static class Builder {
        private boolean debug;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public DPSdkConfig build() {
            return new DPSdkConfig(debug);
        }
    }
}
