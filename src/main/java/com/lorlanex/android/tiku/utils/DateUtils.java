package com.lorlanex.android.tiku.utils;

import java.util.Calendar;

public class DateUtils {
    /** One hour in milliseconds. */
    public static final long hour = 60 * 60 * 1000L;


    /** Whether both fall on the same calendar day. */
    public static boolean sameDate(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** A play position as "mm:ss", or "hh:mm:ss" from an hour on. */
    public static String generateTime(long ms) {
        long s = ms / 1000;
        return s >= 3600 ? String.format(java.util.Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(java.util.Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** The day of the time as "yyyyMMdd". */
    public static String getYYYYMMDDStingDate(long time) {
        return new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date(time));
    }
}
