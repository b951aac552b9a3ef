/*
 * Receives pass-through push messages and hands each payload and its platform to
 * PushMessageHandler. Registration follows the same steps as the notification receiver but
 * enqueues with passThrough set to 1, which marks it as the pass-through registration.
 */
package com.lorlanex.android.tiku.push

import android.content.Context
import android.text.TextUtils
import com.mixpush.core.MixPushMessage
import com.mixpush.core.MixPushPassThroughReceiver
import com.mixpush.core.MixPushPlatform
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

class MyPassThroughReceiver : MixPushPassThroughReceiver {
    // 收到透传消息
    override fun onReceiveMessage(context: Context, message: MixPushMessage) {
        PushMessageHandler.handlePushMessage(context, message.payload, message.platform)
    }

    // 推送平台注册成功回调
    override fun onRegisterSucceed(context: Context, platform: MixPushPlatform) {
        if (TextUtils.equals(platform.platformName, "xiaomi")) {
            SensorsDataAPI.sharedInstance().profilePushId("xmId",
                platform.regId)
        }

        // 推送注册
        PushRegisterWorker.enqueue(context, platform.regId, platform.platformName,
            1)
    }

}
