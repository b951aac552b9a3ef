/*
 * Carries only the nullable row key; it stays null until DBSynVideoLearnStateDao writes back the
 * inserted row id.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBSYN_VIDEO_LEARN_STATE".
 */
public class DBSynVideoLearnState {

    private Long id;

    public DBSynVideoLearnState() {
    }

    public DBSynVideoLearnState(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
