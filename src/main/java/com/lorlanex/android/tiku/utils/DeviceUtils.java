/*
 * Gives the install's device id by reading devId from the shared DeviceInfo.
 */
package com.lorlanex.android.tiku.utils;

import android.content.Context;

public class DeviceUtils {

    /** The id of this install, the same one DeviceInfo reports as devId. */
    public static String getDeviceId(Context context) {
        return DeviceInfo.getInstance(context).devId;
    }
}
