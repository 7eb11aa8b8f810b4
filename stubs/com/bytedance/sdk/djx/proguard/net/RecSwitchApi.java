// Stand-in for the short-video content SDK's recommendation-switch server: it accepts the switch on
// the main looper (and later token answers carry it), or fails with error 5 when offline.
package com.bytedance.sdk.djx.proguard.net;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.djx.model.DJXError;

import java.util.UUID;

public final class RecSwitchApi {
    static volatile boolean recSwitch = true;

    public static void reportRecSwitch(boolean on, ApiCallback<ApiResponse<Object>> callback) {
        String requestId = UUID.randomUUID().toString();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!TokenApi.isOnline()) {
                callback.onApiFailure(new DJXError(TokenApi.ERROR_NETWORK, "network unavailable", requestId), null);
                return;
            }
            recSwitch = on;
            callback.onApiSuccess(new ApiResponse<>(requestId, null));
        });
    }
}
