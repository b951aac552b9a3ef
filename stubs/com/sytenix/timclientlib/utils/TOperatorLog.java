// Stand-in for the unserved in-house online-service library (timclientlib): the log of connection steps; no log server can be had here, so it goes to the device log.
package com.sytenix.timclientlib.utils;

import java.util.Map;

public final class TOperatorLog {
    public static void upload(Map<String, Object> data) { TLogUtils.i("operation " + data); }
}
