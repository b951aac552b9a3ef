// Stand-in for the unserved Qiyu customer-service SDK: device facts (no IMEI or MAC is read: the app holds no such permission).
package com.qiyukf.unicorn.util;

import android.content.Context;
import android.provider.Settings;

public final class DeviceUtils {
    public static void loadDeviceInfo(Context context) {
    }

    public static String getImei(Context context) {
        return null;
    }

    public static String getMacAddress(Context context) {
        return null;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
