/*
 * init sets the file, debug flag and app id in static fields that every later call shares. Each
 * call logs to logcat and then write appends one line to that file. d goes to logcat only in
 * debug, but always to the file.
 */
package com.lorlanex.android.tiku.utils.local_log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logs to logcat and appends the same lines to a file of the app (sent along with feedback).
 * Until init has run only logcat is written.
 */
public class LocalLog {
    private static File sFile;
    private static boolean sDebug;
    private static String sAppId;

    /**
     * @param dir the folder of the file; null for the app's files folder
     */
    public static void init(Context context, String fileName, String dir, boolean debug, String appId) {
        // The folder and any missing parents are made here so the file can be opened for append
        // later; the file itself is made on the first write.
        File folder = dir == null ? new File(context.getFilesDir(), "log") : new File(dir);
        folder.mkdirs();
        sFile = new File(folder, fileName);
        sDebug = debug;
        sAppId = appId;
    }

    public static File getLogFile() {
        return sFile;
    }

    /** The log file (one a run; the date is not part of its name). */
    public static File getLogFilePath(String date) {
        return sFile;
    }

    public static void i(Object obj, String msg) {
        Log.i(tag(obj), msg);
        write("I", obj, msg, null);
    }

    public static void w(Object obj, String msg) {
        Log.w(tag(obj), msg);
        write("W", obj, msg, null);
    }

    public static void d(Object obj, String msg) {
        if (sDebug) {
            Log.d(tag(obj), msg);
        }
        write("D", obj, msg, null);
    }

    public static void e(Object obj, String msg) {
        e(obj, msg, null);
    }

    public static void e(Object obj, String msg, Throwable t) {
        Log.e(tag(obj), msg, t);
        write("E", obj, msg, t);
    }

    private static String tag(Object obj) {
        // Same rule as LogUtils: a String is the tag itself, null gives "tiku", and any other
        // object gives its simple class name.
        return obj == null ? "tiku" : obj instanceof String ? (String) obj : obj.getClass().getSimpleName();
    }

    /**
     * synchronized keeps lines from different threads from mixing, since each call opens the file,
     * appends and closes it.
     */
    private static synchronized void write(String level, Object obj, String msg, Throwable t) {
        if (sFile == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(sFile, true)) {
            // A line reads <time> <level>/<appId>/<tag>: <msg>, with the stack trace after a space
            // when there is one. An appId passed as null prints as null.
            writer.write(time + " " + level + "/" + sAppId + "/" + tag(obj) + ": " + msg
                    + (t == null ? "" : " " + Log.getStackTraceString(t)) + "\n");
        } catch (IOException e) {
            // A failed write goes only to logcat, so logging never throws to its caller.
            Log.w("LocalLog", "write failed", e);
        }
    }

    /** Where the older generation keeps its crash log, under external storage. */
    public static final String LOG_DIR_NAME = "tiku/log";
    public static final String CRASH_FILE = "crash.log";
}
