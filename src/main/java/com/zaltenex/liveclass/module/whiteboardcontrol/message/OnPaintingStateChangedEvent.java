/*
 * Carries one PaintingState, given in the constructor and only readable afterwards; same payload
 * as UpdatePaintingStateEvent, but a separate type.
 */
package com.zaltenex.liveclass.module.whiteboardcontrol.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.component.whiteboard.model.PaintingState;

public class OnPaintingStateChangedEvent extends BaseEvent {
    private PaintingState state;

    public OnPaintingStateChangedEvent(PaintingState state) {
        this.state = state;
    }

    public PaintingState getState() {
        return state;
    }
}
