// Stand-in for the unserved in-house online-service library (timclientlib): an id of this device, made once and kept.
package com.sytenix.timclientlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class TGetDeviceId {
    public static String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("tim_device", 0);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }
}
