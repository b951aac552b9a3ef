// Stand-in for the unserved Qiyu customer-service SDK: short toasts.
package com.qiyukf.basesdk.util.ui;

import com.qiyukf.basesdk.utils.ui.ToastUtils;

public final class ToastHelper {
    public static void show(int resId) { ToastUtils.showToast(resId); }
}
