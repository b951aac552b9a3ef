// Stand-in for the unserved mixpush library: the app's pass-through message receiver (never called here).
package com.mixpush.core;

import android.content.Context;

public interface MixPushPassThroughReceiver {
    void onRegisterSucceed(Context context, MixPushPlatform platform);

    void onReceiveMessage(Context context, MixPushMessage message);
}
