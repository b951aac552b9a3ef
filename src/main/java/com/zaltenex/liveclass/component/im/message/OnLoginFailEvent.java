/*
 * Event for an IM login failure that exposes an error code, a timestamp and a message through
 * read-only getters.
 */
package com.zaltenex.liveclass.component.im.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * IM登录失败
 *
 */
public class OnLoginFailEvent extends BaseEvent {
    private int errorCode;
    private long timestamp;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getMessage() {
        return message;
    }
}
