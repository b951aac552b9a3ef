/*
 * Event announcing that the local user's uid changed, carrying the new uid value.
 */
package com.zaltenex.liveclass.component.myinfo.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * 自己的uid发生变化了
 *
 */
public class OnMyUidChangedEvent extends BaseEvent {
    long uid;

    public OnMyUidChangedEvent(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }
}
