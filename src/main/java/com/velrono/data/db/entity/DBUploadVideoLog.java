/*
 * Row object for DBUPLOAD_VIDEO_LOG; its only state is the nullable id that DBUploadVideoLogDao
 * reads and sets.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBUPLOAD_VIDEO_LOG".
 */
public class DBUploadVideoLog {

    private Long id;

    public DBUploadVideoLog() {
    }

    public DBUploadVideoLog(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
