// Stand-in for the ad-mediation SDK's network config: the init configs of the networks the app uses.
package com.velrilio.sdk;

import java.util.ArrayList;
import java.util.List;

public class WMNetworkConfig {
    private final List<WMAdnInitConfig> initConfigs;

    private WMNetworkConfig(List<WMAdnInitConfig> initConfigs) {
        this.initConfigs = initConfigs;
    }

    public List<WMAdnInitConfig> getInitConfigs() {
        return initConfigs;
    }

    public static class Builder {
        private final List<WMAdnInitConfig> initConfigs = new ArrayList<>();

        public Builder addInitConfig(WMAdnInitConfig config) {
            initConfigs.add(config);
            return this;
        }

        public WMNetworkConfig build() {
            return new WMNetworkConfig(new ArrayList<>(initConfigs));
        }
    }

    /** One configured network as the SDK's config manager lists it. */
    public static class WMAdnInit {
        private final int adnId;

        public WMAdnInit(int adnId) {
            this.adnId = adnId;
        }

        public int getAdnId() {
            return adnId;
        }
    }
}
