/*
 * Formats durations the way the live class shows them: minutes and seconds, with hours added once
 * they are needed.
 */
package com.zaltenex.ghost.utils;

import java.util.Locale;

/**
 * Time as the live class shows it.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** A duration in milliseconds as 05:07, or from an hour on 1:05:07. */
    public static String formatDuration(long millis) {
        // Negative input becomes 0. For example 3,907,000 ms is 3907 s, which is 1 h 5 min 7 s and
        // is shown as 1:05:07.
        long seconds = Math.max(0, millis / 1000);
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        // Below one hour the minutes are padded to two digits, so 65,000 ms shows as 01:05.
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
