/*
 * Handles the kick-out broadcast: it parses the message JSON into a MsgInfo and then tells the
 * user in one of two ways. With a top activity it uses a dialog wrapper; with no activity, or when
 * building the dialog throws, it posts an ongoing notification. KickOffChecker.onKickOut runs
 * after either path. The logout work itself (metrics, the LogicMessage on the EventBus,
 * TikuApp.onLogout) runs only from the dialog's click callbacks, so the notification path does
 * none of it here.
 */
package com.lorlanex.android.tiku.kickoff;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.zaltenex.newclass.message.LogicMessage;
import com.zaltenex.newclass.message.LogicType;
import com.google.gson.Gson;
import com.lorlanex.android.account.entity.MsgInfo;
import com.lorlanex.android.account.ui.widget.MsgInfoDialogWrapper;
import com.lorlanex.android.platform.metrics.AppMetrics;
import com.lorlanex.android.platform.utils.ActivitiesStack;
import com.lorlanex.android.tiku.Constants;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.ui.browse.BrowseActivity;
import com.lorlanex.android.tiku.ui.home.HomeActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

public class KickOffReceiver extends BroadcastReceiver {

    /**
     * Fixed ID, so each new kick-out notification replaces the previous one instead of stacking.
     */
    private static final int NOTIFICATION_ID = 99;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Lets the analytics SDK record the broadcast before any filtering, so it runs for every
        // action received.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // Only this action is handled; any other intent ends after tracking.
        if ("zaltenex.intent.action_KICK_OUT".equals(intent.getAction())) {
            String msgJson = intent.getStringExtra("kick_out_msg");
            MsgInfo msgInfo = null;
            try {
                // A null, empty or malformed extra gives null or an exception, and both end in the
                // early return below, so neither a notice nor onKickOut happens.
                msgInfo = new Gson().fromJson(msgJson, MsgInfo.class);
            } catch (Exception e) {
                YLog.error(this, "analyzeKickDialog: ", e);
            }
            if (msgInfo == null) {
                return;
            }
            // The top activity from the app's own stack decides the path: with one, a dialog;
            // without one, a notification.
            final Activity activity = ActivitiesStack.getInstance().getTopActivity();
            if (activity != null) {
                try {
                    // Any exception while building the dialog falls back to the notification with
                    // the same message text.
                    showKickDialog(activity, msgInfo);
                } catch (Exception e) {
                    //异常时使用通知栏展示提示信息
                    showKickNotification(context, msgInfo.msg);
                }
            } else {
                showKickNotification(context, msgInfo.msg);
            }
            // Runs once per parsed message, whichever way the user was told.
            KickOffChecker.getInstance().onKickOut();
        }
    }

    private void sendLogoutEvent(Context context) {
        // Reports the logout for the user id still stored, then posts an ON_LOGOT LogicMessage to
        // subscribers on the default EventBus.
        AppMetrics.getInstance().onLogout(Constants.getUserId(context));
        // 发送退出登陆的消息
        LogicMessage message = LogicMessage.obtain(LogicType.ON_LOGOT);
        EventBus.getDefault().post(message);
    }

    private void showKickNotification(Context context, String msg) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The package's own launch intent, so tapping the notification reopens the app at its
        // entry screen.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The hook calls around PendingIntent.getActivity and notify get the same arguments as the
        // real calls so the analytics SDK can match them; FLAG_IMMUTABLE is required for
        // PendingIntents on recent Android versions.
        PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // Defaults of -1 turn on all default sound, vibration and lights; maximum priority with a
        // full-screen intent asks for an immediate display, and ongoing with auto-cancel off keeps
        // the entry in the shade after a tap.
        Notification notification = new NotificationCompat.Builder(context, "tiku_message_push_channel")
                .setDefaults(-1)
                .setContentTitle(context.getString(R.string.tiku_app_name))
                .setContentText(msg)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent,true)
                .setAutoCancel(false)
                .setOngoing(true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_tiku_launcher)
                .build();

        notificationManager.notify(NOTIFICATION_ID, notification);
        PushAutoTrackHelper.onNotify(notificationManager, NOTIFICATION_ID, notification);
    }

    private void showKickDialog(final Activity activity, MsgInfo msgInfo) {
        if (activity != null) {

            // Builds the dialog wrapper with the message and attaches the two click handlers; both
            // use the activity captured here and start the next screen through its application
            // context.
            final MsgInfoDialogWrapper dialogWrapper = new MsgInfoDialogWrapper(activity);
            dialogWrapper.setMsgInfo(msgInfo);
            dialogWrapper.setClickListener(new MsgInfoDialogWrapper.DialogWrapperClickListener() {
                @Override
                public void onPositiveClick() {
                    // Order on confirm: logout event and metrics, app-level logout, then the home
                    // screen.
                    sendLogoutEvent(activity);
                    TikuApp.getInstance().onLogout();
                    HomeActivity.start(activity.getApplicationContext());
                }

                @Override
                public void onUrlClick(String url) {
                    // The logout event is sent for every link click; with a URL only the browser
                    // screen opens and TikuApp.onLogout is not called, while a null or empty URL
                    // behaves like the positive button.
                    sendLogoutEvent(activity);
                    if (!TextUtils.isEmpty(url)) {
                        BrowseActivity.start(activity.getApplicationContext(), url);
                    } else {
                        TikuApp.getInstance().onLogout();
                        HomeActivity.start(activity.getApplicationContext());
                    }
                }
            });
        }
    }

}
