// Stand-in for the unserved Qiyu customer-service SDK: JSON parsing that answers null on bad input.
package com.qiyukf.basesdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonHelper {
    public static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
