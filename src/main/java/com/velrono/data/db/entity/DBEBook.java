/*
 * Holds one DBEBOOK row, whose only field is a nullable Long id that the DAO sets after insert.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBEBOOK".
 */
public class DBEBook {

    private Long id;

    public DBEBook() {
    }

    public DBEBook(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
