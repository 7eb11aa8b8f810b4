// Stand-in for the OPPO ad SDK's reward video request parameters. The stand-in's reward ad does not
// read the fetch timeout, so it is not kept.
package com.heytap.msp.mobad.api.params;

public class RewardVideoAdParams {
    private RewardVideoAdParams() {
    }

    public static class Builder {
        public Builder setFetchTimeout(long fetchTimeout) {
            return this;
        }

        public RewardVideoAdParams build() {
            return new RewardVideoAdParams();
        }
    }
}
