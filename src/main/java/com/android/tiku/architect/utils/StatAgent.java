package com.android.tiku.architect.utils;

import android.content.Context;
import android.util.Log;

/**
 * App events of the older generation: the analytics service they go to can't be had here, so
 * each event is logged.
 */
public class StatAgent {
    private static final String TAG = "StatAgent";

    public static void reportPush(Context context, String msgId, int type) {
        Log.i(TAG, "push " + msgId + " type " + type);
    }

    public static void onEvent(Context context, String event) {
        Log.i(TAG, event);
    }

    public static void reportRegisterSuccess(Context context, String channel, String appId) {
        Log.i(TAG, "register success " + channel + " " + appId);
    }
}
