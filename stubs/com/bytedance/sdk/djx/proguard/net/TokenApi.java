// Stand-in for the short-video content SDK's token server. It answers on the main looper: with a
// new token, its lifetime, the user (a new guest without a user key, else the "<type>_<id>" user of
// the key) and a device id made per request; with error 5 when the device is offline and error 2
// for a malformed user key.
package com.bytedance.sdk.djx.proguard.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.proguard.token.TokenInfo;
import com.bytedance.sdk.djx.proguard.token.UserInfo;
import com.bytedance.sdk.dp.DPSdk;

import java.security.SecureRandom;
import java.util.UUID;

public final class TokenApi {
    public static final int ERROR_NETWORK = 5;
    public static final int ERROR_USER_KEY = 2;
    static final long EXPIRES_IN_SECONDS = 30 * 24 * 60 * 60L;
    static final long MIN_INTERVAL_MILLIS = 2 * 24 * 60 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void requestToken(String userKey, ApiCallback<TokenResponse> callback) {
        String requestId = UUID.randomUUID().toString();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isOnline()) {
                callback.onApiFailure(new DJXError(ERROR_NETWORK, "network unavailable", requestId), null);
                return;
            }
            UserInfo user;
            if (userKey == null) {
                user = new UserInfo(newId(), 0, null, "guest", RecSwitchApi.recSwitch);
            } else {
                String[] parts = userKey.split("_", 2);
                if (parts.length < 2 || parts[1].isEmpty() || !parts[0].matches("\\d+")) {
                    callback.onApiFailure(new DJXError(ERROR_USER_KEY, "invalid user key", requestId), null);
                    return;
                }
                user = new UserInfo(parts[1], Integer.parseInt(parts[0]), parts[1], "media", RecSwitchApi.recSwitch);
            }
            TokenInfo info = new TokenInfo(UUID.randomUUID().toString(), EXPIRES_IN_SECONDS, MIN_INTERVAL_MILLIS, user, false);
            callback.onApiSuccess(new TokenResponse(requestId, info, newId()));
        });
    }

    static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) DPSdk.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static String newId() {
        return String.valueOf(RANDOM.nextLong() & Long.MAX_VALUE);
    }
}
