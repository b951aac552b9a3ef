// Stand-in for the unserved Umeng share SDK: keeps the application context for ContextUtil; nothing to release.
package com.umeng.socialize;

import android.content.Context;

import com.umeng.socialize.utils.ContextUtil;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        if (context != null) {
            ContextUtil.setContext(context.getApplicationContext());
        }
        return INSTANCE;
    }

    public void release() {
    }
}
