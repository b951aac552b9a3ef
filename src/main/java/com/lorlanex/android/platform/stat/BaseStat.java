/*
 * Static event helpers that all end in a debug log under the BaseStat tag and ignore the Context.
 * Map forms go through onEvent(context, event, params), varargs forms through track(context,
 * event, keyValues).
 */
package com.lorlanex.android.platform.stat;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;

/**
 * Tracked events with key/value pairs: the analytics SDK they go to can't be had here, so each
 * event is logged.
 */
public class BaseStat {
    private static final String TAG = "BaseStat";

    public static void track(Context context, String event, String... keyValues) {
        Log.d(TAG, event + " " + Arrays.toString(keyValues));
    }

    public static void track(Context context, String event, Map<String, ?> params) {
        onEvent(context, event, params);
    }

    public static void reportEvent(Context context, String event, String... keyValues) {
        track(context, event, keyValues);
    }

    public static void onEvent(Context context, String event) {
        // With no pairs this resolves to the varargs track, so the log reads the event followed by
        // "[]".
        track(context, event);
    }

    public static void onEvent(Context context, String event, Map<String, ?> params) {
        Log.d(TAG, event + " " + params);
    }
}
