// Stand-in for the ad-mediation SDK's banner adapter base; events go to the host's listener.
package com.velrilio.sdk.custom;

import android.app.Activity;
import android.view.View;

import java.util.Map;

public abstract class WMCustomBannerAdapter extends WMCustomAdapter {
    public abstract void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract View getBannerView();

    public void callBannerAdShow() {
        event("callBannerAdShow");
    }

    public void callBannerAdClick() {
        event("callBannerAdClick");
    }

    public void callBannerAdClosed() {
        event("callBannerAdClosed");
    }
}
