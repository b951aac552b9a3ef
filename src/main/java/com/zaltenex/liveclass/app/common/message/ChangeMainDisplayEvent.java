/*
 * Bus event asking for the given AppType to become the main display; the type is fixed at
 * construction.
 */
package com.zaltenex.liveclass.app.common.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.app.AppType;

public class ChangeMainDisplayEvent extends BaseEvent {
    private AppType appType;

    public ChangeMainDisplayEvent(AppType appType) {
        this.appType = appType;
    }

    public AppType getAppType() {
        return appType;
    }
}
