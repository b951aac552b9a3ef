/*
 * Writes a calendar event through the CalendarContract provider. It takes the first calendar the
 * query returns and inserts the event there, then, when an alarm is wanted, inserts a reminder
 * tied to the new event's id. Finding no calendar or failing to insert the event throws, and the
 * caller must already hold the calendar permissions.
 */
package com.lorlanex.android.platform.utils.permission;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/** Adds events to the device's calendar (needs the calendar permissions). */
public class CalendarReminderUtils {

    /**
     * Adds the event to the first calendar on the device, with a reminder remindMinutes before the
     * start when hasAlarm; throws IllegalArgumentException when the device has no calendar.
     */
    public static void addCalendarEvent(Context context, String title, String description, long startTime,
                                        long endTime, int remindMinutes, boolean hasAlarm) {
        long calendarId = -1;
        // try-with-resources closes the cursor. With no sort order, the "first" calendar is
        // whichever one the provider lists first.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                calendarId = cursor.getLong(0);
            }
        }
        // -1 remains when the cursor was null or had no rows.
        if (calendarId < 0) {
            throw new IllegalArgumentException("no calendar on the device");
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        // Both times are milliseconds since the epoch, as DTSTART and DTEND expect.
        event.put(CalendarContract.Events.DTSTART, startTime);
        event.put(CalendarContract.Events.DTEND, endTime);
        event.put(CalendarContract.Events.HAS_ALARM, hasAlarm ? 1 : 0);
        // The provider requires a time zone for events that are not all-day.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (uri == null) {
            throw new IllegalArgumentException("the calendar took no event");
        }
        if (hasAlarm) {
            ContentValues reminder = new ContentValues();
            // The inserted event's URI ends in its row id, which ties the reminder to that event.
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
            // Minutes before the start; 15 alerts a quarter hour ahead.
            reminder.put(CalendarContract.Reminders.MINUTES, remindMinutes);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        }
    }
}
