// Stand-in for the unserved Qiyu customer-service SDK: sends a request to the service; none can be had, so it is
// kept on this device and answered at once as done.
package com.qiyukf.unicorn.net;

import com.qiyukf.nimlib.sdk.InvocationFuture;
import com.qiyukf.unicorn.message.model.CustomAttachment;

public final class MessageSender {
    public static InvocationFuture<Void> send(CustomAttachment attachment, String sessionId, boolean notify) {
        com.qiyukf.unicorn.transport.MessageSender.send(attachment, sessionId, notify);
        return new InvocationFuture<>(200);
    }
}
