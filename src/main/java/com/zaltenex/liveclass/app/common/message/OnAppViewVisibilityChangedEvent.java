/*
 * Bus event pairing an AppType with whether its view is showing; both values are set once in the
 * constructor.
 */
package com.zaltenex.liveclass.app.common.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.app.AppType;

public class OnAppViewVisibilityChangedEvent extends BaseEvent {
    private AppType appType;
    private boolean showing;

    public OnAppViewVisibilityChangedEvent(AppType appType, boolean showing) {
        this.appType = appType;
        this.showing = showing;
    }
}
