// Stand-in for the unserved Qiyu customer-service SDK: dims a window behind a pop-up.
package com.qiyukf.unicorn.utils;

import android.view.Window;
import android.view.WindowManager;

public final class WindowUtils {
    public static void setWindowAlpha(Window window, float alpha) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }
}
