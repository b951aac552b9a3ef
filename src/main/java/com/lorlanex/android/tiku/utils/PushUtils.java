/*
 * Wraps HQPushClient for the app's push. register restarts the push service through TikuApp and
 * then binds the signed-in user's id, unregister stops it, and subscribe joins an exam's topic.
 */
package com.lorlanex.android.tiku.utils;

import android.content.Context;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.push.HQPushClient;

/** Turns the app's push on (for the signed-in user) and off, and subscribes it to an exam's messages. */
public class PushUtils {

    public static void register(Context context) {
        TikuApp.getInstance().restartPush();
        // Push restarts for everyone; only a signed-in user's id is bound to it.
        if (UserHelper.isLogined(context)) {
            HQPushClient.bindUserId(context, UserHelper.getUserId(context));
        }
    }

    public static void unregister(Context context) {
        HQPushClient.unregister(context);
    }

    public static void subscribe(Context context, String examId) {
        HQPushClient.subscribe(context, context.getString(R.string.push_subscribe_examid_string, examId));
    }
}
