// Stand-in for the ad-mediation SDK's privacy info of a native download ad: the app's name, version,
// size, developer and notice links, in the order the adapters pass them.
package com.velrilio.sdk.natives;

public class WMNativePrivacyInfo extends WMNativeAdData.AppInfo {
    public WMNativePrivacyInfo(String appName, String versionName, long appSize, String iconUrl, String developerName,
                               String privacyUrl, String permissions, String permissionsUrl, String descriptionUrl) {
        super(appName, versionName, appSize, iconUrl, developerName, privacyUrl, permissions, permissionsUrl, descriptionUrl);
    }
}
