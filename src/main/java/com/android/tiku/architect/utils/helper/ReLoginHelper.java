/*
 * Schedules a one-shot alarm that later starts BackgroundMultiTaskService, passing the last login
 * time and a force flag in the intent extras. The two-argument overload passes false as the retry
 * flag.
 */
package com.android.tiku.architect.utils.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.android.tiku.architect.service.BackgroundMultiTaskService;

import java.util.concurrent.TimeUnit;

@Deprecated
public class ReLoginHelper {
    /**
     * With this fixed request code and FLAG_UPDATE_CURRENT, every call reuses one PendingIntent
     * with the newest extras, and AlarmManager.set replaces any alarm already scheduled for it.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * 12 hours is 43,200,000 ms, which fits in an int.
     */
    public static final int EXPIRE_TIME = (int) TimeUnit.HOURS.toMillis(12L);
    /**
     * One minute, in milliseconds.
     */
    public static final int RETRY_TIME = 60000;

    private Context mContext;

    public ReLoginHelper(Context context) {
        mContext = context;
    }

    /**
     * 用于定时自动登录
     *
     * @param lastLoginTime
     */
    @Deprecated
    public void startLoginByAlarm(long lastLoginTime, long triggerTime, boolean isRetry) {
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(mContext, BackgroundMultiTaskService.class);
        intent.putExtra("lastLoginTime", lastLoginTime);
        intent.putExtra("force", isRetry);
        PendingIntent pendingIntent = PendingIntent.getService(mContext, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // ELAPSED_REALTIME counts from boot, but it does not wake the device. A triggerTime of
        // 60000 therefore fires one minute after the call, or at the next wake if the device is
        // asleep.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + triggerTime, pendingIntent);
    }

    @Deprecated
    public void startLoginByAlarm(long lastLoginTime, long delay) {
        this.startLoginByAlarm(lastLoginTime, delay, false);
    }
}
