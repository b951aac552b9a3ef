/*
 * Event wrapping the single Message whose status changed; getMessage returns the same reference
 * that was passed to the constructor.
 */
package com.zaltenex.liveclass.component.im.message;

import com.zaltenex.im.Message;
import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * 消息状态变更事件
 *
 */
public class OnMessageStatusChangedEvent extends BaseEvent {
    private Message message;

    public OnMessageStatusChangedEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
