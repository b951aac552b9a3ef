/*
 * Bus event carrying a single int count, set once in the constructor and read through getCount.
 */
package com.zaltenex.liveclass.app.common.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnAppPositionCountChangedEvent extends BaseEvent {
    private int count;

    public OnAppPositionCountChangedEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
