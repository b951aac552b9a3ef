/*
 * Holds just a nullable Long id, which stays null until the DAO's insert writes the new row id
 * into it.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBCSCATEGORY_PHASE".
 */
public class DBCSCategoryPhase {

    private Long id;

    public DBCSCategoryPhase() {
    }

    public DBCSCategoryPhase(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
