package com.qiyukf.nimlib.message;

import android.text.TextUtils;

import com.qiyukf.basesdk.utils.JsonHelper;
import com.qiyukf.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.CustomMessageConfig;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.api.msg.MsgStatusEnum;
import com.qiyukf.unicorn.api.msg.MsgTypeEnum;
import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;

import org.json.JSONObject;

public final class MessageImpl implements IMMessage {

    private String content;

    private String uuid;

    private String fromAccount;
    private String sessionId;
    private SessionTypeEnum sessionType;

    private int msgTypeCode;

    private long time;

    private transient JSONObject extension;

    private MsgStatusEnum status;
    private AttachStatusEnum attachStatus;

    private MsgDirectionEnum direction;

    private long serialId;

    private MsgAttachment attachment;
    private String attachmentJson;

    private String ext;

    private long messageId = -1;

    private CustomMessageConfig customMessageConfig;

    public final long getMessageId() {
        return messageId;
    }

    public final String getAttachmentJson(boolean reload) {
        if (attachment != null) {
            return attachment.toJson(reload);
        }
        return attachmentJson;
    }

    public final void setMsgTypeCode(int msgTypeCode) {
        this.msgTypeCode = msgTypeCode;
    }

    public final void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public final void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public final void setCustomMessageConfig(CustomMessageConfig customMessageConfig) {
        this.customMessageConfig = customMessageConfig;
    }

    public final void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public final int getMsgTypeCode() {
        return msgTypeCode;
    }

    public final void setSerialId(long serialId) {
        this.serialId = serialId;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final long getSerialId() {
        return serialId;
    }

    public final void setAttachmentJson(String attachmentJson) {
        this.attachmentJson = attachmentJson;
        if (!TextUtils.isEmpty(attachmentJson)) {
            this.attachment = MessageCache.getInstance().getAttachmentParser()
                .createAttachment(msgTypeCode, attachmentJson);
        }
    }

    public final CustomMessageConfig getCustomMessageConfig() {
        return customMessageConfig;
    }

    public final AttachStatusEnum getAttachStatus() {
        return attachStatus == null ? AttachStatusEnum.def : attachStatus;
    }

    public final MsgAttachment getAttachment() {
        return attachment;
    }

    public final String getContent() {
        return content;
    }

    public final MsgDirectionEnum getDirect() {
        return direction;
    }

    public final String getExt() {
        return ext;
    }

    public final JSONObject getExtension() {
        if (!TextUtils.isEmpty(ext) && extension == null) {
            extension = JsonHelper.parse(ext);
        }

        return extension;
    }

    public final String getFromAccount() {
        return fromAccount;
    }

    public final MsgTypeEnum getMsgType() {
        return RecentContactHelper.msgTypeOf(msgTypeCode);
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public final MsgStatusEnum getStatus() {
        return status;
    }

    public final long getTime() {
        return time;
    }

    public final String getUuid() {
        return uuid;
    }

    public final boolean isTheSame(IMMessage message) {
        if (message != null) {
            long messageId = ((MessageImpl) message).getMessageId();
            if (this.messageId > 0 && messageId > 0) {
                return this.messageId == messageId;
            }
            return TextUtils.equals(uuid, message.getUuid());
        }

        return false;
    }

    public final void setAttachStatus(AttachStatusEnum attachStatus) {
        this.attachStatus = attachStatus;
    }

    public final void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setDirect(MsgDirectionEnum direction) {
        this.direction = direction;
    }

    public final void setExt(String ext) {
        this.extension = null;
        this.ext = ext;
    }

    public final void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public final void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    public final void setTime(long time) {
        this.time = time;
    }
}
