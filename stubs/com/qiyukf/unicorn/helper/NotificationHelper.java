// Stand-in for the unserved Qiyu customer-service SDK: sends a notice to the service; none can be had, so it fails.
package com.qiyukf.unicorn.helper;

import com.qiyukf.nimlib.sdk.InvocationFuture;
import com.qiyukf.unicorn.message.model.CustomAttachment;

public final class NotificationHelper {
    public static InvocationFuture<Void> sendNotification(CustomAttachment attachment, String sessionId, boolean notify) { return new InvocationFuture<>(415); }
}
