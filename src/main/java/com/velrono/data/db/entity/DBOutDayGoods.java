/*
 * Stores only a nullable Long id, left null for objects that have not been inserted.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBOUT_DAY_GOODS".
 */
public class DBOutDayGoods {

    private Long id;

    public DBOutDayGoods() {
    }

    public DBOutDayGoods(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
