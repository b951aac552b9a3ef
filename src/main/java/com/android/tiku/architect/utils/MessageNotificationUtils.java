/*
 * Drives one ongoing download notification through a single shared instance.
 * showDownloadNotification starts it at 0 of 100, updateProgress redraws it with the new value and
 * a percent text, and cancelNotification removes it. All three use the same ID, so each call
 * replaces the notification already shown. The shared builder carries the title and settings from
 * one call to the next.
 */
package com.android.tiku.architect.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.android.tiku.chrp.R;

/**
 * The notification that shows an update's download: its title, a progress bar from 0 to 100, and
 * its removal when the download ends.
 */
public class MessageNotificationUtils {
    private static final int ID = 0x7d01;
    private static final String CHANNEL = "download";
    private static MessageNotificationUtils sInstance;
    private final NotificationManager manager;
    /**
     * Reused across calls, so later updates keep the title set by showDownloadNotification.
     */
    private final NotificationCompat.Builder builder;

    private MessageNotificationUtils(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O on, a notification needs a channel; low importance means progress
            // updates make no sound.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
        }
        builder = new NotificationCompat.Builder(context, CHANNEL).setSmallIcon(R.mipmap.ic_launcher).setOngoing(true);
    }

    public static synchronized MessageNotificationUtils get(Context context) {
        if (sInstance == null) {
            // The application context is kept, so the long-lived instance holds no activity.
            sInstance = new MessageNotificationUtils(context.getApplicationContext());
        }
        return sInstance;
    }

    public void showDownloadNotification(String title) {
        builder.setContentTitle(title).setProgress(100, 0, false);
        manager.notify(ID, builder.build());
    }

    public void updateProgress(int progress) {
        // progress is read on a 0..100 scale, e.g. 42 fills the bar to 42% and shows "42%".
        builder.setProgress(100, progress, false).setContentText(progress + "%");
        manager.notify(ID, builder.build());
    }

    public void cancelNotification() {
        manager.cancel(ID);
    }
}
