/*
 * Opens push targets when a notification broadcast arrives. It reports the click to MiPush, then
 * routes the url extra either to a web page or to an in-app screen. MiPushReceiver also calls the
 * static openH5 and redirectApp directly. Both start the target over the home screen when the user
 * is logged in. Otherwise they go through LoginActivity with the target as the redirect.
 */
package com.android.tiku.architect.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.tiku.architect.common.base.BrowseActivity;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.AppRedirecter;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.sso.LoginActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

public class TikuReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The click is reported for every action, including ones that match neither branch.
        MiPushClient.reportMessageClicked(context, intent.getStringExtra("msgId"));
        if (TextUtils.equals("com.android.tiku.action.OPEN_H5", action)) {
            openH5(context, intent.getStringExtra("url"));
        } else if (TextUtils.equals("com.android.tiku.action.APP_REDIRECT", action)) {
            redirectApp(context, intent.getStringExtra("url"));
        }
    }

    public static void redirectApp(Context context, String dataUrl) {
        Intent redirectIntent = AppRedirecter.createRedirectIntent(context, dataUrl);
        // A null intent from AppRedirecter means nothing opens and no login screen is shown.
        if (redirectIntent == null) {
            return;
        }
        if (UserHelper.isLogined(context)) {
            // NEW_TASK is needed because the context may be a receiver context rather than an
            // activity.
            redirectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActUtils.startHomeWithAnother(context, redirectIntent);
        } else {
            LoginActivity.startWithRedirectAndHome(context, redirectIntent, true);
        }
    }

    public static void openH5(Context context, String dataUrl) {
        String passport = UserHelper.getUserPassport(context);
        // Login is judged by the passport here, but by isLogined in redirectApp.
        if (!TextUtils.isEmpty(passport)) {
            // 填充token参数
            String tokenUrl;
            // dataUrl must be non-null because contains is called on it. For example, "a?b=1"
            // becomes "a?b=1&token=P", and "a" becomes "a?token=P". The passport is appended
            // without encoding.
            if (dataUrl.contains("?")) {
                tokenUrl = dataUrl + "&token=" + passport;
            } else {
                tokenUrl = dataUrl + "?token=" + passport;
            }

            Intent intent = BrowseActivity.createIntent(context, tokenUrl);
            // The url extra is set again to the same token URL passed to createIntent.
            intent.putExtra("url", tokenUrl);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActUtils.startHomeWithAnother(context, intent);
        } else {
            // 未登录情况, 需要登录后跳转h5
            Intent h5Intent = BrowseActivity.createIntent(context, dataUrl);
            LoginActivity.startWithRedirectAndHome(context, h5Intent, true);
        }
    }
}
