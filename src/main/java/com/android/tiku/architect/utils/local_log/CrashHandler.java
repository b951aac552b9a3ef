/*
 * Installs itself through init as the process-wide default uncaught-exception handler and keeps
 * the handler it replaced. A crash reaches uncaughtException on the failing thread. It appends the
 * trace to the crash file, passes it to the listener, then blocks on a latch until the report
 * sender calls finish, or until five seconds pass. Only then does control go to the previous
 * handler, which gives a report started on another thread time to be sent.
 */
package com.android.tiku.architect.utils.local_log;

import android.content.Context;
import android.util.Log;

import java.io.FileWriter;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Catches an uncaught exception: appends it to the crash file, gives it to the listener (which
 * may send a report, calling finish() when done; it is waited for up to 5 seconds), then hands it
 * to the handler that was in place before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public interface OnCrashListener {
        void onSendStat(String log);

        void onSendCrashInfoToServer(String filePath, CrashHandler crashHandler, Throwable e);
    }

    private static final CrashHandler INSTANCE = new CrashHandler();
    private String crashFile;
    private OnCrashListener listener;
    private Thread.UncaughtExceptionHandler previous;
    /**
     * Made fresh for each crash; a finish call before any crash does nothing, because the latch is
     * still null.
     */
    private CountDownLatch reportDone;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(String crashFile, String tag, Context context, OnCrashListener listener) {
        this.crashFile = crashFile;
        this.listener = listener;
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void finish() {
        if (reportDone != null) {
            reportDone.countDown();
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        String log = Log.getStackTraceString(e);
        // Opened in append mode, so each crash adds its own entry: time in milliseconds and thread
        // name, then the trace.
        try (FileWriter writer = new FileWriter(crashFile, true)) {
            writer.write(System.currentTimeMillis() + " " + t.getName() + "\n" + log + "\n");
        } catch (Exception ignored) {
            // the report below still goes out
        }
        if (listener != null) {
            // Created before the listener runs, so a finish call made while the listener is still
            // running is counted, and await then returns at once.
            reportDone = new CountDownLatch(1);
            listener.onSendStat(log);
            listener.onSendCrashInfoToServer(crashFile, this, e);
            try {
                // Returns as soon as finish counts down, or after five seconds if it never does;
                // the result is not checked, so a timeout goes on in the same way.
                reportDone.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
                // go on to the previous handler
            }
        }
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }
}
