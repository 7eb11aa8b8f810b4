// Stand-in for the vivo SDK's ad request: the placement id. The stand-in's ads do not read the
// other request options, so they are not kept.
package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String positionId;

    private AdParams(Builder builder) {
        positionId = builder.positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            return this;
        }

        public Builder setVideoPolicy(int videoPolicy) {
            return this;
        }

        public Builder setNativeExpressWidth(int nativeExpressWidth) {
            return this;
        }

        public Builder setNativeExpressHegiht(int nativeExpressHeight) {
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
