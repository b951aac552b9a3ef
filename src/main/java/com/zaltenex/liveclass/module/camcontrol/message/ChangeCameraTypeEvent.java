/*
 * Event that carries one CameraType, kept exactly as passed to the constructor, null included, and
 * read back through getCameraType.
 */
package com.zaltenex.liveclass.module.camcontrol.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.component.camera.model.CameraType;

public class ChangeCameraTypeEvent extends BaseEvent {
    private CameraType cameraType;

    public ChangeCameraTypeEvent(CameraType cameraType) {
        this.cameraType = cameraType;
    }

    public CameraType getCameraType() {
        return cameraType;
    }
}
