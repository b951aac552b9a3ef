/*
 * Reads the app's version name from the package manager and the top activity of the app's first
 * task from the activity manager; both take any Context and keep no state between calls.
 */
package com.yy.android.educommon.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Facts about the app: its version, and the activity on top of its task.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is looked up, so callers get an empty string here instead of
            // an exception.
            return "";
        }
    }

    /** The class name of the activity on top of the app's task, or null when none is known. */
    public static String getTopActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks == null || tasks.isEmpty()) {
            return null;
        }
        // Only the first task in the list is read, and its topActivity may itself be null, which
        // gives null.
        ComponentName top = tasks.get(0).getTaskInfo().topActivity;
        return top == null ? null : top.getClassName();
    }
}
