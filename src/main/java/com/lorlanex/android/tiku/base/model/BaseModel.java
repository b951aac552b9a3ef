/*
 * Holds one final reference to the item given at construction, and getData returns it unchanged.
 */
package com.lorlanex.android.tiku.base.model;

/** A list row's model that wraps the server's item. */
public class BaseModel<T> {
    private final T data;

    public BaseModel(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
