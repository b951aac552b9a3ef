// Stand-in for the unserved haibin CalendarView library: date arithmetic and the days a month view shows.
package com.haibin.calendarview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

final class CalendarUtil {

    private CalendarUtil() {
    }

    static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static java.util.Calendar toJava(Calendar calendar) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        return c;
    }

    private static Calendar fromJava(java.util.Calendar c) {
        Calendar calendar = new Calendar();
        calendar.setYear(c.get(java.util.Calendar.YEAR));
        calendar.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        return calendar;
    }

    static Calendar getPreCalendar(Calendar calendar) {
        java.util.Calendar c = toJava(calendar);
        c.add(java.util.Calendar.DAY_OF_MONTH, -1);
        return fromJava(c);
    }

    static Calendar getNextCalendar(Calendar calendar) {
        java.util.Calendar c = toJava(calendar);
        c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        return fromJava(c);
    }

    /** The day of the week: 0 for Sunday to 6 for Saturday. */
    static int getWeekFormCalendar(Calendar calendar) {
        return toJava(calendar).get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    /** How many days of the previous month open the first row; weekStart is 1 (Sunday), 2 (Monday) or 7 (Saturday). */
    static int getMonthViewStartDiff(int year, int month, int weekStart) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int dayOfWeek = c.get(java.util.Calendar.DAY_OF_WEEK);
        return (dayOfWeek - weekStart + 7) % 7;
    }

    static int getMonthDaysCount(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** The row (from 1) of the day in its month's view. */
    static int getWeekFromDayInMonth(Calendar calendar, int weekStart) {
        int diff = getMonthViewStartDiff(calendar.getYear(), calendar.getMonth(), weekStart);
        return (calendar.getDay() + diff - 1) / 7 + 1;
    }

    /**
     * The days of a month view: whole weeks from the one holding the 1st to the one holding the
     * last day, each day told whether it is of this month and whether it is today.
     */
    static List<Calendar> initCalendarForMonthView(int year, int month, Calendar today, int weekStart) {
        int diff = getMonthViewStartDiff(year, month, weekStart);
        int count = getMonthDaysCount(year, month);
        // The list holds only the weeks the month spans, 28 to 42 days, where the library's month
        // list always has 42. For example, a 28-day February that starts on the week's first day
        // gives diff 0, so (0 + 28 + 6) / 7 * 7 = 28 cells.
        int cells = (diff + count + 6) / 7 * 7;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, -diff);
        List<Calendar> items = new ArrayList<>(cells);
        for (int i = 0; i < cells; i++) {
            Calendar day = fromJava(c);
            day.setCurrentMonth(day.getYear() == year && day.getMonth() == month);
            day.setCurrentDay(day.equals(today));
            items.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return items;
    }

    /** The seven days of the week that holds the given day. */
    static List<Calendar> initCalendarForWeekView(Calendar calendar, Calendar today, int weekStart) {
        java.util.Calendar c = toJava(calendar);
        int back = (c.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
        c.add(java.util.Calendar.DAY_OF_MONTH, -back);
        List<Calendar> items = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            Calendar day = fromJava(c);
            day.setCurrentMonth(day.getMonth() == calendar.getMonth());
            day.setCurrentDay(day.equals(today));
            items.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return items;
    }

    static Calendar today() {
        Calendar today = fromJava(java.util.Calendar.getInstance());
        today.setCurrentDay(true);
        return today;
    }
}
