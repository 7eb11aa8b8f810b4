package com.brarotra.cgwnx;

import android.app.Application;
import android.util.Log;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPWidget;

/**
 * Starts the short-video content SDK and builds its widgets.
 */
public final class DPHolder {
    private static final String TAG = "DPHolder";
    private static final DPHolder INSTANCE = new DPHolder();

    private DPHolder() {
    }

    public static DPHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the SDK for the application; the callback runs once the start has finished, whether
     * it succeeded or not (DPSdk.isStartSuccess tells which).
     */
    public static void init(Application application, SimpleCallback callback) {
        DPSdk.init(application, new DPSdkConfig.Builder().debug(false).build());
        DPSdk.start(new DPSdk.StartListener() {
            @Override
            public void onStartComplete(boolean success, String message) {
                Log.v(TAG, "XXXXXXXX  DPSdk start = " + success + " " + message);
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    public IDPWidget buildDrawWidget(DPWidgetDrawParams params) {
        return DPSdk.factory().createDraw(params);
    }
}
