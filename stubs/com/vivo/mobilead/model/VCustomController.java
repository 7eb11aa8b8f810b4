// Stand-in for the vivo SDK's privacy controller: what the app lets vivo read. The defaults allow
// everything and hand over no values of their own.
package com.vivo.mobilead.model;

public abstract class VCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public VLocation getLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseImsi() {
        return true;
    }

    public String getImei() {
        return null;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUseApplist() {
        return true;
    }

    public boolean isCanPersonalRecommend() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanUseIp() {
        return true;
    }

    public boolean isCanUseMac() {
        return true;
    }

    public String getOaid() {
        return null;
    }
}
