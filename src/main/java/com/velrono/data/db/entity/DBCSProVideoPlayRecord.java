/*
 * Holds one nullable Long id, which is null before insertion and set by the DAO to the new row id.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBCSPRO_VIDEO_PLAY_RECORD".
 */
public class DBCSProVideoPlayRecord {

    private Long id;

    public DBCSProVideoPlayRecord() {
    }

    public DBCSProVideoPlayRecord(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
