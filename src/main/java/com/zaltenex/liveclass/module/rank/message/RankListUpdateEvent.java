/*
 * Bus message carrying the ranking rows as one string, passed on as received.
 */
package com.zaltenex.liveclass.module.rank.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class RankListUpdateEvent extends BaseEvent {
    private String data;

    public RankListUpdateEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
