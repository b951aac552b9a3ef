/*
 * Contract for an object that reports whether its data is valid.
 */
package com.android.tiku.architect.data.base;

public interface ICheckable {
    public boolean isValid();
}
