/*
 * Has a single nullable Long id, null until an insert through the DAO stores the row id.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBCSPRO_VIDEO".
 */
public class DBCSProVideo {

    private Long id;

    public DBCSProVideo() {
    }

    public DBCSProVideo(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
