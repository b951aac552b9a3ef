/*
 * Carries one visibility flag, set at construction and only readable after;
 * SetWhiteboardThumbVisibleEvent pairs the same flag with an animation flag.
 */
package com.zaltenex.liveclass.module.whiteboardthumb.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnWhiteboardThumbVisibleEvent extends BaseEvent {
    private boolean visible;

    public OnWhiteboardThumbVisibleEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
