// Stand-in for the unserved in-house online-service library (timclientlib): the time; no time server can be had here, so the device clock.
package com.sytenix.timclientlib.utils;

public final class TNtpUtils {
    public static long getRealTimeMillis() { return System.currentTimeMillis(); }
}
