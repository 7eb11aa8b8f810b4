// Stand-in for the OPPO ad SDK's template ad size. The stand-in's template view does not read it,
// so the builder keeps no values.
package com.heytap.msp.mobad.api.params;

public class NativeAdSize {
    private NativeAdSize() {
    }

    public static class Builder {
        public Builder setWidthInDp(int widthInDp) {
            return this;
        }

        public Builder setHeightInDp(int heightInDp) {
            return this;
        }

        public NativeAdSize build() {
            return new NativeAdSize();
        }
    }
}
