// Stand-in for the unserved Qiyu customer-service SDK: short toasts.
package com.qiyukf.basesdk.common.util;

import com.qiyukf.basesdk.utils.ui.ToastUtils;

public final class ToastUtil {
    public static void showToast(String text) { ToastUtils.showToast(text); }
    public static void showToast(int resId) { ToastUtils.showToast(resId); }
}
