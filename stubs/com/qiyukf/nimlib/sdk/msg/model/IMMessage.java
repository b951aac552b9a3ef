// Stand-in for the unserved Qiyu customer-service SDK: a chat message.
package com.qiyukf.nimlib.sdk.msg.model;

import com.qiyukf.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.unicorn.api.msg.MsgStatusEnum;
import com.qiyukf.unicorn.api.msg.MsgTypeEnum;
import com.qiyukf.unicorn.api.msg.UnicornMessage;
import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;

public interface IMMessage extends UnicornMessage {
    String getUuid();
    String getSessionId();
    SessionTypeEnum getSessionType();
    String getContent();
    long getTime();
    MsgTypeEnum getMsgType();
    MsgDirectionEnum getDirect();
    MsgStatusEnum getStatus();
    void setStatus(MsgStatusEnum status);
    MsgAttachment getAttachment();
    AttachStatusEnum getAttachStatus();
    boolean isTheSame(IMMessage message);
}
