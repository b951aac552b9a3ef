/*
 * Carries only a nullable Long id, which the DAO fills with the row id after an insert.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBCSPHASE_UNIT".
 */
public class DBCSPhaseUnit {

    private Long id;

    public DBCSPhaseUnit() {
    }

    public DBCSPhaseUnit(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
