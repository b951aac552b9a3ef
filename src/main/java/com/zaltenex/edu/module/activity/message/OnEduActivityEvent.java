/*
 * Carries one ActivityEvent fixed at construction, passed on unchanged to whoever listens for the
 * class screen's lifecycle.
 */
package com.zaltenex.edu.module.activity.message;

import com.zaltenex.edu.base.event.BaseEvent;
import com.zaltenex.ghost.model.ActivityEvent;

/**
 * A lifecycle step of the class screen.
 */
public class OnEduActivityEvent extends BaseEvent {
    private ActivityEvent event;

    public OnEduActivityEvent(ActivityEvent event) {
        this.event = event;
    }

    public ActivityEvent getEvent() {
        return event;
    }
}
