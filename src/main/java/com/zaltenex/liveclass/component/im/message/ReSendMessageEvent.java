/*
 * Carries a resend request for one message: the session's uid and the message, both held as longs
 * and set at construction.
 */
package com.zaltenex.liveclass.component.im.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * 重发会话中的一条消息
 */
public class ReSendMessageEvent extends BaseEvent {
    private long sessionUid;
    private long message;

    public ReSendMessageEvent(long sessionUid, long message) {
        this.sessionUid = sessionUid;
        this.message = message;
    }

    public long getSessionUid() {
        return sessionUid;
    }

    public long getMessage() {
        return message;
    }
}
