/*
 * List item reporting an int row type for adapters to switch on.
 */
package com.lorlanex.android.platform.model;

/**
 * A list item that names its own row type.
 */
public interface Visitable {
    int type();
}
