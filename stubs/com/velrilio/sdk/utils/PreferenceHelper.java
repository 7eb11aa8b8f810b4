// Stand-in for the ad-mediation SDK's preferences helper: the SDK's own shared preferences.
package com.velrilio.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("windmill_sdk", Context.MODE_PRIVATE);
    }
}
