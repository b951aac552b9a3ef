/*
 * Checks TimeUtils: duration formatting, weekday names, parsing and formatting dates, the today
 * check, and the bounds of the current week. The week test parses the formatted first and last
 * days back into Calendars to test their weekdays and distance.
 */
package com.lorlanex.android.platform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

public class TimeUtilsTest {
    @Test
    public void formatsDurations() {
        // Traced: 59,999 ms drops the partial second to 00:59; 3,665,000 ms is 1 h 1 min 5 s,
        // shown with an unpadded hour; a negative value shows as 00:00.
        assertEquals("02:00", TimeUtils.formatDuration(120_000));
        assertEquals("00:59", TimeUtils.formatDuration(59_999));
        assertEquals("1:01:05", TimeUtils.formatDuration(3_665_000));
        assertEquals("00:00", TimeUtils.formatDuration(-5));
    }

    @Test
    public void namesWeekDays() {
        // 1 January 2024 fell on a Monday and 7 January on a Sunday.
        assertEquals("周一", TimeUtils.getWeekDay(TimeUtils.parse("2024-01-01", "yyyy-MM-dd")));
        assertEquals("周日", TimeUtils.getWeekDay(TimeUtils.parse("2024-01-07", "yyyy-MM-dd")));
    }

    @Test
    public void parsesFormatsAndTellsToday() {
        assertNull(TimeUtils.parse("not a date", "yyyy-MM-dd"));
        assertEquals("2024-03", TimeUtils.format(TimeUtils.parse("2024-03-09", "yyyy-MM-dd"), "yyyy-MM"));
        assertTrue(TimeUtils.isToday(new Date()));
        assertFalse(TimeUtils.isToday(new Date(System.currentTimeMillis() - 2 * 86_400_000L)));
        // A null date is not today.
        assertFalse(TimeUtils.isToday(null));
    }

    @Test
    public void weekRunsMondayToSunday() {
        Calendar monday = Calendar.getInstance();
        monday.setTime(TimeUtils.parse(TimeUtils.getFirstDayOfWeek("yyyy-MM-dd"), "yyyy-MM-dd"));
        Calendar sunday = Calendar.getInstance();
        sunday.setTime(TimeUtils.parse(TimeUtils.getLastDayOfWeek("yyyy-MM-dd"), "yyyy-MM-dd"));
        assertEquals(Calendar.MONDAY, monday.get(Calendar.DAY_OF_WEEK));
        assertEquals(Calendar.SUNDAY, sunday.get(Calendar.DAY_OF_WEEK));
        // The extra hour absorbs a daylight-saving shift inside the week, so the integer division
        // by a day still gives 6 whether the span is 143, 144 or 145 hours.
        assertEquals(6, (sunday.getTimeInMillis() - monday.getTimeInMillis() + 3_600_000L) / 86_400_000L);
        // Today is never before this week's Monday.
        assertFalse(new Date().before(monday.getTime()));
    }
}
