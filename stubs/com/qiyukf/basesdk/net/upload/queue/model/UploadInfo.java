// Stand-in for the unserved Qiyu customer-service SDK: a token the service hands out for one upload.
package com.qiyukf.basesdk.net.upload.queue.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UploadInfo {
    private String token;
    private String bucket;
    private String object;

    public String getToken() { return token; }
    public String getBucket() { return bucket; }
    public String getObject() { return object; }

    public static List<UploadInfo> parseList(String json) {
        List<UploadInfo> list = new ArrayList<>();
        try {
            JSONArray a = new JSONArray(json == null ? "[]" : json);
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                UploadInfo info = new UploadInfo();
                info.token = o.optString("token");
                info.bucket = o.optString("bucket");
                info.object = o.optString("object");
                list.add(info);
            }
        } catch (JSONException ignored) {
        }
        return list;
    }

    public static String serializeList(List<UploadInfo> list) {
        JSONArray a = new JSONArray();
        for (UploadInfo info : list) {
            try {
                a.put(new JSONObject().put("token", info.token).put("bucket", info.bucket).put("object", info.object));
            } catch (JSONException ignored) {
            }
        }
        return a.toString();
    }
}
