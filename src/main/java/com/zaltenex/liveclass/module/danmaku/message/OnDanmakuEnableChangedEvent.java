/*
 * Holds a single enabled flag passed to the constructor; isEnabled returns it, and nothing can
 * change it afterwards.
 */
package com.zaltenex.liveclass.module.danmaku.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnDanmakuEnableChangedEvent extends BaseEvent {
    private boolean enabled;

    public OnDanmakuEnableChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
