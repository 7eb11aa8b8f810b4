// Stand-in for the ad-mediation SDK's logger, on android.util.Log.
package com.velrilio.sdk.base;

import android.util.Log;

public class WMLogUtil {
    public static final String TAG = "WindMill";
    public static boolean isEnableLog = true;

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void dd(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
