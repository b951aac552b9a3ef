/*
 * Mutable holder that bundles a ConsultTeacher, a teacher WeChat number string and a flag telling
 * whether an upgrade list exists, exposed through plain getters and setters.
 */
package com.velrono.data.server.study.entity;

import com.velrono.data.server.goodsdetail.entity.ConsultTeacher;

public class CourseCenterTeacherAndUpgradeTopModel {
    private ConsultTeacher officialAccount;
    private String teacherWeChatNumber;
    /**
     * The accessors imply the bean property hasUpgradeList while the field is named
     * isHasUpgradeList, so field-based and accessor-based mapping see different names.
     */
    private boolean isHasUpgradeList;

    public ConsultTeacher getOfficialAccount() {
        return officialAccount;
    }

    public String getTeacherWeChatNumber() {
        return teacherWeChatNumber;
    }

    public boolean isHasUpgradeList() {
        return isHasUpgradeList;
    }

    public void setHasUpgradeList(boolean hasUpgradeList) {
        isHasUpgradeList = hasUpgradeList;
    }

    public void setOfficialAccount(ConsultTeacher officialAccount) {
        this.officialAccount = officialAccount;
    }

    public void setTeacherWeChatNumber(String teacherWeChatNumber) {
        this.teacherWeChatNumber = teacherWeChatNumber;
    }
}
