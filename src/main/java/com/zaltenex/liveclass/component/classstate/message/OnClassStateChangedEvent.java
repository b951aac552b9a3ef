/*
 * Bus event carrying the new ClassState; ClassStateComponent compares it with its stored state and
 * ignores repeats.
 */
package com.zaltenex.liveclass.component.classstate.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.component.classstate.model.ClassState;

public class OnClassStateChangedEvent extends BaseEvent {
    private ClassState classState;

    public OnClassStateChangedEvent(ClassState classState) {
        this.classState = classState;
    }

    public ClassState getClassState() {
        return classState;
    }
}
