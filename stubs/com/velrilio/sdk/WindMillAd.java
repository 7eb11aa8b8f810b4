// Stand-in for the ad-mediation SDK's entry point (the host of the adapters; not rebuilt). It keeps
// what the app sets, and starting it initialises each configured network in turn, telling the
// network-init listener about each one.
package com.velrilio.sdk;

import android.content.Context;
import android.text.TextUtils;

public class WindMillAd {
    private static final WindMillAd INSTANCE = new WindMillAd();

    private WMNetworkConfig networkConfig;
    private WMNetworkInitListener networkInitListener;
    private Context context;
    private WMAdConfig adConfig;
    private boolean personalizedAdvertisingOn = true;

    public static WindMillAd sharedAds() {
        return INSTANCE;
    }

    public void setInitNetworkConfig(WMNetworkConfig config) {
        this.networkConfig = config;
    }

    public WMNetworkConfig getInitNetworkConfig() {
        return networkConfig;
    }

    public void setNetworkInitListener(WMNetworkInitListener listener) {
        this.networkInitListener = listener;
    }

    public WMAdConfig getAdConfig() {
        return adConfig;
    }

    public boolean isPersonalizedAdvertisingOn() {
        return personalizedAdvertisingOn;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        this.personalizedAdvertisingOn = on;
    }

    /**
     * Starts the SDK, as the game's side does, with the app's config (may be null): each
     * configured network is initialised in turn; one without an app id fails.
     */
    public boolean startWithAppId(Context context, String appId, WMAdConfig adConfig) {
        this.context = context.getApplicationContext();
        this.adConfig = adConfig;
        if (networkConfig == null) {
            return true;
        }
        for (WMAdnInitConfig config : networkConfig.getInitConfigs()) {
            WMNetworkInitListener listener = networkInitListener;
            if (listener == null) {
                continue;
            }
            listener.onNetworkInitBefore(config.getNetworkId(), config);
            if (TextUtils.isEmpty(config.getAppId())) {
                listener.onNetworkInitFailed(config.getNetworkId(), -1, "network app id is empty");
            } else {
                listener.onNetworkInitSuccess(config.getNetworkId());
            }
        }
        return true;
    }

    public Context getContext() {
        return context;
    }

    private final java.util.Map<String, WMWaterfallFilter> filters = new java.util.HashMap<>();

    /** The filter replaces any earlier one of its placement. */
    public void addFilter(WMWaterfallFilter filter) {
        filters.put(filter.getPlacementId(), filter);
    }

    public WMWaterfallFilter getFilter(String placementId) {
        return filters.get(placementId);
    }
}
