// Stand-in for the unserved haibin CalendarView library: the settings and listeners the views of one calendar share.
package com.haibin.calendarview;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

final class CalendarViewDelegate {

    /** Month view modes: all days of the weeks shown, only the days of the month, or only the month's rows. */
    static final int MODE_ALL_MONTH = 0;
    static final int MODE_ONLY_CURRENT_MONTH = 1;
    static final int MODE_FIT_MONTH = 2;

    private int monthViewShowMode = MODE_ALL_MONTH;
    private int weekStart = java.util.Calendar.SUNDAY;
    private final int calendarPadding;
    private final int calendarItemHeight;
    private final int weekTextSize;
    private int schemeThemeColor = 0xFF4A90E2;
    private int weekTextColor = 0xFF333333;
    private final int dayTextSize;
    private int maxMultiSelectSize = Integer.MAX_VALUE;
    private final Calendar currentDay = CalendarUtil.today();
    private Calendar minDate;
    private Calendar maxDate;
    Class<? extends BaseMonthView> mMonthViewClass;

    final Map<String, Calendar> mSchemeDatesMap = new HashMap<>();
    final Map<String, Calendar> mSelectedCalendars = new HashMap<>();
    Calendar mSelectedCalendar;
    CalendarView.OnCalendarInterceptListener mCalendarInterceptListener;
    CalendarView.OnCalendarMultiSelectListener mCalendarMultiSelectListener;
    CalendarView.OnInnerDateSelectedListener mInnerListener;
    CalendarView.OnCalendarSelectListener mCalendarSelectListener;

    /**
     * Padding, item height and text sizes are fixed here, and weekStart keeps its Sunday default
     * with no setter. The library takes these values from the calendar's XML attributes and lets
     * the app change the week start.
     */
    CalendarViewDelegate(Context context) {
        calendarPadding = 0;
        calendarItemHeight = CalendarUtil.dipToPx(context, 56);
        weekTextSize = CalendarUtil.dipToPx(context, 12);
        dayTextSize = CalendarUtil.dipToPx(context, 14);
    }

    int getMonthViewShowMode() {
        return monthViewShowMode;
    }

    void setMonthViewShowMode(int mode) {
        monthViewShowMode = mode;
    }

    int getWeekStart() {
        return weekStart;
    }

    int getCalendarPadding() {
        return calendarPadding;
    }

    int getCalendarItemHeight() {
        return calendarItemHeight;
    }

    int getSchemeThemeColor() {
        return schemeThemeColor;
    }

    int getWeekTextSize() {
        return weekTextSize;
    }

    int getWeekTextColor() {
        return weekTextColor;
    }

    int getDayTextSize() {
        return dayTextSize;
    }

    int getMaxMultiSelectSize() {
        return maxMultiSelectSize;
    }

    /** Today. */
    Calendar getCurrentDay() {
        return currentDay;
    }

    void setRange(Calendar min, Calendar max) {
        minDate = min;
        maxDate = max;
    }

    /** Whether the day lies within the calendar's range (no bound set: any day). */
    boolean isInRange(Calendar calendar) {
        return (minDate == null || calendar.compareTo(minDate) >= 0)
                && (maxDate == null || calendar.compareTo(maxDate) <= 0);
    }

    /** Gives the days of a view the marks the app set for them. */
    void applySchemes(Iterable<Calendar> days) {
        for (Calendar day : days) {
            Calendar marked = mSchemeDatesMap.get(day.toString());
            if (marked != null) {
                day.mergeScheme(marked);
            } else {
                day.clearScheme();
            }
        }
    }
}
