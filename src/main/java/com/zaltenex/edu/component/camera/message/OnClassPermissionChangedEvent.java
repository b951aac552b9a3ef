/*
 * Pairs a permission type number with a pull flag, both fixed at construction. The number is
 * passed through untouched, so its meaning lies with the sender and the handler.
 */
package com.zaltenex.edu.component.camera.message;

import com.zaltenex.edu.base.event.BaseEvent;

/**
 * The teacher changed a permission of the class (its type), granted or pulled.
 */
public class OnClassPermissionChangedEvent extends BaseEvent {
    private int type;
    private boolean pull;

    public OnClassPermissionChangedEvent(int type, boolean pull) {
        this.type = type;
        this.pull = pull;
    }

    public int getType() {
        return type;
    }

    public boolean isPull() {
        return pull;
    }
}
