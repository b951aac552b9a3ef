/*
 * Passes one of the live class activity's lifecycle events on to listeners, wrapping the
 * ActivityEvent given at construction.
 */
package com.zaltenex.liveclass.module.activity.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.ghost.model.ActivityEvent;

public class OnLiveClassActivityEvent extends BaseEvent {
    private ActivityEvent event;

    public OnLiveClassActivityEvent(ActivityEvent event) {
        this.event = event;
    }

    public ActivityEvent getEvent() {
        return event;
    }
}
