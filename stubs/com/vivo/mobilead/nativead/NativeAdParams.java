// Stand-in for the vivo SDK's self-render native request: the placement id and the ad count.
package com.vivo.mobilead.nativead;

public class NativeAdParams {
    private final String positionId;
    private final int adCount;

    private NativeAdParams(Builder builder) {
        positionId = builder.positionId;
        adCount = builder.adCount;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private final String positionId;
        private int adCount = 1;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public NativeAdParams build() {
            return new NativeAdParams(this);
        }
    }
}
