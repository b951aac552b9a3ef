// Stand-in for the unserved Qiyu customer-service SDK: a handler on the main thread.
package com.qiyukf.unicorn.util;

import android.content.Context;
import android.os.Handler;

public final class HandlerUtil {
    public static Handler getHandler(Context context) {
        return new Handler(context.getMainLooper());
    }
}
