/*
 * Supplies device identifiers, a location and privacy switches chosen by the app, answering the
 * WMCustomController queries from them. Each identifier and location getter returns the value set
 * here when it is non-null and otherwise falls back to the base class. Each permission flag starts
 * true and is returned as last set. The installed-package list comes from the base class while
 * app-list use is allowed; otherwise it is built here from the package manager with system apps
 * removed, which needs setActivity to have been called first.
 */
package com.velrilio.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomDeviceController extends WMCustomController {
    private static final String TAG = "CustomDeviceController";
    /**
     * Used only by getAllUserInstalledApps; while it is null that method returns null.
     */
    private Context activity;
    private String androidId;
    private String devImei;
    private String devOaid;
    private Location location;
    private String macAddress;
    /**
     * All switches default to true, so each capability is reported as allowed until its setter is
     * called with false.
     */
    private boolean isCanUseAndroidId = true;
    private boolean isCanUsePhoneState = true;
    private boolean isCanUseLocation = true;
    private boolean isCanUseAppList = true;
    private boolean isCanUseWifiState = true;
    private boolean isCanUseWriteExternal = true;
    private boolean isCanUsePermissionRecordAudio  = true;

    public void setActivity(Context activity) {
        this.activity = activity;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setLocation(float latitude, float longitude) {
        // The provider name is empty and the timestamp is the wall-clock time at this call, not
        // when the location is later read.
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(new Date().getTime());
        this.location = location;
    }

    public void setCanUseAndroidId(boolean isCanUseAndroidId) {
        this.isCanUseAndroidId = isCanUseAndroidId;
    }

    public void setCanUsePhoneState(boolean isCanUsePhoneState) {
        this.isCanUsePhoneState = isCanUsePhoneState;
    }

    public void setCanUseLocation(boolean isCanUseLocation) {
        this.isCanUseLocation = isCanUseLocation;
    }

    public void setCanUseAppList(boolean isCanUseAppList) {
        this.isCanUseAppList = isCanUseAppList;
    }

    public void setCanUseWifiState(boolean isCanUseWifiState) {
        this.isCanUseWifiState = isCanUseWifiState;
    }

    public void setCanUseWriteExternal(boolean isCanUseWriteExternal) {
        this.isCanUseWriteExternal = isCanUseWriteExternal;
    }

    public void setCanUsePermissionRecordAudio(boolean canUsePermissionRecordAudio) {
        isCanUsePermissionRecordAudio = canUsePermissionRecordAudio;
    }

    public void setDevImei(String devImei) {
        this.devImei = devImei;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setDevOaid(String devOaid) {
        this.devOaid = devOaid;
    }


    @Override
    public boolean isCanUseAndroidId() {
        return isCanUseAndroidId;
    }

    @Override
    public boolean isCanUsePhoneState() {
        return isCanUsePhoneState;
    }

    @Override
    public boolean isCanUseWriteExternal() {
        return isCanUseWriteExternal;
    }

    @Override
    public boolean isCanUsePermissionRecordAudio() {
        return isCanUsePermissionRecordAudio;
    }

    @Override
    public boolean isCanUseLocation() {
        return isCanUseLocation;
    }

    @Override
    public Location getLocation() {
        if (location != null) {
            return location;
        }
        // Without a location set through setLocation the base class decides what to return.
        return super.getLocation();
    }

    @Override
    public boolean isCanUseWifiState() {
        return isCanUseWifiState;
    }

    @Override
    public boolean isCanUseAppList() {
        return isCanUseAppList;
    }

    @Override
    public List<PackageInfo> getInstalledPackages() {
        // When app-list use is turned off, the filtered list of user apps is returned instead of
        // the base class's list.
        if (!isCanUseAppList){
            return getAllUserInstalledApps();
        }
        return super.getInstalledPackages();
    }

    public List<PackageInfo> getAllUserInstalledApps() {
        try {
            if (activity != null){
                List<PackageInfo> packages = new ArrayList<>();
                PackageManager packageManager = activity.getPackageManager();
                // GET_UNINSTALLED_PACKAGES also asks for packages that were removed but still have
                // a data directory.
                for (PackageInfo p :
                        packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES)) {
                    // FLAG_SYSTEM is bit 0x1, so an app with flags 0x81 is skipped and one with
                    // flags 0x80 is kept.
                    if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        packages.add(p);
                    }
                }
                Log.d(TAG, "getAllUserInstalledApps -- " + packages);
                return packages;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no context was set or the package query threw; callers get null rather than
        // an empty list.
        return null;
    }

    @Override
    public String getAndroidId() {
        // This and the other identifier getters only override the base value when a non-null
        // string was set, so setting null restores the fallback.
        if (androidId != null) {
            return androidId;
        }
        return super.getAndroidId();
    }

    @Override
    public String getDevOaid() {
        if (devOaid != null) {
            return devOaid;
        }
        return super.getDevOaid();
    }

    @Override
    public String getDevImei() {
        if (devImei != null) {
            return devImei;
        }
        return super.getDevImei();
    }

    @Override
    public String getMacAddress() {
        if (macAddress != null) {
            return macAddress;
        }
        return super.getMacAddress();
    }

}
