/*
 * Builds path strings of the form files folder/edu/appId/name; for app id a1 the database path
 * ends in edu/a1/db. The methods only join strings and create no folders.
 */
package com.zaltenex.edu.component.log;

import com.zaltenex.ghost.app.App;

import java.io.File;

/**
 * The small class's folders for each service, by app id, under the app's files folder.
 */
public class Path {
    private static String root(String appId) {
        // Asks the context for the files folder on every call rather than caching it.
        return App.getContext().getFilesDir().getAbsolutePath() + File.separator + "edu" + File.separator + appId;
    }

    public static String getDatabasePath(String appId) {
        return root(appId) + File.separator + "db";
    }

    public static String getMediaPath(String appId) {
        return root(appId) + File.separator + "media";
    }

    public static String getMetricsPath(String appId) {
        return root(appId) + File.separator + "metrics";
    }

    public static String getWhiteboardPath(String appId) {
        return root(appId) + File.separator + "whiteboard";
    }

    public static String getImPath(String appId) {
        return root(appId) + File.separator + "im";
    }
}
