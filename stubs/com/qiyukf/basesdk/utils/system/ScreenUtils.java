// Stand-in for the unserved Qiyu customer-service SDK: sizes on this screen.
package com.qiyukf.basesdk.utils.system;

import android.content.res.Resources;

public final class ScreenUtils {
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
