// Stand-in for the unserved Xiaomi push SDK: no push service here, so these calls do nothing.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void subscribe(Context context, String topic, String category) {
    }

    public static void setUserAccount(Context context, String userAccount, String category) {
    }

    public static void reportMessageClicked(Context context, String messageId) {
    }

    public static void unregisterPush(Context context) {
    }
}
