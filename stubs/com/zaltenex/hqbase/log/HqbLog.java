// Stand-in for the unserved hqblog native logging library: writes to the Android log.
package com.zaltenex.hqbase.log;

import android.util.Log;

public class HqbLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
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
}
