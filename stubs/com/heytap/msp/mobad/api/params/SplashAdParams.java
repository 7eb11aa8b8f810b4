// Stand-in for the OPPO ad SDK's splash request parameters.
package com.heytap.msp.mobad.api.params;

public class SplashAdParams {
    private final long fetchTimeout;
    private final boolean showPreLoadPage;

    private SplashAdParams(Builder builder) {
        fetchTimeout = builder.fetchTimeout;
        showPreLoadPage = builder.showPreLoadPage;
    }

    public long getFetchTimeout() {
        return fetchTimeout;
    }

    public boolean isShowPreLoadPage() {
        return showPreLoadPage;
    }

    public static class Builder {
        private long fetchTimeout;
        private boolean showPreLoadPage = true;

        public Builder setFetchTimeout(long fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setShowPreLoadPage(boolean showPreLoadPage) {
            this.showPreLoadPage = showPreLoadPage;
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(this);
        }
    }
}
