/*
 * Contract over one contact: text getters, type tests and ids, plus three setters for the source
 * page and the category tags. The interface itself holds no state; every value comes from the
 * implementation.
 */
package com.velrono.data.server.wechatsale.entity;

/**
 * A sales contact (WeChat person or group, official account, QQ) that a page offers to add.
 */
public interface ISaleBean {
    CharSequence getBindCountDescription();
    CharSequence getDescription();
    CharSequence getSubTitle();
    String getAddTeacherPathString();
    String getAddText();
    String getBindCount();
    String getCourseCategory();
    String getCourseID();
    String getCourseName();
    String getEntranceDescription();
    String getEntranceDescriptionDetail();
    String getGoodsCategory();
    String getGoodsID();
    String getGoodsTitle();
    String getJsonString();
    /**
     * Builds a mini-program path from the three given values; what the path looks like is left to
     * the implementation.
     */
    String getMiniProgramPathV2(String rootId, long categoryId, String sourceId);
    String getName();
    String getQrCodeUrl();
    String getRemark();
    String getSaleIcon();
    String getSecondCategoryName();
    String getSuccessMessage();
    String getTitle();
    String getWeChatNo();
    boolean isFromDistribution();
    boolean isFromGoodsDetailOrLiveDetail();
    boolean isFromLiveAppointmentSuccess();
    boolean isFromPersonal();
    boolean isOfficialAccount();
    boolean isQQCodeType();
    boolean isTrainingCampCourse();
    boolean isWechatGroup();
    boolean isWechatPerson();
    boolean wechatFromBeikao();
    boolean wechatFromWechat();
    int getQRCodeType();
    long getAddEndTime();
    long getId();
    /**
     * These three are the only mutators, so every other method reads the implementation's own
     * state.
     */
    void setCourseCategory(String courseCategoryTag);
    void setFromPage(int fromPageType);
    void setGoodsCategory(String goodsCategoryTag);
}
