/*
 * Carries one URL as an event, stored as given at construction and returned unchanged by getUrl.
 */
package com.zaltenex.liveclass.module.broswer.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class ConfirmOpenUrlEvent extends BaseEvent {
    private String url;

    public ConfirmOpenUrlEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
