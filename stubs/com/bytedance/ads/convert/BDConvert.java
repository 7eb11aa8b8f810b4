// Stand-in for the conversion-tracking SDK (BDConvert): it logs the events it would send, under the
// tag "BDConvert".
package com.bytedance.ads.convert;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.ads.convert.config.BDConvertConfig;

public final class BDConvert {
    public static final BDConvert INSTANCE = new BDConvert();
    private static final String TAG = "BDConvert";
    private Context context;

    private BDConvert() {
    }

    public void init(Context context, BDConvertConfig config) {
        this.context = context.getApplicationContext();
        Log.i(TAG, "init autoSendLaunchEvent=" + config.isAutoSendLaunchEvent());
        if (config.isAutoSendLaunchEvent()) {
            // The launch event is only logged here; the real SDK reports it to its server.
            Log.i(TAG, "launch event " + this.context.getPackageName());
        }
    }

    public void sendLaunchEvent(Activity activity) {
        if (context == null) {
            Log.w(TAG, "launch event before init");
            return;
        }
        Log.i(TAG, "launch event " + activity.getLocalClassName());
    }
}
