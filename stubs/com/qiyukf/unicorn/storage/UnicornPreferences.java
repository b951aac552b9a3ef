// Stand-in for the unserved Qiyu customer-service SDK: a device id made once and kept.
package com.qiyukf.unicorn.storage;

import android.content.SharedPreferences;

import com.qiyukf.basesdk.SdkContext;

import java.util.UUID;

public final class UnicornPreferences {
    private static SharedPreferences prefs() {
        return SdkContext.getContext().getSharedPreferences("ysf_prefs", 0);
    }

    /** When the session closed (0 = not closed). */
    public static long getSessionCloseTime(String sessionId) {
        return prefs().getLong("closeTime/" + sessionId, 0);
    }

    public static String getDeviceId() {
        SharedPreferences prefs = prefs();
        String id = prefs.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("deviceId", id).apply();
        }
        return id;
    }
}
