/*
 * One eager instance keeps the message handler and a reporter. init only logs the app id and
 * version, and each report call only writes a log line through HqPushLog.
 */
package com.lorlanex.android.push;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * The app's push channel. The push gateway can't be had here: the manager keeps its settings and
 * handler, registers nothing and so delivers no message; reports are only logged.
 */
public class HqPushManager {
    /**
     * Created when the class loads, so every getInstance call returns the same manager and the
     * same reporter.
     */
    private static final HqPushManager INSTANCE = new HqPushManager();
    private final PushReporter pushReporter = new PushReporter();
    private IPushMessageHandleListener messageHandler;

    public static HqPushManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String deviceId, String appVersion, String appId, Executor executor) {
        HqPushLog.log("push init " + appId + " " + appVersion + ": no push gateway");
    }

    public void setMessageHandler(IPushMessageHandleListener messageHandler) {
        this.messageHandler = messageHandler;
    }

    public PushReporter getPushReporter() {
        return pushReporter;
    }

    public static class PushReporter {
        /**
         * Each report writes one line holding the message id; a null id prints as "null".
         */
        public void reportReceived(String msgId) {
            HqPushLog.log("push received " + msgId);
        }

        public void reportClicked(String msgId) {
            HqPushLog.log("push clicked " + msgId);
        }
    }
}
