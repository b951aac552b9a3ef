/*
 * Model pairing a User with a conversation's message list; both references are set once and
 * returned as-is, so callers share the same list.
 */
package com.zaltenex.liveclass.component.im.model;

import com.zaltenex.im.Message;
import com.zaltenex.im.User;

import java.util.List;

/**
 * 会话
 *
 */
public class Conversation {
    private User user;
    private List<Message> messages;

    public Conversation(User user, List<Message> messages) {
        this.user = user;
        this.messages = messages;
    }

    public User getUser() {
        return user;
    }

    public List<Message> getMessages() {
        return messages;
    }
}
