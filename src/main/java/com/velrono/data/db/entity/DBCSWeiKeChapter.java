/*
 * A bean for one row of the chapter table, holding only a nullable Long id.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBCSWEI_KE_CHAPTER".
 */
public class DBCSWeiKeChapter {

    private Long id;

    /**
     * Leaves id null.
     */
    public DBCSWeiKeChapter() {
    }

    public DBCSWeiKeChapter(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
