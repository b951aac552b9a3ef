/*
 * Works on the calendar view's Calendar days, comparing each day's time in milliseconds with local
 * midnights built by startOfDay. getSignStatus, isFutureDay and isMakeUpDay simply call
 * getSchemeType, isFuture and canMakeUp.
 */
package com.lorlanex.android.tiku.ui.dayexercise.util;

import com.haibin.calendarview.Calendar;

import java.util.List;

/**
 * Reads a day of the daily practice calendar: its sign-in state (the type of its first scheme:
 * 100 signed, 101 streak, 102 made up, 104 missed; 0 none) and where it lies against today.
 */
public class DayExerciseCalendarUtil {

    public static int getSchemeType(Calendar calendar) {
        List<Calendar.Scheme> schemes = calendar.getSchemes();
        // A null or empty scheme list gives 0; only the first scheme is read.
        return schemes == null || schemes.isEmpty() ? 0 : schemes.get(0).getType();
    }

    public static int getSignStatus(Calendar calendar) {
        return getSchemeType(calendar);
    }

    /** Whether the day comes after today. */
    public static boolean isFuture(Calendar calendar) {
        // Compared with tomorrow's midnight, so any moment of today is not future.
        return calendar.getTimeInMillis() >= startOfDay(1);
    }

    public static boolean isFutureDay(Calendar calendar) {
        return isFuture(calendar);
    }

    /** A missed day can be made up while it is in the past (not today). */
    public static boolean canMakeUp(Calendar calendar) {
        // Compared with today's midnight, so yesterday at 23:00 qualifies but today at 00:00 does
        // not.
        return calendar.getTimeInMillis() < startOfDay(0);
    }

    public static boolean isMakeUpDay(Calendar calendar) {
        return canMakeUp(calendar);
    }

    /**
     * Shifts today by daysFromToday and zeroes the time in the default time zone: 0 gives today's
     * midnight, 1 tomorrow's.
     */
    private static long startOfDay(int daysFromToday) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, daysFromToday);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
