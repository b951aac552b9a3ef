/*
 * Carries a single nullable Long id, set from the row id once the record is inserted.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBQUESTION_RECORD".
 */
public class DBQuestionRecord {

    private Long id;

    public DBQuestionRecord() {
    }

    public DBQuestionRecord(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
