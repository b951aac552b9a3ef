/*
 * Wraps one PaintingState fixed at construction; OnPaintingStateChangedEvent carries the same
 * payload type, so a receiver tells the two apart only by class.
 */
package com.zaltenex.liveclass.module.whiteboardcontrol.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.component.whiteboard.model.PaintingState;

public class UpdatePaintingStateEvent extends BaseEvent {
    private PaintingState paintingState;

    public UpdatePaintingStateEvent(PaintingState paintingState) {
        this.paintingState = paintingState;
    }

    public PaintingState getPaintingState() {
        return paintingState;
    }
}
