/*
 * Bus event carrying a user id and whether that user's camera is now open, both fixed at
 * construction.
 */
package com.zaltenex.liveclass.app.camera.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnTeacherCameraChangedEvent extends BaseEvent {
    private long uid;
    private boolean open;

    public OnTeacherCameraChangedEvent(long uid, boolean open) {
        this.uid = uid;
        this.open = open;
    }

    public long getUid() {
        return uid;
    }

    public boolean isOpen() {
        return open;
    }
}
