// Stand-in for the ad-mediation SDK's native adapter base: keeps the native type (-1 when none) and
// ad count the host gives; events go to the host's listener.
package com.velrilio.sdk.custom;

import android.content.Context;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

public abstract class WMCustomNativeAdapter extends WMCustomAdapter {
    private int nativeAdType = -1;
    private int adCount = 1;

    public int getNativeAdType() {
        return nativeAdType;
    }

    public void setNativeAdType(int nativeAdType) {
        this.nativeAdType = nativeAdType;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public abstract void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract List<WMNativeAdData> getNativeAdDataList();

    public void callLoadSuccess(List<WMNativeAdData> list) {
        event("callLoadSuccess", list);
    }

    public void callNativeAdShow(WMNativeAdData data) {
        event("callNativeAdShow", data);
    }

    public void callNativeAdClick(WMNativeAdData data) {
        event("callNativeAdClick", data);
    }

    public void callNativeAdShowError(WMNativeAdData data, WMAdapterError error) {
        event("callNativeAdShowError", data, error);
    }
}
