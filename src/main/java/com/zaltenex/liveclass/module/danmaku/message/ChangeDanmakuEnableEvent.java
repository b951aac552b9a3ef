/*
 * Carries one boolean, fixed at construction and read through isEnabled; no setter can change it
 * later.
 */
package com.zaltenex.liveclass.module.danmaku.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class ChangeDanmakuEnableEvent extends BaseEvent {
    private boolean enabled;

    public ChangeDanmakuEnableEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
