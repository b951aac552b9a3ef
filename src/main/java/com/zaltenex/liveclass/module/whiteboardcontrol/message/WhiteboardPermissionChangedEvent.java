/*
 * Carries one long auth value, given at construction and returned unchanged; View.applyAuth in
 * WhiteboardControlContractL takes the same type.
 */
package com.zaltenex.liveclass.module.whiteboardcontrol.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class WhiteboardPermissionChangedEvent extends BaseEvent {
    private long auth;

    public WhiteboardPermissionChangedEvent(long auth) {
        this.auth = auth;
    }

    public long getAuth() {
        return auth;
    }
}
