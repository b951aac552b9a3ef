/*
 * Represents a lesson row by its nullable Long id alone; null means the row does not exist yet.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBLESSON".
 */
public class DBLesson {

    private Long id;

    public DBLesson() {
    }

    public DBLesson(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
