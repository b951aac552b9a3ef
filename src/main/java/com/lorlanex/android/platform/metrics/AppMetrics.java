/*
 * Shared instance that writes session events, so far logout with its user id, to the Android log
 * under tag Metrics.
 */
package com.lorlanex.android.platform.metrics;

import android.util.Log;

/**
 * App session metrics: the metrics service can't be had here, so events are logged.
 */
public class AppMetrics {
    private static final AppMetrics INSTANCE = new AppMetrics();

    public static AppMetrics getInstance() {
        return INSTANCE;
    }

    public void onLogout(long uid) {
        Log.i("Metrics", "logout " + uid);
    }
}
