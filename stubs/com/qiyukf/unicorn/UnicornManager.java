// Stand-in for the unserved Qiyu customer-service SDK: what set-up gave (context, key, options, user).
package com.qiyukf.unicorn;

import android.content.Context;

import com.qiyukf.basesdk.SdkContext;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.model.QuickReplySetting;
import com.qiyukf.unicorn.session.SessionManager;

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

    private static final UnicornManager INSTANCE = new UnicornManager();

    public static UnicornManager getInstance() {
        return INSTANCE;
    }

    /** Start of the conversation with the service: none here. */
    public long getSessionTime(String sessionId) {
        return 0;
    }

    /** Quick replies are the service's setting: none here. */
    public QuickReplySetting getQuickReplySetting(String sessionId) {
        return null;
    }

    private static final SessionManager SESSIONS = new SessionManager();

    public static SessionManager getSessionManager() {
        return SESSIONS;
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
