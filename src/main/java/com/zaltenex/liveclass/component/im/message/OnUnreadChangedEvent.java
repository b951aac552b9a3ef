/*
 * Event carrying a boolean that records whether messages now have unread items.
 */
package com.zaltenex.liveclass.component.im.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * 消息未读状态发生变化
 *
 */
public class OnUnreadChangedEvent extends BaseEvent {
    private boolean unread;

    public OnUnreadChangedEvent(boolean unread) {
        this.unread = unread;
    }
}
