/*
 * Plain holder of a second-level region's id and name; both stay null until set by the full
 * constructor or the setters.
 */
package com.android.tiku.architect.storage.bean;

/**
 * A second-level region.
 */
public class AreaTwo {

    private Integer id;
    private String name;

    public AreaTwo() {
    }

    public AreaTwo(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


}
