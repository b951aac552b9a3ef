/*
 * Implements the one-key login interface on top of the phone-number auth SDK, keeping no state of
 * its own. preInit gets the SDK helper and asks it to prepare the login page early, and every SDK
 * result there is only logged. Each start call builds a new OneKeyLoginHelper from the Aliyun UI
 * factory and provider factory with false as its last argument. One start overload turns the
 * outcome into an optional jump to the login activity, and the other passes the caller's listener
 * through.
 */
package com.lorlanex.android.onekeylogin.aliyun

import android.app.Activity
import android.content.Context
import com.lorlanex.android.account.onekeylogin.OneKeyLoginHelper
import com.lorlanex.android.onekeylogin.core.IOneKeyLogin
import com.lorlanex.android.onekeylogin.core.IOneKeyLoginListener
import com.lorlanex.android.onekeylogin.core.SimpleOneKeyLoginListener
import com.lorlanex.android.service.AppRouter
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.mobile.auth.gatewayauth.TokenResultListener
import com.yy.android.educommon.log.YLog

class AliyunOneKeyLogin : IOneKeyLogin {

    /**
     * Both listeners here only log, so a failed token or pre-login leaves nothing recorded for
     * start to check.
     */
    override fun preInit(context: Context) {
        val phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context, object : TokenResultListener {
            override fun onTokenFailed(token: String?) {
                YLog.info("AliyunOneKeyLogin", "TokenResultListener onTokenFailed: $token")
            }

            override fun onTokenSuccess(token: String?) {
                YLog.info("AliyunOneKeyLogin", "TokenResultListener onTokenSuccess: $token")
            }
        })

        // Asks the SDK to get the authorization page ready ahead of time, passing 180 as its first
        // argument.
        phoneNumberAuthHelper.accelerateLoginPage(180, object : PreLoginResultListener {
            override fun onTokenFailed(token: String?, message: String?) {
                YLog.info("AliyunOneKeyLogin", "PreLoginResultListener onTokenFailed: $token")
            }

            override fun onTokenSuccess(token: String?) {
                YLog.info("AliyunOneKeyLogin", "PreLoginResultListener onTokenSuccess: $token")
            }
        })
    }

    /**
     * The class has no fields, so there is nothing to release.
     */
    override fun destory(context: Context) {
        // nothing to release
    }

    /**
     * On success the login activity opens only if isSwitchLoginStartActivity is true. On failure
     * the message is logged, and the login activity opens only if isFailureStartActivity is true.
     * Any other callback keeps the SimpleOneKeyLoginListener behaviour.
     */
    override fun start(activity: Activity, intentExamId: String, isSwitchLoginStartActivity: Boolean, isFailureStartActivity: Boolean) {
        OneKeyLoginHelper(activity, AliyunUIFactory(), AliyunOneKeyLoginProviderFactory(), false).start(intentExamId, object : SimpleOneKeyLoginListener() {
            override fun onSuccess() {
                if (isSwitchLoginStartActivity) {
                    AppRouter.startLoginActivity(activity)
                }
            }

            override fun onFailure(message: String?) {
                YLog.info(this, "oneKeyLogin onFailure: $message")
                if (isFailureStartActivity) {
                    AppRouter.startLoginActivity(activity)
                }
            }
        })
    }

    /**
     * The caller's listener gets every outcome unchanged, and no routing happens here.
     */
    override fun start(activity: Activity, intentExamId: String, iOneKeyLoginListener: IOneKeyLoginListener) {
        OneKeyLoginHelper(activity, AliyunUIFactory(), AliyunOneKeyLoginProviderFactory(), false).start(intentExamId, iOneKeyLoginListener)
    }
}
