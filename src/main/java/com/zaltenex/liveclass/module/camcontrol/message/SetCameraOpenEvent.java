/*
 * Carries the on or off state that a tap on the control bar's camera toggle posts.
 */
package com.zaltenex.liveclass.module.camcontrol.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class SetCameraOpenEvent extends BaseEvent {
    private boolean open;

    public SetCameraOpenEvent(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
