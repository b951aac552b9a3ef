// Stand-in for the unserved Qiyu customer-service SDK: hides the soft keyboard of a screen.
package com.qiyukf.basesdk.utils.system;

import android.app.Activity;
import android.content.Context;

import com.qiyukf.basesdk.util.ui.KeyboardUtils;

public final class KeyboardUtil {
    public static void hideKeyboard(Context context) {
        if (context instanceof Activity && ((Activity) context).getCurrentFocus() != null) {
            KeyboardUtils.hideKeyboard(((Activity) context).getCurrentFocus());
        }
    }
}
