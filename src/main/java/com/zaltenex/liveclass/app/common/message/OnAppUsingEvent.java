/*
 * Bus event carrying one int app id, fixed at construction.
 */
package com.zaltenex.liveclass.app.common.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnAppUsingEvent extends BaseEvent {
    private int appId;

    public OnAppUsingEvent(int appId) {
        this.appId = appId;
    }

    public int getAppId() {
        return appId;
    }
}
