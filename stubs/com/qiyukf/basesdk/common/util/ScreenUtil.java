// Stand-in for the unserved Qiyu customer-service SDK: sizes on this screen.
package com.qiyukf.basesdk.common.util;

import com.qiyukf.basesdk.utils.system.ScreenUtils;

public final class ScreenUtil {
    public static int dipToPx(float dp) { return ScreenUtils.dpToPx(dp); }
}
