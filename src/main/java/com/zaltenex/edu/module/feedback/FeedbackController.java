/*
 * A static switch and a report entry point, with no instance state.
 */
package com.zaltenex.edu.module.feedback;

/**
 * Sends the class log when asked; feedback is switched off while a class is open.
 * No log server is reachable here, so a report answers "not sent".
 */
public class FeedbackController {
    private static boolean enabled = true;

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    public static void reportClassLog(FeedbackCallback callback, String description) {
        // A null callback is skipped; otherwise the result is delivered at once on the caller's
        // thread.
        if (callback != null) {
            callback.onResult(false);
        }
    }
}
