/*
 * Bus message saying whether the side panel is now shown; SlideControlPresenter posts one on each
 * switch.
 */
package com.zaltenex.liveclass.module.slide.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnSlideVisibilityChangedEvent extends BaseEvent {
    private boolean visible;

    public OnSlideVisibilityChangedEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
