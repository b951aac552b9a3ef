/*
 * Holds one DBCSWEI_KE_TASK_LESSON_DETAIL row, whose only field is a nullable Long id that the DAO
 * sets after a row is inserted.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBCSWEI_KE_TASK_LESSON_DETAIL".
 */
public class DBCSWeiKeTaskLessonDetail {

    private Long id;

    public DBCSWeiKeTaskLessonDetail() {
    }

    public DBCSWeiKeTaskLessonDetail(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
