// Stand-in for the unserved in-house online-service library (timclientlib): who connects (app, user) and tags noted on the connection.
package com.sytenix.timclientlib.model.options;

import java.util.HashMap;
import java.util.Map;

public class TIMConnectOption {
    private String appId;
    private String userId;
    private final Map<String, String> tags = new HashMap<>();

    public String getAppId() { return appId; }
    public String getUserId() { return userId; }
    public void setTag(String key, String value) { tags.put(key, value); }

    @Override
    public String toString() { return appId + "|" + userId + " " + tags; }
}
