/*
 * Reacts only to the notification-clicked action and forwards the intent's data URI, title,
 * content and campaign data to PushMessageHandler.openNotificationPage; every other broadcast is
 * ignored.
 */
package com.lorlanex.android.tiku.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Opens the page of a push notification the user taps (the intent PushMessageHandler builds). */
public class EduPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.lorlanex.android.push.ACTION_NOTIFICATION_CLICKED".equals(intent.getAction())) {
            // The campaign data is read back as a Serializable and cast, so it must have been put
            // as PushMessageSfData or be absent.
            PushMessageHandler.openNotificationPage(context, intent.getDataString(),
                    intent.getStringExtra("extra_msg_title"), intent.getStringExtra("extra_msg_content"),
                    (PushMessageSfData) intent.getSerializableExtra("extra_msg_sf_data"));
        }
    }
}
