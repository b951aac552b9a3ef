/*
 * Holds one DBDETAIL_TASK row, whose only field is a nullable Long id that the DAO sets after
 * insert.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBDETAIL_TASK".
 */
public class DBDetailTask {

    private Long id;

    public DBDetailTask() {
    }

    public DBDetailTask(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
