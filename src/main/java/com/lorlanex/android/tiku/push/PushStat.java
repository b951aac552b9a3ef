/*
 * Forwards push received and clicked events to the HqPushManager reporter, keyed by message id
 * only; the context and pushId parameters are not used.
 */
package com.lorlanex.android.tiku.push;

import android.content.Context;

import com.lorlanex.android.push.HqPushManager;

public class PushStat {

    public static void reportReceived(Context context, String msgId, String pushId) {
        HqPushManager.getInstance().getPushReporter().reportReceived(msgId);
    }

    public static void reportClicked(Context context, String msgId, String pushId) {
        HqPushManager.getInstance().getPushReporter().reportClicked(msgId);
    }
}
