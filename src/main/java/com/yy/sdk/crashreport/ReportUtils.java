/*
 * Static settings that CrashReport.init fills in: the dump folder under the app's files, plus the
 * app id and channel that getNyyData puts into each report's data line. Before init all three are
 * empty strings.
 */
package com.yy.sdk.crashreport;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Where reports are written, and the key data each one carries.
 */
public final class ReportUtils {

    private static String sDumpDirectory = "";
    private static String sAppId = "";
    private static String sChannel = "";

    private ReportUtils() {
    }

    static void init(Context context, String appId, String channel) {
        File dir = new File(context.getFilesDir(), "crashreport");
        dir.mkdirs();
        // The trailing separator lets callers append a file name directly.
        sDumpDirectory = dir.getAbsolutePath() + File.separator;
        sAppId = appId;
        sChannel = channel;
    }

    /** The folder reports are written to, ending with a separator. */
    public static String getDumpDirectory() {
        return sDumpDirectory;
    }

    /** The report's key data as one line of name=value pairs. */
    public static String getNyyData(String crashId, String type, long time, String message) {
        // Example: crashId c1, type anr, time 1000 and message boom give
        // crashId=c1&type=anr&time=1000&appId=…&msg=boom; values are joined without encoding.
        return "crashId=" + crashId + "&type=" + type + "&time=" + time + "&appId=" + sAppId
                + "&channel=" + sChannel + "&model=" + Build.MODEL + "&sdk=" + Build.VERSION.SDK_INT
                + "&msg=" + message;
    }
}
