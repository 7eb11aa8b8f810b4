// Stand-in for the ad-mediation SDK's custom info store: the app's own key-values for every event,
// and those of each placement.
package com.velrilio.sdk.strategy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CustomInfoManager {
    private static final CustomInfoManager INSTANCE = new CustomInfoManager();
    private final Map<String, Map<String, Object>> placementInfo = new ConcurrentHashMap<>();
    private Map<String, Object> customInfo;

    public static CustomInfoManager getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(Map<String, Object> customInfo) {
        this.customInfo = customInfo;
    }

    public Map<String, Object> getPlacementCustomInfo(String placementId) {
        return placementInfo.get(placementId);
    }

    public void setPlacementCustomInfo(String placementId, Map<String, Object> info) {
        placementInfo.put(placementId, info);
    }
}
