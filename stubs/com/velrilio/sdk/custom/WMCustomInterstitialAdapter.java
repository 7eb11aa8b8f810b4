// Stand-in for the ad-mediation SDK's interstitial adapter base: keeps the interstitial type the
// host gives (-1 when none); events go to the host's listener.
package com.velrilio.sdk.custom;

import android.app.Activity;

import com.velrilio.sdk.base.WMAdapterError;

import java.util.HashMap;
import java.util.Map;

public abstract class WMCustomInterstitialAdapter extends WMCustomAdapter {
    private int interstitialAdType = -1;

    public int getInterstitialAdType() {
        return interstitialAdType;
    }

    public void setInterstitialAdType(int interstitialAdType) {
        this.interstitialAdType = interstitialAdType;
    }

    public abstract void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract void showAd(Activity activity, HashMap<String, String> localExtra, Map<String, Object> serverExtra);

    public void callVideoAdShow() {
        event("callVideoAdShow");
    }

    public void callVideoAdClick() {
        event("callVideoAdClick");
    }

    public void callVideoAdPlayComplete() {
        event("callVideoAdPlayComplete");
    }

    public void callVideoAdClosed() {
        event("callVideoAdClosed");
    }

    public void callVideoAdPlayError(WMAdapterError error) {
        event("callVideoAdPlayError", error);
    }
}
