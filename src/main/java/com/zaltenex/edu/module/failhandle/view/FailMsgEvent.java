/*
 * Carries a recoverable flag and a message, both fixed at construction. The message is passed on
 * as given and may be null.
 */
package com.zaltenex.edu.module.failhandle.view;

import com.zaltenex.edu.base.event.BaseEvent;

/**
 * Something failed: whether the class can go on, and what to tell the user.
 */
public class FailMsgEvent extends BaseEvent {
    private boolean recoverable;
    private String message;

    public FailMsgEvent(boolean recoverable, String message) {
        this.recoverable = recoverable;
        this.message = message;
    }

    public boolean isRecoverable() {
        return recoverable;
    }

    public String getMessage() {
        return message;
    }
}
