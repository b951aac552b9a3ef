/*
 * Request to open a conversation, identified by the long id given at construction and read through
 * its getter.
 */
package com.zaltenex.liveclass.component.im.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * 请求打开会话
 *
 */
public class OpenConversationEvent extends BaseEvent {
    private long conversationId;

    public OpenConversationEvent(long conversationId) {
        this.conversationId = conversationId;
    }

    public long getConversationId() {
        return conversationId;
    }
}
