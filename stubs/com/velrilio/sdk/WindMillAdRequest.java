// Stand-in for the ad-mediation SDK's ad request: ad type, placement, a load id made per request and
// whether it is an automatic refresh.
package com.velrilio.sdk;

import java.util.UUID;

public class WindMillAdRequest {
    private final int adType;
    private final String placementId;
    private final boolean refreshRequest;
    private final String loadId = UUID.randomUUID().toString();

    public WindMillAdRequest(int adType, String placementId, boolean refreshRequest) {
        this.adType = adType;
        this.placementId = placementId;
        this.refreshRequest = refreshRequest;
    }

    public int getAdType() {
        return adType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getLoadId() {
        return loadId;
    }

    public boolean isRefreshRequest() {
        return refreshRequest;
    }
}
