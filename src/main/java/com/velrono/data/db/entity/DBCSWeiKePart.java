/*
 * Holds one DBCSWEI_KE_PART row, whose only field is a nullable Long id that the DAO fills in
 * after insert.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBCSWEI_KE_PART".
 */
public class DBCSWeiKePart {

    private Long id;

    public DBCSWeiKePart() {
    }

    public DBCSWeiKePart(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
