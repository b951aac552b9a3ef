/*
 * Formats a count of seconds as clock-style text with ASCII digits.
 */
package com.lorsato.common.util;

import android.content.Context;

import java.util.Locale;

/**
 * Time as the app shows it.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** A duration given in seconds, as 05:07 or, from an hour on, 1:05:07. */
    public static String formatDuration(Context context, long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Examples: 3725 s gives 1:02:05 and 65 s gives 01:05. Negative input shows 00:00, and
        // hours are never zero-padded.
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
