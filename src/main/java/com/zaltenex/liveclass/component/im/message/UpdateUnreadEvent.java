/*
 * Request asking for the unread flag to be set to the given boolean.
 */
package com.zaltenex.liveclass.component.im.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * 消息未读状态变更请求
 *
 */
public class UpdateUnreadEvent extends BaseEvent {
    private boolean unread;

    public UpdateUnreadEvent(boolean unread) {
        this.unread = unread;
    }
}
