/*
 * Bus message saying whether the ranking list is open (true) or closed (false).
 */
package com.zaltenex.liveclass.module.rank.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class RankListSwitchEvent extends BaseEvent {
    private boolean open;

    public RankListSwitchEvent(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
