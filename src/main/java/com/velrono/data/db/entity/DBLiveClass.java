/*
 * Holds a live class row's nullable Long id and nothing else; the id stays null until insert.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBLIVE_CLASS".
 */
public class DBLiveClass {

    private Long id;

    public DBLiveClass() {
    }

    public DBLiveClass(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
