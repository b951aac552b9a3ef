/*
 * Carries one flag fixed at construction and read back through isStop; it has no other data.
 */
package com.zaltenex.edu.app.camera.message;

import com.zaltenex.edu.base.event.BaseEvent;

/**
 * The teacher's video went away (true).
 */
public class StopVideoEvent extends BaseEvent {
    private boolean stop;

    public StopVideoEvent(boolean stop) {
        this.stop = stop;
    }

    public boolean isStop() {
        return stop;
    }
}
