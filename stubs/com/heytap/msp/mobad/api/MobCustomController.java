// Stand-in for the OPPO ad SDK's privacy controller: what the app lets the SDK read. The defaults
// allow everything and hand over nothing of their own.
package com.heytap.msp.mobad.api;

public abstract class MobCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public LocationProvider getLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public String getMacAddress() {
        return null;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean alist() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public String getAndroidId() {
        return null;
    }

    public interface LocationProvider {
        double getLatitude();

        double getLongitude();
    }
}
