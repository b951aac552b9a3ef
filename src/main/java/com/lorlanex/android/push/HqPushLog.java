/*
 * Holds one static, replaceable log sink for the push package. Messages sent before setLog, or
 * after setLog(null), are dropped.
 */
package com.lorlanex.android.push;

/**
 * Where the push module writes its log; nothing is written until a log is set.
 */
public class HqPushLog {
    private static ILog log;

    public interface ILog {
        void log(String tag, Throwable e);

        void log(String msg);
    }

    public static void setLog(ILog log) {
        HqPushLog.log = log;
    }

    static void log(String msg) {
        if (log != null) {
            log.log(msg);
        }
    }
}
