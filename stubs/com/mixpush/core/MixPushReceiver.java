// Stand-in for the unserved mixpush library: the app's notification receiver (never called: no push service here).
package com.mixpush.core;

import android.content.Context;

public abstract class MixPushReceiver {
    public abstract void onNotificationMessageClicked(Context context, MixPushMessage message);

    public void onRegisterSucceed(Context context, MixPushPlatform platform) {
    }
}
