// Stand-in for the mediation SDK helper library's JSON serializer: maps and lists (nested too) to JSON.
package com.czhj.sdk.common.json;

import org.json.JSONObject;

public class JSONSerializer {
    public static String Serialize(Object value) {
        Object json = JSONObject.wrap(value);
        return json == null ? null : json.toString();
    }
}
