// Stand-in for the unserved Qiyu customer-service SDK: sends an attachment to the service, which can't be had: nothing goes out.
package com.qiyukf.unicorn.transport;

import com.qiyukf.unicorn.message.model.CustomAttachment;

public final class MessageSender {
    public static void send(CustomAttachment attachment, String sessionId, boolean notify) {
    }
}
