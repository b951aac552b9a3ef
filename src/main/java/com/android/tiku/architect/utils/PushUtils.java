/*
 * Registers the device with MiPush under the current user and exam topic, and unregisters it.
 */
package com.android.tiku.architect.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Push sign-up: binds the push channel to the signed-in user and to the topic of the user's exam
 * ("app/user/examid/<id>"), which the push server sends exam news to.
 */
public class PushUtils {

    public static void register(Context context) {
        Integer uid = UserHelper.getUserId(context);
        // Without a signed-in user no account is set, but the exam topic can still be subscribed.
        if (uid != null) {
            MiPushClient.setUserAccount(context, String.valueOf(uid.longValue()), null);
        }
        String examId = EduPrefStore.getInstance().getSecondCategory(context);
        // The exam id comes from the stored second category; an empty one subscribes to nothing.
        if (!TextUtils.isEmpty(examId)) {
            subscribe(context, examId);
        }
    }

    public static void subscribe(Context context, String examId) {
        // E.g. exam id 12 subscribes to "app/user/examid/12".
        MiPushClient.subscribe(context, "app/user/examid/" + examId, null);
    }

    public static void unregister(Context context) {
        MiPushClient.unregisterPush(context);
    }
}
