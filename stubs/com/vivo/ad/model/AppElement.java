// Stand-in for the vivo SDK's app details of a download ad.
package com.vivo.ad.model;

public class AppElement {
    private final String name;
    private final String versionName;
    private final long size;
    private final String developer;
    private final String privacyPolicyUrl;
    private final String permissionUrl;
    private final String descriptionUrl;

    public AppElement(String name, String versionName, long size, String developer,
                      String privacyPolicyUrl, String permissionUrl, String descriptionUrl) {
        this.name = name;
        this.versionName = versionName;
        this.size = size;
        this.developer = developer;
        this.privacyPolicyUrl = privacyPolicyUrl;
        this.permissionUrl = permissionUrl;
        this.descriptionUrl = descriptionUrl;
    }

    public String getName() {
        return name;
    }

    public String getVersionName() {
        return versionName;
    }

    public long getSize() {
        return size;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public String getDescriptionUrl() {
        return descriptionUrl;
    }
}
