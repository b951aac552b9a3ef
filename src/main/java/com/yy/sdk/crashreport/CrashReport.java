/*
 * init first stores the app id and channel through ReportUtils, then hooks ActivityHistory into
 * the app's lifecycle; the user log path is kept in a separate static field.
 */
package com.yy.sdk.crashreport;

import android.app.Application;
import android.content.Context;

/**
 * The crash report's set-up: the app's id and channel, where reports are written, and the
 * user log file sent with each report.
 */
public final class CrashReport {

    private static String sUserLogFile = "";

    private CrashReport() {
    }

    public static void init(Context context, String appId, String channel) {
        ReportUtils.init(context, appId, channel);
        // Registration only happens when the application context is an Application; otherwise no
        // activity history is kept.
        if (context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(ActivityHistory.INSTANCE);
        }
    }

    public static void setUserLogFile(String path) {
        // null is stored as an empty string, so getUserLogFile never returns null.
        sUserLogFile = path == null ? "" : path;
    }

    /** The user log file, or "" when none is set. */
    public static String getUserLogFile() {
        return sUserLogFile;
    }
}
