/*
 * Tells listeners that the hand-up state has changed, carrying the new HandUpState, which can be
 * any of its four values, None included.
 */
package com.zaltenex.liveclass.component.handup.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.component.handup.model.HandUpState;

public class OnHandUpStateChangedEvent extends BaseEvent {
    private HandUpState state;

    public OnHandUpStateChangedEvent(HandUpState state) {
        this.state = state;
    }

    public HandUpState getState() {
        return state;
    }
}
