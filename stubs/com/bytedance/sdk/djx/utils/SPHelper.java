// Stand-in for the short-video content SDK's holder of its preference files.
package com.bytedance.sdk.djx.utils;

public final class SPHelper {
    public static SPUtils getTokenSp() {
        return new SPUtils("djx_sp_token");
    }
}
