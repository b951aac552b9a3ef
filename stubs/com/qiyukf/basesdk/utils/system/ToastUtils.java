// Stand-in for the unserved Qiyu customer-service SDK: short toasts, at the bottom or in the middle.
package com.qiyukf.basesdk.utils.system;

import android.view.Gravity;
import android.widget.Toast;

import com.qiyukf.basesdk.SdkContext;

public final class ToastUtils {
    public static void showToast(String text) { com.qiyukf.basesdk.utils.ui.ToastUtils.showToast(text); }
    public static void showToast(int resId) { com.qiyukf.basesdk.utils.ui.ToastUtils.showToast(resId); }

    public static void showCenterToast(int resId) {
        Toast t = Toast.makeText(SdkContext.getContext(), resId, Toast.LENGTH_SHORT);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
    }
}
