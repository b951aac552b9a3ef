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
}
