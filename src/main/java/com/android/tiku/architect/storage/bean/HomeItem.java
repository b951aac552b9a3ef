package com.android.tiku.architect.storage.bean;

/**
 * An entry of the home grid.
 */
public class HomeItem {

    private Long id;
    private String name;

    public HomeItem() {
    }

    public HomeItem(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


}
