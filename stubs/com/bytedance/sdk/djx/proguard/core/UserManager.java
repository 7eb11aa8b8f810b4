// Stand-in for the short-video content SDK's user manager: it notes (and logs) that a token is ready.
package com.bytedance.sdk.djx.proguard.core;

import com.bytedance.sdk.djx.utils.LG;

public final class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public void onTokenReady() {
        LG.d("UserManager", "token ready");
    }
}
