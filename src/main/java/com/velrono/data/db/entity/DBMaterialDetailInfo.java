/*
 * Wraps a single nullable Long id that maps to the table's "_id" and is null before the first
 * insert.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBMATERIAL_DETAIL_INFO".
 */
public class DBMaterialDetailInfo {

    private Long id;

    public DBMaterialDetailInfo() {
    }

    public DBMaterialDetailInfo(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
