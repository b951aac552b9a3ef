/*
 * Static report helpers that write name, code and detail, space-separated, to the Android log
 * under tag Metrics: report at info level, reportError at warning level.
 */
package com.lorlanex.android.platform.metrics;

import android.util.Log;

/**
 * App health reports (name, code, detail): the metrics service can't be had here, so they are
 * logged.
 */
public class MetricsReportUtils {
    private static final String TAG = "Metrics";

    public static void report(String name, int code, String extra) {
        Log.i(TAG, name + " " + code + " " + extra);
    }

    public static void reportError(String name, int code, String extra) {
        Log.w(TAG, name + " " + code + " " + extra);
    }
}
