// Stand-in for the ad-mediation SDK's splash adapter base; events go to the host's listener.
package com.velrilio.sdk.custom;

import android.app.Activity;
import android.view.ViewGroup;

import com.velrilio.sdk.base.WMAdapterError;

import java.util.Map;

public abstract class WMCustomSplashAdapter extends WMCustomAdapter {
    public abstract void loadAd(Activity activity, ViewGroup viewGroup, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> localExtra);

    public void callSplashAdShow() {
        event("callSplashAdShow");
    }

    public void callSplashAdClick() {
        event("callSplashAdClick");
    }

    public void callSplashAdClosed() {
        event("callSplashAdClosed");
    }

    public void callSplashAdSkipped() {
        event("callSplashAdSkipped");
    }

    public void callSplashAdShowError(WMAdapterError error) {
        event("callSplashAdShowError", error);
    }
}
