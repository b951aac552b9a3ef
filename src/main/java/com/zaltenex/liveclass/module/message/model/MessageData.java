/*
 * Base model for every chat list entry. Each subclass fixes the type code, and content and role
 * never change after construction. Status starts as None and extra starts as 0. The adapter
 * matches rows by messageId, updates status in place, and hands messageId and extra to the resend
 * callback.
 */
package com.zaltenex.liveclass.module.message.model;

public class MessageData {

    /**
     * Stays 0 until setMessageId is called, and the adapter's lookups compare against this value.
     */
    private long messageId;
    private long extra = 0;
    private MessageStatus status = MessageStatus.None;

    private int type;
    private MessageRole role;
    private String content;

    public MessageData(int type, String content, MessageRole role) {
        this.type = type;
        this.content = content;
        this.role = role;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public MessageRole getRole() {
        return role;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    public long getExtra() {
        return extra;
    }

    public void setExtra(long extra) {
        this.extra = extra;
    }

}
