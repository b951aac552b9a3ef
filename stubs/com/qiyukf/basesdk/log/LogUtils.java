// Stand-in for the unserved Qiyu customer-service SDK: a log line.
package com.qiyukf.basesdk.log;

import android.util.Log;

public final class LogUtils {
    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
