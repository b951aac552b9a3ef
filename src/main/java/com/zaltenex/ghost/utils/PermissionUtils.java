/*
 * Checks run-time permissions. Each check depends on API level 23 (M), where run-time permission
 * grants began.
 */
package com.zaltenex.ghost.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Run-time permissions.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** Whether permissions are granted at run time on this system (Android 6 on). */
    public static boolean isPermissionSupported(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasPermission(Context context, String permission) {
        // checkSelfPermission exists only from API 23, so callers check isPermissionSupported
        // first.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the app may draw windows over other apps. */
    public static boolean hasFloatWindowPermission(Context context) {
        // Below API 23 the overlay check is skipped and true is returned.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
