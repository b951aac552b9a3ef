// Stand-in for the unserved Qiyu customer-service SDK: short toasts.
package com.qiyukf.basesdk.utils.system;

public final class ToastUtil {
    public static void showToast(int resId) { ToastUtils.showToast(resId); }
}
