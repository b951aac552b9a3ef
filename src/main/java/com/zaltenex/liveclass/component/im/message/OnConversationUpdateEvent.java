/*
 * Event carrying the Conversation whose state was updated; the reference is stored as given at
 * construction, not copied.
 */
package com.zaltenex.liveclass.component.im.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.component.im.model.Conversation;

/**
 * 会话状态更新
 *
 */
public class OnConversationUpdateEvent extends BaseEvent {
    private Conversation conversation;

    public OnConversationUpdateEvent(Conversation conversation) {
        this.conversation = conversation;
    }
}
