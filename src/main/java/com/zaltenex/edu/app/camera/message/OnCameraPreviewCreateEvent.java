/*
 * Carries a flag telling subscribers whether a camera preview has just been opened or closed.
 */
package com.zaltenex.edu.app.camera.message;

import com.zaltenex.edu.base.event.BaseEvent;

public class OnCameraPreviewCreateEvent extends BaseEvent {
    public boolean previewEnabled;

    public OnCameraPreviewCreateEvent(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
    }
}
