// Stand-in for the unserved IBM WMQTT client (with the push extensions the tree uses): the trace log, written to the logger the app sets.
package com.ibm.mqtt;

public final class Trace {
    private static volatile ILogger logger;

    private Trace() {
    }

    public static void setLogger(ILogger l) {
        logger = l;
    }

    public static void log(int priority, String message) {
        ILogger l = logger;
        if (l != null) {
            l.log(priority, message);
        }
    }
}
