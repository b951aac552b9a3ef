package com.zaltenex.edu.service.growth.event;

import com.zaltenex.edu.base.event.BaseEvent;

/**
 * The class media failed: its code and the message to show.
 */
public class OnMediaFailEvent extends BaseEvent {
    private int code;
    private String message;

    public OnMediaFailEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
