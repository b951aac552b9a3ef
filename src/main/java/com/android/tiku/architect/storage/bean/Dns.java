/*
 * Holds the DNS table as one JSON string with an id, so the whole table is saved and read as a
 * single record.
 */
package com.android.tiku.architect.storage.bean;

/**
 * The saved DNS table, as one JSON text.
 */
public class Dns {

    private Long id;
    private String json;

    public Dns() {
    }

    public Dns(Long id, String json) {
        this.id = id;
        this.json = json;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }


}
