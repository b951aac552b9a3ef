/*
 * One static timestamp is shared by every caller, so an accepted click anywhere blocks all checks
 * for 500 ms.
 */
package com.lorlanex.android.platform.utils;

import android.os.SystemClock;

/**
 * Drops a click that comes within 500 ms of the one before.
 */
public class DoubleClickCheckUtils {
    private static long lastClickTime;

    public static synchronized boolean isValidClick() {
        long now = SystemClock.elapsedRealtime();
        boolean valid = now - lastClickTime >= 500;
        // Only accepted clicks move the timestamp: taps at 1000, 1300 and 1600 ms give valid,
        // dropped, valid.
        if (valid) {
            lastClickTime = now;
        }
        return valid;
    }
}
