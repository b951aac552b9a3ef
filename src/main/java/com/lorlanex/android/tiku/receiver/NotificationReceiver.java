/*
 * Builds both action names from the app's package name and acts only on the day-exercise one. The
 * reminder's title and content come from string resources, and the click action handed to
 * NotificationOperation is the package name plus .DAY_EXERCISE_DAKA_REMIND, so the two names
 * always share the same prefix.
 */
package com.lorlanex.android.tiku.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.utils.alarm.NotificationOperation;

/**
 * Takes the day-exercise alarm (AlarmUtils) and shows its reminder; tapping the reminder goes to
 * NotificationClickReceiver.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ((context.getPackageName() + ".DAY_EXERCISE_NOTIFICATION").equals(intent.getAction())) {
            NotificationOperation.showNotification(context, context.getString(R.string.day_exercise_remind_title),
                    context.getString(R.string.day_exercise_remind_content), null,
                    context.getPackageName() + ".DAY_EXERCISE_DAKA_REMIND");
        }
    }
}
