// Stand-in for the unserved Qiyu customer-service SDK: a device id made once and kept.
package com.qiyukf.unicorn.storage;

import android.content.SharedPreferences;

import com.qiyukf.basesdk.SdkContext;

import java.util.UUID;

public final class UnicornPreferences {
    public static String getDeviceId() {
        SharedPreferences prefs = SdkContext.getContext().getSharedPreferences("ysf_prefs", 0);
        String id = prefs.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("deviceId", id).apply();
        }
        return id;
    }
}
