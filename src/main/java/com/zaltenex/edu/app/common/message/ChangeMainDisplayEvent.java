/*
 * Carries one AppType fixed at construction, naming the panel kind that should take the main
 * display; any value, None included, passes through.
 */
package com.zaltenex.edu.app.common.message;

import com.zaltenex.edu.app.AppType;
import com.zaltenex.edu.base.event.BaseEvent;

/**
 * The user asked for this app to take the main display.
 */
public class ChangeMainDisplayEvent extends BaseEvent {
    private AppType appType;

    public ChangeMainDisplayEvent(AppType appType) {
        this.appType = appType;
    }

    public AppType getAppType() {
        return appType;
    }
}
