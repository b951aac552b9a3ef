// Stand-in for the unserved Qiyu customer-service SDK: the application context and the key given at set-up.
package com.qiyukf.nimlib;

import android.content.Context;

import com.qiyukf.basesdk.SdkContext;
import com.qiyukf.unicorn.UnicornManager;

public final class NimCore {
    public static Context getContext() {
        return SdkContext.getContext();
    }

    public static String getAppKey() {
        return UnicornManager.getAppKey();
    }
}
