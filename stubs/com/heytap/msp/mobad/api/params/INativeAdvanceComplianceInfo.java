// Stand-in for the OPPO ad SDK's compliance info of a download ad.
package com.heytap.msp.mobad.api.params;

public interface INativeAdvanceComplianceInfo {
    String getAppVersion();

    String getDeveloperName();
}
