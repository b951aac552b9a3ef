// Stand-in for the unserved Tencent Mars xlog: writes to the platform log instead of an xlog file.
package com.tencent.mars.xlog;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
