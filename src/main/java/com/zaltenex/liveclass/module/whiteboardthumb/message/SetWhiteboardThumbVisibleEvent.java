/*
 * Carries two flags fixed at construction, visible and animated, matching the two arguments of
 * View.setPanelVisible in WhiteboardThumbContract.
 */
package com.zaltenex.liveclass.module.whiteboardthumb.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class SetWhiteboardThumbVisibleEvent extends BaseEvent {
    private boolean visible;
    private boolean animated;

    public SetWhiteboardThumbVisibleEvent(boolean visible, boolean animated) {
        this.visible = visible;
        this.animated = animated;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isAnimated() {
        return animated;
    }
}
