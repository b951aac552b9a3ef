// Stand-in for the unserved WMRouter library: one routing request (context, uri, fields, completion listener).
package com.sankuai.waimai.router.core;

import android.content.Context;
import android.net.Uri;

import com.sankuai.waimai.router.Router;

import java.util.HashMap;
import java.util.Map;

public class UriRequest {
    public static final String FIELD_ERROR_MSG = "com.sankuai.waimai.router.core.error.msg";

    private final Context context;
    private final Uri uri;
    private final Map<String, Object> fields = new HashMap<>();

    public UriRequest(Context context, String uri) {
        this.context = context;
        this.uri = Uri.parse(uri == null ? "" : uri);
    }

    public Context getContext() {
        return context;
    }

    public Uri getUri() {
        return uri;
    }

    public UriRequest putField(String key, Object value) {
        fields.put(key, value);
        return this;
    }

    public String getStringField(String key, String defaultValue) {
        Object value = fields.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public void start() {
        Router.startUri(this);
    }

    @Override
    public String toString() {
        return uri.toString();
    }
}
