/*
 * Event carrying the updated member list as a List of User, stored by reference at construction.
 */
package com.zaltenex.liveclass.component.im.message;

import com.zaltenex.im.User;
import com.zaltenex.liveclass.base.event.BaseEvent;

import java.util.List;

/**
 * 成员列表更新事件
 *
 */
public class OnUserListChangedEvent extends BaseEvent {
    private List<User> users;

    public OnUserListChangedEvent(List<User> users) {
        this.users = users;
    }
}
