/*
 * Decides only from Build.VERSION.SDK_INT, true for exactly API 26 and 27. No manufacturer or ROM
 * detection takes place here.
 */
package com.zaltenex.ghost.utils;

import android.os.Build;

/**
 * Quirks of system versions.
 */
public final class RomUtils {

    private RomUtils() {
    }

    /**
     * Whether the overlay permission is reported late after the user grants it (Android 8.0 and
     * 8.1 answer "not granted" for a moment), so a check should wait a little.
     */
    public static boolean needsPermissionDelay() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1;
    }
}
