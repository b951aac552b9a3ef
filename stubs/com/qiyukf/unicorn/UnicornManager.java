// Stand-in for the unserved Qiyu customer-service SDK: what set-up gave (context, key, options, user).
package com.qiyukf.unicorn;

import android.content.Context;

import com.qiyukf.basesdk.SdkContext;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;

public final class UnicornManager {
    private static String appKey;
    private static YSFOptions options = new YSFOptions();
    private static YSFUserInfo userInfo;

    public static void init(Context context, String key, YSFOptions o) {
        SdkContext.init(context);
        appKey = key;
        if (o != null) {
            options = o;
        }
    }

    public static String getAppKey() {
        return appKey;
    }

    public static YSFOptions getOptions() {
        return options;
    }

    public static void setUserInfo(YSFUserInfo info) {
        userInfo = info;
    }

    /** The conversation is the user's (or a guest's) own. */
    public static String getSessionId() {
        return userInfo != null && userInfo.userId != null ? userInfo.userId : "guest";
    }
}
