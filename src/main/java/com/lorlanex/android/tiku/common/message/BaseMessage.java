/*
 * Carries extras keyed by string in a HashMap, and putting a key again replaces its value.
 */
package com.lorlanex.android.tiku.common.message;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: EventBus 消息基类，可附带键值数据
 */
public class BaseMessage {
    private final Map<String, Object> data = new HashMap<>();

    /** Returns the message, so puts chain and the message can be posted in one expression. */
    public BaseMessage put(String key, Object value) {
        data.put(key, value);
        return this;
    }

    public Object get(String key) {
        // Gives null both for a missing key and for a key stored with null, and getExtra gives the
        // same.
        return data.get(key);
    }

    public Object getExtra(String key) {
        return get(key);
    }
}
