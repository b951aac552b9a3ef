// Stand-in for the unserved Qiyu customer-service SDK: new outgoing messages.
package com.qiyukf.nimlib.sdk.msg;

import com.qiyukf.nimlib.message.MessageImpl;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.api.msg.MsgStatusEnum;
import com.qiyukf.unicorn.api.msg.MsgTypeEnum;
import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;

import java.util.UUID;

public final class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        MessageImpl m = create(sessionId, type, MsgTypeEnum.text);
        m.setContent(text);
        return m;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, MsgAttachment attachment) {
        MessageImpl m = create(sessionId, type, MsgTypeEnum.custom);
        m.setAttachment(attachment);
        return m;
    }

    private static MessageImpl create(String sessionId, SessionTypeEnum type, MsgTypeEnum msgType) {
        MessageImpl m = new MessageImpl();
        m.setUuid(UUID.randomUUID().toString());
        m.setSessionId(sessionId);
        m.setSessionType(type);
        m.setMsgTypeCode(msgType.ordinal());
        m.setDirect(MsgDirectionEnum.Out);
        m.setStatus(MsgStatusEnum.success);
        m.setTime(System.currentTimeMillis());
        return m;
    }
}
