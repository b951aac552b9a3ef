/*
 * Carries one flag fixed at construction and read back through isShow; it has no other data.
 */
package com.zaltenex.edu.app.camera.message;

import com.zaltenex.edu.base.event.BaseEvent;

/**
 * The teacher's video came up (true) in the room.
 */
public class ShowVideoEvent extends BaseEvent {
    private boolean show;

    public ShowVideoEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
