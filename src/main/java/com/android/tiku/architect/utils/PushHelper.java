/*
 * Turns one push message string into a system notification. handleMessage parses the message into
 * a PushDataBean, drops it unless its data passes check(), and builds a broadcast intent to
 * TikuReceiver carrying the url and msgId. The notification wraps that intent in a PendingIntent,
 * so a tap delivers the broadcast rather than opening a screen directly.
 */
package com.android.tiku.architect.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.android.tiku.architect.model.PushDataBean;
import com.android.tiku.architect.receiver.TikuReceiver;
import com.android.tiku.chrp.R;

/**
 * Shows a pushed message (evType 0) as a notification; tapping it sends TikuReceiver the link the
 * message carries: a web page (OPEN_H5) or a page of the app (APP_REDIRECT).
 */
public class PushHelper {
    private static final String CHANNEL = "push";
    private final Context context;
    private final String message;

    public PushHelper(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public void handleMessage(String msgId) {
        PushDataBean bean = PushDataBean.create(message);
        // A message that doesn't parse, has no data or fails check() shows nothing.
        if (bean == null || bean.data == null || !bean.data.check()) {
            return;
        }
        PushDataBean.PushData data = bean.data;
        Intent intent = new Intent(context, TikuReceiver.class);
        // Any url starting with "http", "https" included, is treated as a web page; anything else
        // is treated as an in-app redirect.
        intent.setAction(data.url.startsWith("http") ? "com.android.tiku.action.OPEN_H5" : "com.android.tiku.action.APP_REDIRECT");
        intent.putExtra("url", data.url);
        intent.putExtra("msgId", msgId);
        // The msgId's hash serves as both the PendingIntent request code and the notification id.
        // Distinct messages therefore keep separate notifications and extras, a repeated msgId
        // replaces its earlier notification, and a null msgId uses id 0.
        int id = msgId == null ? 0 : msgId.hashCode();
        // FLAG_UPDATE_CURRENT puts the new extras into an existing PendingIntent with the same
        // code; FLAG_IMMUTABLE keeps the receiving side from changing the intent.
        PendingIntent pending = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // setAutoCancel removes the notification once it is tapped.
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(data.title)
                .setContentText(data.content)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build());
    }
}
