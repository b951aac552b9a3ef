/*
 * Posts one app notification with a title, text and a custom heads-up layout. Tapping it sends a
 * broadcast to NotificationClickReceiver carrying the caller's action and a serializable payload.
 * Every call uses the same notification id and request code. A new call therefore replaces the
 * notification on screen, and for the same action it updates the extras of the pending click
 * broadcast instead of adding a second one.
 */
package com.lorlanex.android.tiku.utils.alarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.utils.NotificationUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.umeng.socialize.utils.ContextUtil;

import java.io.Serializable;

import javax.annotation.Nonnull;

public class NotificationOperation {
    /**
     * Bundle key for the payload; NotificationClickReceiver declares the same string.
     */
    public static final String EXTRA_PRIVATE_INFOS = "extra_private_infos";

    /**
     * Fixed id: each call to showNotification replaces whatever notification was shown under it.
     */
    private static final int TNID = 1003;


    public static void showNotification(Context context,String contentTitle, String content, Serializable privateInfos,@Nonnull String action){
        NotificationManager nm = getNm(context);
        // On Android 8 and later the notification appears only if a channel with this id exists.
        NotificationCompat.Builder builder = new NotificationCompat
                .Builder(context, "tiku_message_push_channel");


        Intent clickReceiver = new Intent(context, NotificationClickReceiver.class);
        clickReceiver.setAction(action);
        Bundle serializableBundle = new Bundle();
        Log.e("TAG",
                "NotificationOperation showNotification serializableBundle: "+ privateInfos);
        serializableBundle.putSerializable(EXTRA_PRIVATE_INFOS, privateInfos);
        clickReceiver.putExtras(serializableBundle);

        // PendingIntent fired when the notification is clicked
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, clickReceiver, PendingIntent.FLAG_UPDATE_CURRENT);
        // PendingIntents with different actions stay separate. For the same action,
        // FLAG_UPDATE_CURRENT keeps the existing one but swaps in the new extras, so a tap
        // delivers the latest payload.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context,0,clickReceiver, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(contentIntent, context, 0, clickReceiver, PendingIntent.FLAG_UPDATE_CURRENT);
        // The heads-up view is a RemoteViews layout filled with the same title and text as the
        // standard view.
        RemoteViews mRemoteView_headerup = new RemoteViews(ContextUtil.getPackageName(), R.layout.notification_custom_headerup_layout);
        //headerup view
        mRemoteView_headerup.setTextViewText(R.id.notification_title, contentTitle);
        mRemoteView_headerup.setTextViewText(R.id.notification_content, content);
        // Priority 1 is PRIORITY_HIGH, which systems before Android 8 need in order to show the
        // heads-up view.
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(contentTitle)
                .setPriority(1)
                .setCustomHeadsUpContentView(mRemoteView_headerup)
                .setContentText(content)
                .setContentIntent(contentIntent);
        Notification notification = builder.build();
        // Auto-cancel removes the notification from the shade once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        nm.notify(TNID, notification);
        PushAutoTrackHelper.onNotify(nm,TNID,notification);
    }

    private static NotificationManager getNm (Context context){
        return NotificationUtils.get(context);
    }
}
