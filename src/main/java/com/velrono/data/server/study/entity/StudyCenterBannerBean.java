/*
 * Read-only banner holder: two strings and a ConsultTeacher, all reached through getters with no
 * setters.
 */
package com.velrono.data.server.study.entity;

import com.velrono.data.server.goodsdetail.entity.ConsultTeacher;

/**
 * A banner of the study centre; it may name a teacher to consult.
 */
public class StudyCenterBannerBean {
    private String title;
    private String remark;
    private ConsultTeacher teacher;

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Returns null when the banner names no teacher, so callers must check before use.
     */
    public ConsultTeacher getTeacher() {
        return teacher;
    }
}
