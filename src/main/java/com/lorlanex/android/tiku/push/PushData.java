/*
 * msgId, evType and data are private with getters only; the type of data is chosen by the type
 * parameter.
 */
package com.lorlanex.android.tiku.push;

/** A push message: its id, its kind (evType 0 and 1 are shown) and its data. */
public class PushData<T> {
    private long msgId;
    private int evType;
    private T data;

    public long getMsgId() {
        return msgId;
    }

    public int getEvType() {
        return evType;
    }

    public T getData() {
        return data;
    }
}
