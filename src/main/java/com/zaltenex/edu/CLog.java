/*
 * Passes each message straight to android.util.Log. The short and long method names are pairs for
 * the same level: debug and d, info and i, warn and w. Nothing is buffered, which is why flush has
 * no body.
 */
package com.zaltenex.edu;

import android.util.Log;

/**
 * The small class's log.
 */
public class CLog {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    /** Logs go to the system log under the app's tag; nothing is kept to write out. */
    public static void init(String appId) {
        // The app id is written once as an info line under the fixed LC:Edu tag.
        Log.i("LC:Edu", "log for " + appId);
    }

    public static void flush() {
    }
}
