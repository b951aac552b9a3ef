package com.android.tiku.architect.data.base;

/**
 * Implemented by types that can write themselves out as JSON.
 */
public interface IJsonable {
    /**
     * Serialize current object to JSON string.
     */
    public String writeJson();
}
