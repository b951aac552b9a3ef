/*
 * Forwards log lines and errors to one shared logger, if any is set.
 */
package com.android.tiku.architect.net.dns;

/**
 * The log of the DNS service: lines and errors go to the logger the Application sets (none: dropped).
 */
public final class DnsLog {

    public interface ILog {
        void info(String log);

        void error(Throwable throwable);
    }

    private static volatile ILog logger;

    private DnsLog() {
    }

    public static void setLogger(ILog log) {
        logger = log;
    }

    public static void log(String msg) {
        // Reading the volatile field once into a local keeps a concurrent setLogger(null) from
        // clearing it between the null check and the call.
        ILog l = logger;
        if (l != null) l.info(msg);
    }

    public static void log(Throwable e) {
        ILog l = logger;
        if (l != null) l.error(e);
    }
}
