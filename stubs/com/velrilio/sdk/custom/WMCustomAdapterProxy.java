// Stand-in for the ad-mediation SDK's network proxy base: the SDK calls initializeADN and reads the
// versions; callInitSuccess and callInitFail go to the listener the host sets.
package com.velrilio.sdk.custom;

import android.content.Context;

import java.util.Map;

public abstract class WMCustomAdapterProxy {
    private WMCustomAdapterListener listener;

    public void setAdapterListener(WMCustomAdapterListener listener) {
        this.listener = listener;
    }

    public abstract int baseOnToBidCustomAdapterVersion();

    public abstract int getAdapterSdkVersion();

    public abstract String getNetworkSdkVersion();

    public abstract void initializeADN(Context context, Map<String, Object> extra);

    public abstract void notifyPrivacyStatusChange();

    public void callInitSuccess() {
        if (listener != null) {
            listener.onEvent("callInitSuccess");
        }
    }

    public void callInitFail(int code, String message) {
        if (listener != null) {
            listener.onEvent("callInitFail", code, message);
        }
    }
}
