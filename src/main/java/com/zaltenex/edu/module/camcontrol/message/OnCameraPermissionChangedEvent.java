/*
 * Carries one flag fixed at construction. CameraComponent reads it, and false closes an open
 * camera.
 */
package com.zaltenex.edu.module.camcontrol.message;

import com.zaltenex.edu.base.event.BaseEvent;

/**
 * The teacher allowed or forbade the student's camera.
 */
public class OnCameraPermissionChangedEvent extends BaseEvent {
    private boolean permission;

    public OnCameraPermissionChangedEvent(boolean permission) {
        this.permission = permission;
    }

    public boolean hasPermission() {
        return permission;
    }
}
