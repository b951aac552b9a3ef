/*
 * Carries one boolean read through hasPermission; it is fixed at construction, with no way to
 * change it.
 */
package com.zaltenex.liveclass.module.miccontrol.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnMicPermissionChangedEvent extends BaseEvent {
    private boolean permission;

    public OnMicPermissionChangedEvent(boolean permission) {
        this.permission = permission;
    }

    public boolean hasPermission() {
        return permission;
    }
}
