/*
 * Handles notification clicks and registration callbacks from the mix push SDK. A click with a
 * payload is passed to PushMessageHandler, and a missing or empty payload opens the app's launcher
 * activity instead. On registration, the regId is set on the analytics profile for one platform
 * and queued for upload with passThrough set to 0.
 */
package com.lorlanex.android.tiku.push

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.mixpush.core.MixPushMessage
import com.mixpush.core.MixPushPlatform
import com.mixpush.core.MixPushReceiver
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.yy.android.educommon.log.YLog

/**
 * 自己实现消息推送接收者，需要实现 MixPushReceiver
 */
class MyMixPushReceiver : MixPushReceiver() {

    override fun onNotificationMessageClicked(context: Context, message: MixPushMessage) {
        var newIntent: Intent? = null

        // 消息点击跳转
        val payload = message.payload
        // Only this branch sets newIntent; in the payload branch it stays null, so no activity is
        // started below.
        if (payload == null || payload.isEmpty()) {
            YLog.warn(this,"onNotificationMessageClicked: payload is empty!")
            val launcherIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            newIntent = launcherIntent
        } else {
            PushMessageHandler.handleNotificationClick(context, message.payload)
        }

        if (newIntent != null) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. If
            // getLaunchIntentForPackage returned null, nothing is started.
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(newIntent)
        }
    }

    // 推送平台注册成功回调
    override fun onRegisterSucceed(context: Context, mixPushPlatform: MixPushPlatform) {
        if (TextUtils.equals(mixPushPlatform.platformName, "xiaomi")) {
            SensorsDataAPI.sharedInstance().profilePushId("xmId", mixPushPlatform.regId);
        }

        // 推送注册
        PushRegisterWorker.enqueue(context, mixPushPlatform.regId, mixPushPlatform.platformName,
            0)
    }

}
