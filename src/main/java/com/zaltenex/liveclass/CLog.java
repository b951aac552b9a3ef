package com.zaltenex.liveclass;

import android.util.Log;

/**
 * 直播间日志: 标签前加上应用id
 */
public class CLog {
    private static String appId = "";

    public static void setAppId(String id) {
        appId = id == null ? "" : id;
    }

    private static String tag(String tag) {
        return appId.isEmpty() ? tag : appId + "/" + tag;
    }

    public static void debug(String tag, String msg) {
        Log.d(tag(tag), msg);
    }

    public static void info(String tag, String msg, Object... args) {
        Log.i(tag(tag), args.length == 0 ? msg : String.format(msg, args));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag(tag), msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag(tag), msg);
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }
}
