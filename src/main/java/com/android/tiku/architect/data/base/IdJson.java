/*
 * A JSON-serializable object that also exposes an integer id.
 */
package com.android.tiku.architect.data.base;

public interface IdJson extends IJsonable {
    public int getId();
}
