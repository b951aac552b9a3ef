/*
 * Plain holder of one home grid entry: a String id and the name shown for it, both null until set.
 */
package com.android.tiku.architect.storage.bean;

/**
 * An entry of the home grid (id "1", "2", … names its kind).
 */
public class HomeItem {

    private String id;
    private String name;

    public HomeItem() {
    }

    public HomeItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


}
