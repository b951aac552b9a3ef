/*
 * Callbacks for the push channel's events: a notification arriving or being tapped, a through
 * message arriving, and registration ending with a device id.
 */
package com.lorlanex.android.push;

import android.content.Context;

/**
 * Receives what the push channel delivers.
 */
public interface IPushMessageHandleListener {
    void onNotificationMessageArrived(Context context, String type, String repMsg, String pushId, boolean isLocalNotification);

    void onThroughMessageArrived(Context context, String type, String repMsg, String pushId);

    void onNotificationMessageClicked(Context context, String type, String repMsg, String pushId);

    void onRegisterSuccess(Context context, String deviceId);
}
