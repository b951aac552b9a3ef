/*
 * Carries one ClassState fixed at construction; the event holds no other data, so listeners read
 * the stage only through getClassState.
 */
package com.zaltenex.edu.component.classstate.message;

import com.zaltenex.edu.base.event.BaseEvent;
import com.zaltenex.edu.component.classstate.model.ClassState;

/**
 * The class began, ended, or has not begun.
 */
public class OnClassStateChangedEvent extends BaseEvent {
    private ClassState classState;

    public OnClassStateChangedEvent(ClassState classState) {
        this.classState = classState;
    }

    public ClassState getClassState() {
        return classState;
    }
}
