/*
 * Each operation has two names: bindUserId calls setUserId and subscribeExamId calls subscribe.
 * Every method, unregister included, only writes a line to the log under the HQPushClient tag; a
 * null user id is logged as the text null.
 */
package com.lorlanex.android.tiku.push;

import android.content.Context;

import com.yy.android.educommon.log.YLog;

/**
 * Binds the signed-in user and the exam topics to the push channel. The push gateway can't be had
 * here (see HqPushManager): the requests are only logged.
 */
public class HQPushClient {
    private static final String TAG = "HQPushClient";

    public static void bindUserId(Context context, Integer userId) {
        setUserId(context, userId);
    }

    public static void setUserId(Context context, Integer userId) {
        YLog.info(TAG, "bind user " + userId);
    }

    public static void subscribeExamId(Context context, String topic) {
        subscribe(context, topic);
    }

    public static void subscribe(Context context, String topic) {
        YLog.info(TAG, "subscribe " + topic);
    }

    public static void unregister(Context context) {
        YLog.info(TAG, "unregister");
    }
}
