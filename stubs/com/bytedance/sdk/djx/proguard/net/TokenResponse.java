// Stand-in for the short-video content SDK's token answer: token info and the device id.
package com.bytedance.sdk.djx.proguard.net;

import com.bytedance.sdk.djx.proguard.token.TokenInfo;

public class TokenResponse extends ApiResponse<TokenInfo> {
    private final String deviceId;

    public TokenResponse(String requestId, TokenInfo info, String deviceId) {
        super(requestId, info);
        this.deviceId = deviceId;
    }

    public TokenInfo getTokenInfo() {
        return getData();
    }

    public String getDeviceId() {
        return deviceId;
    }
}
