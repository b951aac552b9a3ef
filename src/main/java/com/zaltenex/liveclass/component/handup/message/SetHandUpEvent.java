/*
 * A request to raise the hand when handUp is true and to lower it when handUp is false.
 */
package com.zaltenex.liveclass.component.handup.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class SetHandUpEvent extends BaseEvent {
    private boolean handUp;

    public SetHandUpEvent(boolean handUp) {
        this.handUp = handUp;
    }

    public boolean isHandUp() {
        return handUp;
    }
}
