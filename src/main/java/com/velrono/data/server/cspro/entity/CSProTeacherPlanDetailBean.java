/*
 * Carries one teacher-made plan entry, which the type field marks as a day plan, a week plan or a
 * suggestion, in a Serializable holder with getters and setters. A few accessors derive an answer
 * instead of returning a field. isCanModify turns the int flag into a boolean, and the two type
 * checks group the three type codes. isShouldSkip combines type, detail and skipStepOne, and
 * getCannotModifyReason falls back to text the caller passes in.
 */
package com.velrono.data.server.cspro.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 老师制定的学习计划
 * 学情计划安排新版本下老的选课中心首页(包括周计划、日计划、点拨)
 */

public class CSProTeacherPlanDetailBean implements Serializable {

    /**
     * These constants are public, static and not final. The type checks below compare against the
     * literals 1, 2 and 3 rather than reading them, so reassigning a constant changes nothing in
     * this class.
     */
    public static int TYPE_PEER_DAY = 1;   //日计划
    public static int TYPE_PEER_WEEK = 2; //周计划
    public static int TYPE_PEER_SUGGEST = 3; //点拨
    /**
     * canModify : 1  1可以修改课表；0不可以修改
     * cannotModifyReason  不可修改具体原因
     * categoryAlias : 判断课程分类的名字
     * categoryId : 课程分类id
     * categoryName : 课程分类Name
     * detail : 计划详情
     * name : 名字
     * productId : 创建的商品id
     * startTime : 1583652886000 开始时间
     * startTimeStr : 2007-12-27 开始时间的格式
     * type : 1是日计划 2是周计划 3是点拨
     */

    private int canModify;
    /**
     * Read through getCannotModifyReason, where null or empty counts as absent.
     */
    private String cannotModifyReason;
    private String categoryAlias;
    private long categoryId;
    private String categoryName;
    private int count;
    private int studyOpen;//1 前30天对该用户开放学习 2该用户已结束学习
    private DailyStudySettingV3Bean mDailyStudySettingV3Bean;
    private String detail;
    private String originalDetail;
    private long productId;
    private String name;
    private long startTime;
    private String startTimeStr;
    private int type;
    private boolean planCompleted; //自己学习计划是否已全部完成
    private int dayNumPerWeek; //自己学习计划一周安排天数
    private int reason;//0-可以进入学习空间，1-已结课，2-还未开课，需要导学去开课
    private int assessmentButtonShow;//是否显示入学/结业测按钮。0：不显示，1：显示结课测试，2：显示入学测试
    private long assessmentPaperId;//结课/入学测试试卷ID
    private String reasonSting;
    private String noOpenMsg;
    private String waitManualStudyOpenMsg;//等待手动开课的提示
    private boolean manualStudyOpen;//是否是手动开课
    /**
     * Read only by isShouldSkip, where just the value 1 counts; this class has no setter for it.
     */
    private int skipStepOne;

    /**
     * Returns the stored reason when it has text, otherwise the caller's toast. With a null or
     * empty stored reason and a toast of "x" the result is "x", and a null toast comes back as
     * null.
     */
    public String getCannotModifyReason(String toast) {
        if (!TextUtils.isEmpty(cannotModifyReason)) return cannotModifyReason;
        return toast;
    }

    public int getAssessmentButtonShow() {
        return assessmentButtonShow;
    }

    public long getAssessmentPaperId() {
        return assessmentPaperId;
    }

    public String getCategoryAlias() {
        return categoryAlias;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCount() {
        return count;
    }

    public DailyStudySettingV3Bean getDailyStudySettingV3Bean() {
        return mDailyStudySettingV3Bean;
    }

    public int getDayNumPerWeek() {
        return dayNumPerWeek;
    }

    public String getDetail() {
        return detail;
    }

    public String getName() {
        return name;
    }

    public String getNoOpenMsg() {
        return noOpenMsg;
    }

    public long getProductId() {
        return productId;
    }

    public int getReason() {
        return reason;
    }

    public String getReasonSting() {
        return reasonSting;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public int getStudyOpen() {
        return studyOpen;
    }

    public int getType() {
        return type;
    }

    public String getWaitManualStudyOpenMsg() {
        return waitManualStudyOpenMsg;
    }

    /**
     * Only exactly 1 reads as modifiable; 0, 2 or any other value gives false.
     */
    public boolean isCanModify() {
        return canModify == 1;
    }

    public boolean isManualStudyOpen() {
        return manualStudyOpen;
    }

    public boolean isPlanCompleted() {
        return planCompleted;
    }

    /**
     * All three conditions must hold: type 3, detail null or empty, and skipStepOne equal to 1.
     * Type 3 with an empty detail and skipStepOne 1 gives true, while the same entry with detail
     * "x" or skipStepOne 0 gives false.
     */
    public boolean isShouldSkip() {
        //点拨类型，可以跳过判断逻辑
        return isSubggestType() && TextUtils.isEmpty(detail) && skipStepOne == 1;
    }

    /**
     * Compares with the literal 3, not with TYPE_PEER_SUGGEST.
     */
    public boolean isSubggestType() {
        return type == 3;
    }

    /**
     * A type outside 1 to 3, including the default 0 of an unfilled entry, makes both this check
     * and isSubggestType false.
     */
    public boolean isWeekOrDayType() {
        return type == 2 || type == 1;
    }

    public void setAssessmentButtonShow(int assessmentButtonShow) {
        this.assessmentButtonShow = assessmentButtonShow;
    }

    public void setAssessmentPaperId(long assessmentPaperId) {
        this.assessmentPaperId = assessmentPaperId;
    }

    /**
     * Takes the raw int; isCanModify treats only 1 as true.
     */
    public void setCanModify(int canModify) {
        this.canModify = canModify;
    }

    public void setCannotModifyReason(String cannotModifyReason) {
        this.cannotModifyReason = cannotModifyReason;
    }

    public void setCategoryAlias(String categoryAlias) {
        this.categoryAlias = categoryAlias;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDailyStudySettingV3Bean(DailyStudySettingV3Bean dailyStudySettingV3Bean) {
        mDailyStudySettingV3Bean = dailyStudySettingV3Bean;
    }

    public void setDayNumPerWeek(int dayNumPerWeek) {
        this.dayNumPerWeek = dayNumPerWeek;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setManualStudyOpen(boolean manualStudyOpen) {
        this.manualStudyOpen = manualStudyOpen;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoOpenMsg(String noOpenMsg) {
        this.noOpenMsg = noOpenMsg;
    }

    public void setPlanCompleted(boolean planCompleted) {
        this.planCompleted = planCompleted;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setReasonSting(String reasonSting) {
        this.reasonSting = reasonSting;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public void setStudyOpen(int studyOpen) {
        this.studyOpen = studyOpen;
    }

    /**
     * Stores any int; only 1, 2 and 3 are recognised by the type checks.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setWaitManualStudyOpenMsg(String waitManualStudyOpenMsg) {
        this.waitManualStudyOpenMsg = waitManualStudyOpenMsg;
    }
}
