/*
 * Holds one nullable Long id for a question row; null until the DAO assigns the inserted row id.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBQUESTION".
 */
public class DBQuestion {

    private Long id;

    public DBQuestion() {
    }

    public DBQuestion(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
