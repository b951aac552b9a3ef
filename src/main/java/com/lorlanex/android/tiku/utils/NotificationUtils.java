/*
 * Creates the app's notification channel and gives access to the NotificationManager. On Android 8
 * and later, createChannels has to run before notifications are posted on CHANNEL_PUSH.
 */
package com.lorlanex.android.tiku.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The notification channels of the app; push messages post on "tiku_message_push_channel".
 */
public class NotificationUtils {
    public static final String CHANNEL_PUSH = "tiku_message_push_channel";

    public static NotificationManager get(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void createChannels(Context context) {
        // Channels exist only from Android 8 on; earlier systems post without one, so nothing is
        // done there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            get(context).createNotificationChannel(new NotificationChannel(CHANNEL_PUSH, "消息推送",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
