/*
 * Immutable named event that can be built only through create; getName and getType both return the
 * name given there.
 */
package com.lorlanex.android.platform;

/**
 * An app-wide event posted on the EventBus: its name (e.g. "account_login_success") and data.
 */
public class AppMessage {
    private final String name;
    private final Object data;

    private AppMessage(String name, Object data) {
        this.name = name;
        this.data = data;
    }

    public static AppMessage create(String name, Object data) {
        return new AppMessage(name, data);
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return name;
    }
}
