/*
 * Reads the Settings.Secure.ANDROID_ID string through the given context's content resolver.
 */
package com.lorlanex.android.platform.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
