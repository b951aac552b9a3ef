// Stand-in for the unserved in-house online-service library (timclientlib): string checks.
package com.sytenix.timclientlib.utils;

public final class TStringUtils {
    public static boolean isNotEmpty(String s) { return s != null && s.length() > 0; }
}
