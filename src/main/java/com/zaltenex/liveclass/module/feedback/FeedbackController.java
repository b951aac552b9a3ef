/*
 * Both static methods have empty bodies, so callers may invoke them in any order and any number of
 * times.
 */
package com.zaltenex.liveclass.module.feedback;

/**
 * Listens for the student's problem reports while a class is open. Reports go with the class log
 * to the feedback service, which is not reachable here, so there is nothing to listen for.
 */
public class FeedbackController {
    public static void startListening() {
    }

    public static void stopListening() {
    }
}
