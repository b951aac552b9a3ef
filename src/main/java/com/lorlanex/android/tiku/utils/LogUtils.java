/*
 * Thin wrappers over android.util.Log that take the tag from the first argument, so callers can
 * pass this, a tag string or nothing.
 */
package com.lorlanex.android.tiku.utils;

import android.util.Log;

/**
 * Logcat with the caller's class name as tag; a String alone is logged under "tiku".
 */
public class LogUtils {

    private static String tag(Object obj) {
        if (obj == null) {
            return "tiku";
        }
        // A String is taken as the tag itself; any other object gives its class's simple name,
        // which is empty for an anonymous class.
        return obj instanceof String ? (String) obj : obj.getClass().getSimpleName();
    }

    public static void v(Object obj, String msg) { Log.v(tag(obj), msg); }

    public static void d(String msg) { d(null, msg); }

    public static void d(Object obj, String msg) { Log.d(tag(obj), msg); }

    public static void i(String msg) { i(null, msg); }

    public static void i(Object obj, String msg) { Log.i(tag(obj), msg); }

    public static void w(String msg) { w(null, msg); }

    public static void w(Object obj, String msg) { Log.w(tag(obj), msg); }

    /**
     * Passes a null throwable, so Log.e prints no stack trace.
     */
    public static void e(String msg) { e(null, msg, null); }

    public static void e(Object obj, String msg) { e(obj, msg, null); }

    public static void e(Object obj, String msg, Throwable t) { Log.e(tag(obj), msg, t); }

    /** Set by the older generation's application; logging does not depend on it. */
    public static boolean isDebug;
}
