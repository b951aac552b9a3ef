/*
 * Event announcing a new IM state, one of Login, Fail, Enable or Disable, passed in and returned
 * by getState.
 */
package com.zaltenex.liveclass.component.im.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.component.im.model.IMState;

/**
 * IM登录状态变更
 */
public class OnStateChangedEvent extends BaseEvent {
    private IMState state;

    public OnStateChangedEvent(IMState state) {
        this.state = state;
    }

    public IMState getState() {
        return state;
    }
}
