/*
 * Entity object for DBWEI_KE whose one field is the nullable Long row key, set by DBWeiKeDao.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBWEI_KE".
 */
public class DBWeiKe {

    private Long id;

    public DBWeiKe() {
    }

    public DBWeiKe(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
