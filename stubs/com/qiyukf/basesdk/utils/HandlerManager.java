// Stand-in for the unserved Qiyu customer-service SDK: a handler on a worker thread.
package com.qiyukf.basesdk.utils;

import android.os.Handler;
import android.os.HandlerThread;

public final class HandlerManager {
    private static final HandlerManager INSTANCE = new HandlerManager();
    private Handler handler;

    public static HandlerManager getInstance() {
        return INSTANCE;
    }

    public synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("ysf-work");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
