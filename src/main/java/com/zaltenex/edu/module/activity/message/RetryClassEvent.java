/*
 * Carries only the retry type, as a public final field set once at construction.
 */
package com.zaltenex.edu.module.activity.message;

import com.zaltenex.edu.base.event.BaseEvent;

/**
 * Retry joining the class: type 1 the class suite, type 2 the interactive room.
 */
public class RetryClassEvent extends BaseEvent {
    public final int type;

    public RetryClassEvent(int type) {
        this.type = type;
    }
}
