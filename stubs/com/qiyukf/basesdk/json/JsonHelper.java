// Stand-in for the unserved Qiyu customer-service SDK: JSON puts that never throw.
package com.qiyukf.basesdk.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonHelper {
    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public static void add(JSONArray array, Object value) {
        array.put(value);
    }
}
