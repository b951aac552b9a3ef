/*
 * Bus message carrying one flag: true to open the microphone, false to close it.
 */
package com.zaltenex.liveclass.module.miccontrol.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class SetMicOpenEvent extends BaseEvent {
    private boolean open;

    public SetMicOpenEvent(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
