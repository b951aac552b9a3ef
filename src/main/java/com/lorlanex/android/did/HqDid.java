/*
 * getDeviceId asks DeviceUtils first and falls back to getDid only when that id is null or empty.
 * getDid makes a UUID on its first call and returns the stored one every time after.
 */
package com.lorlanex.android.did;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorlanex.android.platform.utils.DeviceUtils;

import java.util.UUID;

/**
 * The device's ids: the system's id of the device for this app, and a random id made once and kept
 * in the app's preferences.
 */
public class HqDid {
    private static final HqDid INSTANCE = new HqDid();

    public static HqDid getInstance() {
        return INSTANCE;
    }

    public String getDeviceId(Context context) {
        String id = DeviceUtils.getDeviceId(context);
        return TextUtils.isEmpty(id) ? getDid(context) : id;
    }

    /**
     * synchronized so that two first calls cannot create and store two different UUIDs.
     */
    public synchronized String getDid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("hq_did", Context.MODE_PRIVATE);
        String did = sp.getString("did", null);
        if (did == null) {
            did = UUID.randomUUID().toString();
            sp.edit().putString("did", did).apply();
        }
        return did;
    }
}
