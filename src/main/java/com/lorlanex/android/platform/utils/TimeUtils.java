/*
 * Date helpers that build a new SimpleDateFormat per call, in the default locale and time zone, so
 * no formatter is shared between threads.
 */
package com.lorlanex.android.platform.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and durations as the screens show them. Weeks run Monday to Sunday.
 */
public class TimeUtils {
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** A duration in milliseconds as 01:05, or from an hour on 1:01:05. */
    public static String formatDuration(long millis) {
        // Whole seconds only, and negatives become 0: 65,000 ms gives "01:05", 3,665,000 ms gives
        // "1:01:05".
        long seconds = Math.max(0, millis / 1000);
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** 周一 … 周日 for the day of the week of date. */
    public static String getWeekDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar numbers Sunday as 1, so entry 0 is Sunday's.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** The date text read with pattern, or null when it does not fit the pattern. */
    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean isToday(Date date) {
        // Compares calendar days as text in the default time zone, so the time of day does not
        // matter.
        return date != null && format(date, "yyyy-MM-dd").equals(format(new Date(), "yyyy-MM-dd"));
    }

    /** This week's Monday, formatted with pattern. */
    public static String getFirstDayOfWeek(String pattern) {
        return format(dayOfThisWeek(0), pattern);
    }

    /** This week's Sunday, formatted with pattern. */
    public static String getLastDayOfWeek(String pattern) {
        return format(dayOfThisWeek(6), pattern);
    }

    private static Date dayOfThisWeek(int daysAfterMonday) {
        Calendar calendar = Calendar.getInstance();
        // Days since Monday: Monday (2) gives 0, Sunday (1) gives 6, Saturday (7) gives 5,
        // whatever day the locale starts its week on.
        int sinceMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, daysAfterMonday - sinceMonday);
        // The time of day stays the current one; only the date moves.
        return calendar.getTime();
    }
}
