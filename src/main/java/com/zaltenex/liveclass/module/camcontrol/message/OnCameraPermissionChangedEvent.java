/*
 * Event carrying one boolean, read through hasPermission; the value is fixed at construction,
 * since there is no setter.
 */
package com.zaltenex.liveclass.module.camcontrol.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnCameraPermissionChangedEvent extends BaseEvent {
    private boolean permission;

    public OnCameraPermissionChangedEvent(boolean permission) {
        this.permission = permission;
    }

    public boolean hasPermission() {
        return permission;
    }
}
