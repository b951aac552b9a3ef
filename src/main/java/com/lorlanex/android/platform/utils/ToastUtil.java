/*
 * Every helper ends in showMessage, so success, failure and error toasts look the same: a short
 * toast on the application context, which holds no activity.
 */
package com.lorlanex.android.platform.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts; an empty message shows nothing.
 */
public class ToastUtil {

    public static void showMessage(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, int resId) {
        if (context != null) {
            // A resource message passes the same empty check after getString.
            showMessage(context, context.getString(resId));
        }
    }

    public static void showToast(Context context, String message) {
        showMessage(context, message);
    }

    public static void show(Context context, String message) {
        showMessage(context, message);
    }

    public static void showSuccess(Context context, String message) {
        showMessage(context, message);
    }

    public static void showSuccessMessage(Context context, String message) {
        showMessage(context, message);
    }

    public static void showFailure(Context context, String message) {
        showMessage(context, message);
    }

    public static void showError(Context context, String message) {
        showMessage(context, message);
    }

    /** A points toast: the message and the points earned, e.g. "注册登录成功 +10积分". */
    public static void showCreditToast(Context context, String message, int credit) {
        // The suffix makes the text non-empty, so this toast shows even for an empty message.
        showMessage(context, message + " +" + credit + "积分");
    }
}
