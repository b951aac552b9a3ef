/*
 * Holds one nullable Long mirroring the _id column of DBTEACHER_MESSAGE; no other data is kept per
 * row.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBTEACHER_MESSAGE".
 */
public class DBTeacherMessage {

    private Long id;

    public DBTeacherMessage() {
    }

    public DBTeacherMessage(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
