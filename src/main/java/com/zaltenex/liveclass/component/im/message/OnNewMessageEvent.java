/*
 * Event delivering newly arrived messages as one batch; getMessages returns the same List
 * reference handed to the constructor, not a copy.
 */
package com.zaltenex.liveclass.component.im.message;

import com.zaltenex.im.Message;
import com.zaltenex.liveclass.base.event.BaseEvent;

import java.util.List;

/**
 * 有新消息到达事件
 *
 */
public class OnNewMessageEvent extends BaseEvent {
    private List<Message> messages;

    public OnNewMessageEvent(List<Message> messages) {
        this.messages = messages;
    }

    public List<Message> getMessages() {
        return messages;
    }
}
