/*
 * Forwards info and error messages to one app-set ILog held in a volatile static field; until
 * setLog is called, both calls are dropped.
 */
package com.zaltenex.android.hqdns;

/**
 * Where the DNS library writes its log; the app sets the sink, nothing is written before that.
 */
public final class DnsLog {

    public interface ILog {
        void e(String msg, Throwable err);

        void i(String tag, String msg);
    }

    private static final String TAG = "HQDns";
    private static volatile ILog sLog;

    private DnsLog() {
    }

    public static void setLog(ILog log) {
        sLog = log;
    }

    static void i(String msg) {
        // The field is read once, so a setLog(null) from another thread can't empty it between the
        // check and the call.
        ILog log = sLog;
        if (log != null) {
            log.i(TAG, msg);
        }
    }

    static void e(String msg, Throwable err) {
        ILog log = sLog;
        if (log != null) {
            log.e(msg, err);
        }
    }
}
