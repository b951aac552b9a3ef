/*
 * Holds one nullable Long id that stays null until the matching DAO writes the inserted row id
 * back.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBHOMEWORK".
 */
public class DBHomework {

    private Long id;

    public DBHomework() {
    }

    public DBHomework(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
