/*
 * Bus event carrying one SDK User object, held as passed to the constructor.
 */
package com.zaltenex.liveclass.app.camera.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.edusdk.User;

public class OnUserInfoEvent extends BaseEvent {
    private User userInfo;

    public OnUserInfoEvent(User userInfo) {
        this.userInfo = userInfo;
    }

    public User getUserInfo() {
        return userInfo;
    }
}
