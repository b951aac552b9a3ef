/*
 * Formats memory snapshots as English-locale strings for logs: the process heap from Runtime,
 * system-wide available memory from ActivityManager, and the app's memory class limits.
 */
package com.android.tiku.architect.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.Locale;

public class MemUtils {

    public static String getMemStat(Context context) {
        Runtime runtime = Runtime.getRuntime();
        // Bytes are divided by 1024 twice to give megabytes, so 8388608 bytes prints as 8.00M.
        float free = runtime.freeMemory() / 1024f / 1024f;
        float total = runtime.totalMemory() / 1024f / 1024f;
        return String.format(Locale.ENGLISH, "freeMemory:%#.2fM, totalMemory:%#.2fM", free, total);
    }

    public static String getMemStat2(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        am.getMemoryInfo(mi);

        float availMem = mi.availMem / 1024f / 1024f;
        String stat = String.format(Locale.ENGLISH, "availMem:%#.2f", availMem);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // totalMem exists only from Jelly Bean, so the ratio is added only there; it is a
            // fraction, e.g. 0.25, not a percentage.
            stat += String.format(Locale.ENGLISH, ", availPercent:%#.2f,", mi.availMem / (double) mi.totalMem);
        }
        return stat;
    }

    public static String getMemClass(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = am.getMemoryClass();
        // Both classes are heap limits in megabytes, the large one for apps asking for a large
        // heap.
        int largeMemClass = am.getLargeMemoryClass();
        return String.format(Locale.ENGLISH, "memClass:%d, largeMemClass:%d", memClass, largeMemClass);
    }

}
