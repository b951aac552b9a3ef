/*
 * Event telling receivers to switch the current conversation to the given id, which is fixed at
 * construction and read through its getter.
 */
package com.zaltenex.liveclass.component.im.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * 强制切换当前会话事件
 *
 */
public class OnForceSwitchConversationEvent extends BaseEvent {
    private long conversationId;

    public OnForceSwitchConversationEvent(long conversationId) {
        this.conversationId = conversationId;
    }

    public long getConversationId() {
        return conversationId;
    }
}
