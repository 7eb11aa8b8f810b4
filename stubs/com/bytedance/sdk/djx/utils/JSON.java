// Stand-in for the short-video content SDK's JSON helpers: build an object and put values in it.
package com.bytedance.sdk.djx.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JSON {
    public static JSONObject build() {
        return new JSONObject();
    }

    public static void putLong(JSONObject jo, String key, long value) {
        putObject(jo, key, value);
    }

    public static void putInt(JSONObject jo, String key, int value) {
        putObject(jo, key, value);
    }

    public static void putObject(JSONObject jo, String key, Object value) {
        try {
            jo.put(key, value);
        } catch (JSONException e) {
            LG.w("JSON", "put " + key + ": " + e.getMessage());
        }
    }
}
