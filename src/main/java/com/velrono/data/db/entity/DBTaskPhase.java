/*
 * Plain object whose single field is the nullable Long primary key of one DBTASK_PHASE row.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBTASK_PHASE".
 */
public class DBTaskPhase {

    private Long id;

    public DBTaskPhase() {
    }

    public DBTaskPhase(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
