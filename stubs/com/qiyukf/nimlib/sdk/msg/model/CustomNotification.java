// Stand-in for the unserved Qiyu customer-service SDK: a notice from the service that is not a chat message.
package com.qiyukf.nimlib.sdk.msg.model;

import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;

public class CustomNotification {
    private final SessionTypeEnum sessionType;
    private final MsgAttachment attachment;

    public CustomNotification(SessionTypeEnum sessionType, MsgAttachment attachment) {
        this.sessionType = sessionType;
        this.attachment = attachment;
    }

    public SessionTypeEnum getSessionType() { return sessionType; }
    public MsgAttachment getAttachment() { return attachment; }
}
