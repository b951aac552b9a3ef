// Stand-in for the unserved in-house online-service library (timclientlib): log lines.
package com.sytenix.timclientlib.utils;

import android.util.Log;

public final class TLogUtils {
    private static final String TAG = "TIM";

    public static void i(String message) { Log.i(TAG, message); }
    public static void e(String message) { Log.e(TAG, message); }
    public static void e(Throwable e) { Log.e(TAG, String.valueOf(e), e); }
}
