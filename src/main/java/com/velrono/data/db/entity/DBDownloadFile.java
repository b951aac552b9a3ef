/*
 * Holds one DBDOWNLOAD_FILE row: a nullable Long id, which the DAO fills in once the row is
 * inserted.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBDOWNLOAD_FILE".
 */
public class DBDownloadFile {

    private Long id;

    public DBDownloadFile() {
    }

    public DBDownloadFile(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
