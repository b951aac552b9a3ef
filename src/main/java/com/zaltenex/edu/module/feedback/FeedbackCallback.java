/*
 * Receives one success flag when a log report finishes.
 */
package com.zaltenex.edu.module.feedback;

public interface FeedbackCallback {
    void onResult(boolean success);
}
