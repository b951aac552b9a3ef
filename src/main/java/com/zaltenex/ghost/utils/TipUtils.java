/*
 * Shows a long, centred toast and reuses one static Toast, so a new message replaces the current
 * text instead of stacking; null or empty messages are ignored.
 */
package com.zaltenex.ghost.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

/**
 * Toast 提示管理辅助类
 */
public class TipUtils {
    private static Toast toast;

    public static void show(Context context,String msg){

        if(TextUtils.isEmpty(msg)){
            return;
        }

        if (toast == null) {
            // The application context keeps the static toast from holding an Activity.
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(msg);
        }
        Toast shownToast = toast;
        shownToast.show();
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast(shownToast);
        }
    }

}
