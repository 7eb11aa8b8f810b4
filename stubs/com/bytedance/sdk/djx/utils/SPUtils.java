// Stand-in for the short-video content SDK's preference file: keeps values in the SharedPreferences
// of the application that DPSdk.init (the content SDK's init) was given.
package com.bytedance.sdk.djx.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.dp.DPSdk;

public class SPUtils {
    private final String name;

    public SPUtils(String name) {
        this.name = name;
    }

    private SharedPreferences prefs() {
        Context context = DPSdk.getContext();
        if (context == null) {
            throw new IllegalStateException("content SDK not initialised: call DPSdk.init first");
        }
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
