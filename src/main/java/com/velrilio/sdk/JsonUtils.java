/*
 * Converts nested Java maps and lists into org.json objects and arrays, recursing through the two
 * methods whenever a value is itself a Map or List; other values are stored as they are.
 */
package com.velrilio.sdk;

import android.util.Log;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    private static final String TAG = "WindMillUnitySupport";

    public static JSONObject convertMapToJson(Map<String, Object> inputMap) {

        JSONObject returnJson = new JSONObject();

        try {
            // Any Throwable, such as from a null map, is logged and the object built so far is
            // returned, so the output can be partial.
            Iterator entries = inputMap.entrySet().iterator();

            while (entries.hasNext()) {

                Map.Entry<String,Object> entry = (Map.Entry) entries.next();
                String key = entry.getKey();
                Object value = entry.getValue();

                // Nested maps are cast to string keys without checking.
                if (value instanceof Map<?,?>) {
                    returnJson.put(key, convertMapToJson((Map<String, Object>) value));
                }else if (value instanceof List<?>){
                    returnJson.put(key, convertListToJsonArray((List<Object>) value));
                }else {
                    // org.json removes the key when value is null and throws for a NaN or infinite
                    // number, which ends the loop and leaves later entries out.
                    returnJson.put(key,value);
                }

            }

        }  catch (Throwable te) {
            Log.e(TAG, te.getMessage());
        }

        return returnJson;

    }

    public static JSONArray convertListToJsonArray(List<Object> inputList){
        JSONArray returnJsonArray = new JSONArray();

        try {
            Iterator iterator = inputList.iterator();

            while (iterator.hasNext()){
                Object value = iterator.next();

                // Map and List elements recurse the same way as in convertMapToJson, so arrays
                // nested in maps and maps nested in arrays are both converted.
                if (value instanceof Map<?,?>){
                    returnJsonArray.put(convertMapToJson((Map<String, Object>) value));
                }else if (value instanceof List<?>){
                    returnJsonArray.put(convertListToJsonArray((List<Object>) value));
                }else {
                    returnJsonArray.put(value);
                }
            }
        }catch (Throwable te) {
            Log.e(TAG, te.getMessage());
        }

        return returnJsonArray;
    }
}
