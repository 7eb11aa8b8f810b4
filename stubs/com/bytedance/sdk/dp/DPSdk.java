// Stand-in for the short-video content SDK's entry point. init() keeps the application context (its
// djx parts read it too); start() answers on the main looper: it succeeds when the device is
// online and fails when it is offline, as the real start would.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class DPSdk {
    public interface StartListener {
        void onStartComplete(boolean success, String message);
    }

    private static Context context;
    private static volatile boolean startSuccess;

    public static void init(Context ctx, DPSdkConfig config) {
        context = ctx.getApplicationContext();
    }

    public static void start(StartListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            startSuccess = info != null && info.isConnected();
            listener.onStartComplete(startSuccess, startSuccess ? "success" : "network unavailable");
        });
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isStartSuccess() {
        return startSuccess;
    }

    public static IDPWidgetFactory factory() {
        return new IDPWidgetFactory() {
            @Override
            public IDPWidget createDraw(DPWidgetDrawParams params) {
                return new DPDrawWidget(params);
            }
        };
    }
}
