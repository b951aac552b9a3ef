/*
 * Static helpers that each write one debug line under the StatAgent tag and ignore the Context:
 * plain events print the name or the map's toString, and the named helpers print a fixed prefix
 * plus Arrays.toString of their properties.
 */
package com.lorlanex.android.platform.stat;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;

/**
 * App events: the analytics SDK they go to can't be had here, so each event is logged.
 */
public class StatAgent {
    private static final String TAG = "StatAgent";

    public static void onEvent(Context context, String event) {
        Log.d(TAG, event);
    }

    public static void onEvent(Context context, String event, Map<String, ?> params) {
        Log.d(TAG, event + " " + params);
    }

    public static void onAppShare(Context context, Object... properties) {
        // Properties print in the order passed, e.g. ("a", 3) logs "share [a, 3]".
        Log.d(TAG, "share " + Arrays.toString(properties));
    }

    public static void onClickBanner(Context context, Object... properties) {
        Log.d(TAG, "banner " + Arrays.toString(properties));
    }

    public static void onConsultCourse(Context context, Object... properties) {
        Log.d(TAG, "consult " + Arrays.toString(properties));
    }

    public static void onAuditionLessonClick(Context context, Object... properties) {
        Log.d(TAG, "audition " + Arrays.toString(properties));
    }

    public static void oDayExerciseClick(Context context, Object... properties) {
        Log.d(TAG, "day exercise " + Arrays.toString(properties));
    }
}
