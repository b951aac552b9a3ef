/*
 * Formats a millisecond instant as a 24-hour hour:minute string in the device's default time zone.
 */
package com.zaltenex.ghost.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the live class shows them.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /** The time of day of an instant (milliseconds), as 09:05. */
    public static String formatTime(long time) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(time));
    }
}
