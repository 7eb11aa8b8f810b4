/*
 * Serializes an AdInfo's options map to a JSON string, or returns null when no AdInfo is given.
 */
package com.velrilio.sdk;

import com.velrilio.sdk.models.AdInfo;

import java.util.Map;

import org.json.JSONObject;

public class AdInfoUtil {

    public static String getAdInfoJson(final AdInfo adInfo) {
        if (adInfo != null){
            Map<String, Object> map = adInfo.getOptions();
            return new JSONObject(map).toString();
        }
        return null;
    }
}
