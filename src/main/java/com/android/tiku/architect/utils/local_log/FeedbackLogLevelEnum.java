/*
 * Each constant is sent by its name as the form's level field.
 */
package com.android.tiku.architect.utils.local_log;

/** Kind of a report sent to the feedback service: a user's feedback or a crash. */
public enum FeedbackLogLevelEnum {
    FEEDBACK, CRASH
}
