/*
 * Carries the visibility that ControlBarPresenter applies to the bar as is, unlike the switch
 * event, which flips it.
 */
package com.zaltenex.liveclass.module.controlbar.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class SetControlBarVisibleEvent extends BaseEvent {
    private boolean visible;

    public SetControlBarVisibleEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
