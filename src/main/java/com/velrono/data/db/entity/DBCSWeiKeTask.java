/*
 * Holds one DBCSWEI_KE_TASK row: a nullable Long id, which stays null until the DAO sets it after
 * insert.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBCSWEI_KE_TASK".
 */
public class DBCSWeiKeTask {

    private Long id;

    public DBCSWeiKeTask() {
    }

    public DBCSWeiKeTask(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
