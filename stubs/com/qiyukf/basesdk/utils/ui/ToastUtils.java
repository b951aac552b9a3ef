// Stand-in for the unserved Qiyu customer-service SDK: short toasts.
package com.qiyukf.basesdk.utils.ui;

import android.widget.Toast;

import com.qiyukf.basesdk.SdkContext;

public final class ToastUtils {
    public static void showToast(String text) {
        Toast.makeText(SdkContext.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        showToast(SdkContext.getContext().getString(resId));
    }
}
