// Stand-in for the mediation SDK's helper-library logger, on android.util.Log.
package com.czhj.sdk.logger;

import android.util.Log;

public class SigmobLog {
    private static final String TAG = "SigmobLog";

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
