/*
 * Schedules and cancels a one-shot wake-up broadcast to NotificationReceiver at a given time of
 * day, using AlarmManager.setWindow. createAlarm and cancelAlarm build the same broadcast
 * PendingIntent: the same receiver, an action made from the package name, and request code 0. That
 * match is what lets cancelAlarm find and drop the alarm createAlarm set. createDayExerciseAlarm
 * feeds createAlarm a time two minutes ahead of now.
 */
package com.lorlanex.android.tiku.utils.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorlanex.android.tiku.receiver.NotificationReceiver;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.yy.android.educommon.log.YLog;

import java.util.Calendar;

public class AlarmUtils {
    /**
     * One day in milliseconds (86,400,000). It is added when today's target time has already
     * passed, and it fits in an int.
     */
    private static final int INTERVAL = 24 * 60 * 60 * 1000;
    /**
     * Width of the delivery window in ms: the system may fire the alarm at any moment from
     * startTime to 10 seconds after it.
     */
    private static final int DELAYTIME = 10 * 1000;
    /**
     * Schedules the alarm at the given time of day, moved to the next day if that time has passed.
     * @param hour
     * @param minute
     */
    public static void createAlarm(Context context,int hour,int minute)
    {
        Intent mAlarmIntent = new Intent(context, NotificationReceiver.class);
        String action = context.getPackageName() + ".DAY_EXERCISE_NOTIFICATION";
        mAlarmIntent.setAction(action);
        // The tracking hooks on each side of getBroadcast get the same context, request code,
        // intent and flags as the getBroadcast call, so change them together.
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, mAlarmIntent, 0);
        final PendingIntent piAlarm =
                PendingIntent.getBroadcast(context, 0, mAlarmIntent,0);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(piAlarm, context, 0, mAlarmIntent, 0);
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Calendar mPlanCalendar = Calendar.getInstance();
        mPlanCalendar.set(mPlanCalendar.HOUR_OF_DAY, hour);
        mPlanCalendar.set(mPlanCalendar.MINUTE, minute);
        mPlanCalendar.set(mPlanCalendar.SECOND, 0);
        mPlanCalendar.set(mPlanCalendar.MILLISECOND, 0);
        long startTime = mPlanCalendar.getTimeInMillis();
        // Example: a call at 21:30 for 20:00 gives today's 20:00, which has passed, so startTime
        // moves to 20:00 tomorrow.
        if (startTime < System.currentTimeMillis()) {
            startTime += INTERVAL;
        }
        long currentTime = System.currentTimeMillis();
        YLog.info(AlarmUtils.class,"start time is "+startTime+" and currentTime is "+currentTime);
        Log.e("TAG",
                "AlarmUtils createAlarm:"+startTime);
        // RTC_WAKEUP uses wall-clock time and wakes the device. The alarm fires once and does not
        // repeat on its own.
        am.setWindow(AlarmManager.RTC_WAKEUP,startTime,DELAYTIME,piAlarm);
    }

    public static void cancelAlarm(Context context){
        Log.e("TAG",
                "AlarmUtils cancelAlarm:");
        YLog.info(AlarmUtils.class,"cancel Alarm remind ");
        Intent mAlarmIntent = new Intent(context, NotificationReceiver.class);
        String action = context.getPackageName() + ".DAY_EXERCISE_NOTIFICATION";
        mAlarmIntent.setAction(action);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, mAlarmIntent, 0);
        PendingIntent piAlarm = PendingIntent.getBroadcast(context, 0,mAlarmIntent, 0);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(piAlarm, context, 0, mAlarmIntent, 0);
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // Removes any alarm whose PendingIntent matches this one. This intent is built exactly as
        // in createAlarm, so that alarm is the one removed.
        am.cancel(piAlarm);
    }

    /**
     * Schedules the daily exercise alarm two minutes from now.
     */
    public static void createDayExerciseAlarm(Context context){
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        // Minute may reach 60 or 61. Calendar is lenient by default, so a call at 14:59 asks for
        // minute 61 of hour 14, which rolls over to 15:01.
        createAlarm(context,instance.get(Calendar.HOUR_OF_DAY),instance.get(Calendar.MINUTE)+2);
    }



}
