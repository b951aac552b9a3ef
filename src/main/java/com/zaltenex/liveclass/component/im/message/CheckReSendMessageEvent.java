/*
 * Carries the two ids of a message whose resend is to be confirmed: the client-side id and the
 * message id, both longs fixed at construction.
 */
package com.zaltenex.liveclass.component.im.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * A failed message was tapped: ask the user whether to send it again.
 */
public class CheckReSendMessageEvent extends BaseEvent {
    private long clientMsgId;
    private long messageId;

    public CheckReSendMessageEvent(long clientMsgId, long messageId) {
        this.clientMsgId = clientMsgId;
        this.messageId = messageId;
    }

    public long getClientMsgId() {
        return clientMsgId;
    }

    public long getMessageId() {
        return messageId;
    }
}
