/*
 * Tells listeners that the screen orientation has changed, carrying the new ScreenOrientation,
 * which may also be None.
 */
package com.zaltenex.liveclass.component.viewstate.message;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnScreenOrientationChangedEvent extends BaseEvent {
    private ScreenOrientation orientation;

    public OnScreenOrientationChangedEvent(ScreenOrientation orientation) {
        this.orientation = orientation;
    }

    public ScreenOrientation getOrientation() {
        return orientation;
    }
}
