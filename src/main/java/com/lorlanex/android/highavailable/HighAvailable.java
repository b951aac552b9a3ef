/*
 * init keeps the application context of whatever it is given, so an activity passed in is not
 * held. setConfig turns null into an empty string, and config starts empty.
 */
package com.lorlanex.android.highavailable;

import android.content.Context;

/**
 * Keeps the host's high-availability (service fallback) settings for the class.
 */
public class HighAvailable {
    private static Context context;
    private static String config = "";

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setConfig(String value) {
        config = value == null ? "" : value;
    }
}
