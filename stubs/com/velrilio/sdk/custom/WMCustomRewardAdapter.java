// Stand-in for the ad-mediation SDK's reward video adapter base; events go to the host's listener.
package com.velrilio.sdk.custom;

import android.app.Activity;

import com.velrilio.sdk.base.WMAdapterError;

import java.util.HashMap;
import java.util.Map;

public abstract class WMCustomRewardAdapter extends WMCustomAdapter {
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

    public void callVideoAdReward(boolean valid) {
        event("callVideoAdReward", valid);
    }

    public void callVideoAdClosed() {
        event("callVideoAdClosed");
    }

    public void callVideoAdPlayError(WMAdapterError error) {
        event("callVideoAdPlayError", error);
    }
}
