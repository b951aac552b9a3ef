/*
 * A static-only wrapper over Android's Log; the private constructor stops instances from being
 * made.
 */
package com.duowan.mobile.utils;

import android.util.Log;

/**
 * The older log of the YY libraries: the tag is the caller (a String or any object's class name).
 */
public final class YLog {

    private YLog() {
    }

    public static void info(Object tag, String message) {
        Log.i(tag(tag), message);
    }

    public static void error(Object tag, String format, Object... args) {
        // Formats only when arguments are given, so a message containing a percent sign passes
        // through untouched when logged alone.
        Log.e(tag(tag), args.length == 0 ? format : String.format(format, args));
    }

    public static void error(Object tag, Throwable t) {
        Log.e(tag(tag), "", t);
    }

    private static String tag(Object tag) {
        if (tag instanceof String) {
            return (String) tag;
        }
        // A null tag becomes YLog.
        return tag == null ? "YLog" : tag.getClass().getSimpleName();
    }
}
