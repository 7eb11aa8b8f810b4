// Stand-in for the ad-mediation SDK's config manager: the networks the app configured (read back from
// WindMillAd's network config) and the channels whose options were already taken in.
package com.velrilio.sdk.core;

import com.velrilio.sdk.WMAdnInitConfig;
import com.velrilio.sdk.WMNetworkConfig;
import com.velrilio.sdk.WindMillAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdConfigManager {
    public static final Map<Integer, Boolean> initializedChannels = new ConcurrentHashMap<>();
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /** The networks given to WindMillAd.setInitNetworkConfig; null when none was set. */
    public List<WMNetworkConfig.WMAdnInit> getAdnInitList() {
        WMNetworkConfig config = WindMillAd.sharedAds().getInitNetworkConfig();
        if (config == null) {
            return null;
        }
        List<WMNetworkConfig.WMAdnInit> list = new ArrayList<>();
        for (WMAdnInitConfig init : config.getInitConfigs()) {
            list.add(new WMNetworkConfig.WMAdnInit(init.getNetworkId()));
        }
        return list;
    }
}
