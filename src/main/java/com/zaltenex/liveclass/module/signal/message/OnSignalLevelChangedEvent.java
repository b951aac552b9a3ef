/*
 * Bus message carrying a new SignalLevel; SignalComponent keeps the latest one it receives.
 */
package com.zaltenex.liveclass.module.signal.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.module.signal.model.SignalLevel;

public class OnSignalLevelChangedEvent extends BaseEvent {
    private SignalLevel level;

    public OnSignalLevelChangedEvent(SignalLevel level) {
        this.level = level;
    }

    public SignalLevel getLevel() {
        return level;
    }
}
