// Stand-in for the unserved in-house online-service library (oslib): a place a session can be passed on to.
package com.sytenix.oslib.model.bean;

import org.json.JSONObject;

public class ChatIdNext {
    private final JSONObject json;

    private ChatIdNext(JSONObject json) { this.json = json; }
    public static ChatIdNext fromJson(JSONObject json) { return new ChatIdNext(json); }

    @Override
    public String toString() { return String.valueOf(json); }
}
