/*
 * Keeps only a nullable Long id, which the DAO sets from the row id after an insert.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBLESSON_RELATION".
 */
public class DBLessonRelation {

    private Long id;

    public DBLessonRelation() {
    }

    public DBLessonRelation(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
