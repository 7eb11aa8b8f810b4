// Stand-in for the ad-mediation SDK's per-network init config: the network id and its app id.
package com.velrilio.sdk;

public class WMAdnInitConfig {
    private final int networkId;
    private final String appId;

    public WMAdnInitConfig(int networkId, String appId) {
        this.networkId = networkId;
        this.appId = appId;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getAppId() {
        return appId;
    }
}
