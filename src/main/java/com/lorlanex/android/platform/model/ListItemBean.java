/*
 * Pick-list item whose public name field getName returns unchanged.
 */
package com.lorlanex.android.platform.model;

/**
 * An item of a pick list: the name shown.
 */
public class ListItemBean {
    public String name;

    public String getName() {
        return name;
    }
}
