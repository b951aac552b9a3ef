/*
 * Plain object for DBUSER_GOODS_CATEGORY holding only the nullable row id, which
 * DBUserGoodsCategoryDao fills after an insert or when reading.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBUSER_GOODS_CATEGORY".
 */
public class DBUserGoodsCategory {

    private Long id;

    public DBUserGoodsCategory() {
    }

    public DBUserGoodsCategory(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
