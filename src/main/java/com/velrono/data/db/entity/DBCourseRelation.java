/*
 * Holds one DBCOURSE_RELATION row: a nullable Long id, which is null until the DAO sets it after
 * insert.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBCOURSE_RELATION".
 */
public class DBCourseRelation {

    private Long id;

    public DBCourseRelation() {
    }

    public DBCourseRelation(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
