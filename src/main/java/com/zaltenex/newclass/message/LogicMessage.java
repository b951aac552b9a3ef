/*
 * Carries an event type plus named values that receivers read back.
 */
package com.zaltenex.newclass.message;

import java.util.HashMap;
import java.util.Map;

/** An app-wide event; receivers switch on its type. */
public class LogicMessage {
    public final LogicType type;
    /**
     * A later put with the same key replaces the earlier value, and reading a key that was never
     * put gives null.
     */
    private final Map<String, Object> values = new HashMap<>();

    public LogicMessage(LogicType type) {
        this.type = type;
    }

    /**
     * create, obtain and the constructor all return a new message; none of them reuses one.
     */
    public static LogicMessage create(LogicType type) {
        return new LogicMessage(type);
    }

    public static LogicMessage obtain(LogicType type) {
        return new LogicMessage(type);
    }

    /** Returns the message, so puts chain and the message can be posted in one expression. */
    public LogicMessage put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    public Object getExtra(String key) {
        return values.get(key);
    }
}
