/*
 * Carries one AppSlot, set in the constructor and never changed, since there is no setter; null is
 * passed through unchecked.
 */
package com.zaltenex.liveclass.module.whiteboardcontrol.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.app.AppSlot;

public class OnWhiteboardAppSlotChangedEvent extends BaseEvent {
    private AppSlot appSlot;

    public OnWhiteboardAppSlotChangedEvent(AppSlot appSlot) {
        this.appSlot = appSlot;
    }

    public AppSlot getAppSlot() {
        return appSlot;
    }
}
