// Stand-in for the ad-mediation SDK's listener of each network's initialisation.
package com.velrilio.sdk;

public interface WMNetworkInitListener {
    void onNetworkInitBefore(int networkId, Object config);

    void onNetworkInitSuccess(int networkId);

    void onNetworkInitFailed(int networkId, int code, String message);
}
