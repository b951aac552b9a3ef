package com.zaltenex.liveclass.module.feedback;

/**
 * Listens for the student's problem reports while a class is open. Reports go with the class log
 * to the feedback service, which is not reachable here, so listening only marks the class open.
 */
public class FeedbackController {
    private static boolean listening;

    public static void startListening() {
        listening = true;
    }

    public static void stopListening() {
        listening = false;
    }
}
