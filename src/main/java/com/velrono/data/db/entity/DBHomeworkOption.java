/*
 * Carries a single nullable Long id, which is null before insert and set by the DAO afterwards.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBHOMEWORK_OPTION".
 */
public class DBHomeworkOption {

    private Long id;

    public DBHomeworkOption() {
    }

    public DBHomeworkOption(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
