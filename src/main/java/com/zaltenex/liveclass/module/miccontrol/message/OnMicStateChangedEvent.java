/*
 * Bus message carrying a microphone's new MicState, fixed at construction and only read afterward.
 */
package com.zaltenex.liveclass.module.miccontrol.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.component.mic.model.MicState;

public class OnMicStateChangedEvent extends BaseEvent {
    private MicState state;

    public OnMicStateChangedEvent(MicState state) {
        this.state = state;
    }

    public MicState getState() {
        return state;
    }
}
