/*
 * Tracks two flags through the default EventBus: permission, set by
 * OnCameraPermissionChangedEvent, and open. Both start false, so openCamera does nothing until
 * permission arrives. Every real change of open goes through setOpen, which posts a preview event
 * carrying the new state, then a state-changed event.
 */
package com.zaltenex.edu.component.camera;

import com.zaltenex.edu.app.camera.message.OnCameraPreviewCreateEvent;
import com.zaltenex.edu.base.component.ComponentType;
import com.zaltenex.edu.base.component.IComponent;
import com.zaltenex.edu.module.camcontrol.message.OnCameraPermissionChangedEvent;
import com.zaltenex.edu.module.camcontrol.message.OnCameraStateChangedEvent;

import de.greenrobot.event.EventBus;

/**
 * The student's own camera in the small class: it opens only while the teacher allows it, and
 * opening or closing it starts or stops the preview.
 */
public class CameraComponent implements IComponent {
    private boolean permission;
    private boolean open;

    public CameraComponent() {
        // Registers at construction, so permission events are received from then until release
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public ComponentType getComponentType() {
        return ComponentType.Camera;
    }

    @Override
    public void release() {
        // Closes before unregistering, so a camera that is still open sends its closing events on
        // release.
        closeCamera();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(OnCameraPermissionChangedEvent event) {
        permission = event.hasPermission();
        // Losing permission closes an open camera; gaining it does not open one.
        if (!permission) {
            closeCamera();
        }
    }

    public boolean canOpenCamera() {
        return permission && !open;
    }

    public boolean isCameraOpen() {
        return open;
    }

    public void openCamera() {
        if (canOpenCamera()) {
            setOpen(true);
        }
    }

    public void closeCamera() {
        if (open) {
            setOpen(false);
        }
    }

    private void setOpen(boolean open) {
        this.open = open;
        EventBus.getDefault().post(new OnCameraPreviewCreateEvent(open));
        EventBus.getDefault().post(new OnCameraStateChangedEvent());
    }
}
