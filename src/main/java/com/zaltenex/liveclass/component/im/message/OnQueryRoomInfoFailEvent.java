/*
 * Event for a failed room-info query that exposes an error code and a message through read-only
 * getters.
 */
package com.zaltenex.liveclass.component.im.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * 查询房间信息失败
 *
 */
public class OnQueryRoomInfoFailEvent extends BaseEvent {
    private int errorCode;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
