/*
 * Handles taps on the daily exercise reminder: only a broadcast whose action is the package name
 * plus ".DAY_EXERCISE_DAKA_REMIND" opens anything, and other actions are ignored. If the app
 * process is alive, it starts the starter and home activities as one back stack. Otherwise it
 * starts the package's launch activity and passes the broadcast's extras along.
 */
package com.lorlanex.android.tiku.utils.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorlanex.android.tiku.activity.AppStarterActivity;
import com.lorlanex.android.tiku.ui.home.HomeActivity;
import com.lorlanex.android.tiku.utils.AppUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.yy.android.educommon.log.YLog;

public class NotificationClickReceiver extends BroadcastReceiver {
    private static final String EXTRA_PRIVATE_INFOS = "extra_private_infos";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String action_dayExercise = context.getPackageName() + ".DAY_EXERCISE_DAKA_REMIND";
        if(action_dayExercise.equals(intent.getAction())){
            if(AppUtils.isAppAlive(context)){
                YLog.info(NotificationClickReceiver.class,"app is alive========");
                Intent starterActivity = new Intent(context, AppStarterActivity.class);
                starterActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent homeActivity = new Intent(context, HomeActivity.class);
                homeActivity.putExtra(
                        "extra_tab",
                        0
                );
                // startActivities stacks homeActivity (tab 0) on top of starterActivity, so home
                // is shown and back returns to the starter. The first intent carries NEW_TASK
                // because a receiver context has no task of its own.
                context.startActivities(new Intent[]{starterActivity,homeActivity});
            }else {
                YLog.info(NotificationClickReceiver.class,"app is not alive**********");
                launchApp(context,intent);
            }
        }

    }

    private void launchApp(Context context,Intent intent){
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        // Start in a new task, bringing an existing task of the app to the front
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // All extras of the tapped broadcast, including the payload that NotificationOperation
        // stores, travel as one bundle under this key for the launched activity.
        launchIntent.putExtra("zaltenex.intent.extra.LAUNCH_BUNDLE",intent.getExtras());
        context.startActivity(launchIntent);
    }
}
