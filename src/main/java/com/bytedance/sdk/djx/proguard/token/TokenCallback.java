package com.bytedance.sdk.djx.proguard.token;

import com.bytedance.sdk.djx.model.DJXError;

public interface TokenCallback {

    /**
     * @param success true if getting token/user info success
     */
    void onTokenResult(boolean success, DJXError error);
}
