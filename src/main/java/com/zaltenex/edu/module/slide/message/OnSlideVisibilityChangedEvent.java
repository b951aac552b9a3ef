/*
 * Carries one visibility flag fixed at construction and read back through isVisible; it has no
 * other data.
 */
package com.zaltenex.edu.module.slide.message;

import com.zaltenex.edu.base.event.BaseEvent;

/**
 * The side panel was shown or hidden.
 */
public class OnSlideVisibilityChangedEvent extends BaseEvent {
    private boolean visible;

    public OnSlideVisibilityChangedEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
