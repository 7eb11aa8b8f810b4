// Stand-in for the short-video content SDK's logger: writes to android.util.Log.
package com.bytedance.sdk.djx.utils;

import android.util.Log;

public final class LG {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
