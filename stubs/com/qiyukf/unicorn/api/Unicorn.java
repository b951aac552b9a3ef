// Stand-in for the unserved Qiyu customer-service SDK: set-up and the chat screen; messages stay on this device.
package com.qiyukf.unicorn.api;

import android.content.Context;

import com.qiyukf.unicorn.UnicornManager;
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class Unicorn {
    private static final Set<UnreadCountChangeListener> unreadListeners = new CopyOnWriteArraySet<>();

    public static boolean init(Context context, String appKey, YSFOptions options) {
        UnicornManager.init(context, appKey, options);
        return true;
    }

    public static void setUserInfo(YSFUserInfo userInfo) {
        UnicornManager.setUserInfo(userInfo);
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        ServiceMessageActivity.start(context, title, source);
    }

    /** No service sends messages here, so the count stays 0 and the listeners are only kept. */
    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        if (add) {
            unreadListeners.add(listener);
        } else {
            unreadListeners.remove(listener);
        }
    }
}
