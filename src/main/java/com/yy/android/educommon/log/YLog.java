/*
 * Thin static wrapper over android.util.Log: every method turns the tag object into a string
 * through tag(), and the formatting methods build the message through message() before passing
 * both on at one Log level.
 */
package com.yy.android.educommon.log;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log: the tag is the caller (a String, a Class or any object's class name),
 * the message is a format string with its arguments.
 */
public final class YLog {

    private YLog() {
    }

    public static void debug(Object tag, String format, Object... args) {
        Log.d(tag(tag), message(format, args));
    }

    public static void info(Object tag, String format, Object... args) {
        Log.i(tag(tag), message(format, args));
    }

    public static void warn(Object tag, String format, Object... args) {
        Log.w(tag(tag), message(format, args));
    }

    public static void error(Object tag, String format, Object... args) {
        Log.e(tag(tag), message(format, args));
    }

    /**
     * A three-argument call whose last argument is a Throwable picks this overload over the
     * varargs one, so the message is logged as written, with the stack trace attached.
     */
    public static void error(Object tag, String message, Throwable t) {
        Log.e(tag(tag), message, t);
    }

    public static void error(Object tag, Throwable t) {
        Log.e(tag(tag), "", t);
    }

    public static void exception(Object tag, Throwable t) {
        Log.e(tag(tag), "exception", t);
    }

    public static void log(Object tag, String message) {
        Log.i(tag(tag), message);
    }

    /** The day a log file is named after, e.g. 2024-05-31. */
    public static String formatDate(Date date) {
        // Makes a new formatter on each call, since SimpleDateFormat is not thread-safe; Locale.US
        // keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    static String tag(Object tag) {
        if (tag == null) {
            return "YLog";
        }
        if (tag instanceof String) {
            return (String) tag;
        }
        if (tag instanceof Class) {
            return ((Class<?>) tag).getSimpleName();
        }
        return tag.getClass().getSimpleName();
    }

    static String message(String format, Object... args) {
        if (format == null) {
            return "";
        }
        // With no arguments the format is returned untouched, so text like 100% needs no escaping.
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
