// Stand-in for the unserved Qiyu customer-service SDK: the "connection lost, retry" notice.
package com.qiyukf.unicorn.protocol.attach.notification;

import com.qiyukf.unicorn.message.model.CustomAttachment;
import com.qiyukf.unicorn.message.model.annotation.AttachTag;

public class RetryAttachment extends CustomAttachment {
    @AttachTag("text")
    private String text;
    @AttachTag("connecting")
    private boolean connecting;

    public String getText() { return text; }
    public boolean isConnecting() { return connecting; }
    public void retry() { connecting = true; }
}
