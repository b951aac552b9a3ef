/*
 * Mutable data holder for one banner entry: display fields such as title, image, jump address and
 * weight, a schedule window, classification and targeting codes, and an attached ConsultTeacher.
 * Besides accessors, the only logic is isBannerAvailable, which accepts a banner only when both
 * its image and jump address are non-empty.
 */
package com.velrono.data.server.study.entity;

import android.text.TextUtils;

import com.velrono.data.server.goodsdetail.entity.ConsultTeacher;

public class NewBannerBean {

    /**
     * 创建时间
     */
    private long createDate;
    /**
     * 结束时间
     */
    private long endTime;
    /**
     * 全部考试-xx、xx、xx
     */
    private String examTagScope;

    /**
     * A primitive long, so an unset id reads as 0 and cannot be told apart from a real 0.
     */
    private long id;

    /**
     * H5跳转小程序标识
     */
    private String miniProgramType;
    /**
     * 图片url
     */
    private String pic;
    /**
     * 备注
     */
    private String remark;
    /**
     * 二级分类
     */
    private long secondCategory;
    /**
     * 开始时间
     */
    private long startTime;
    /**
     * 状态 0 启用 1 禁用
     */
    private int status;

    /**
     * 标签
     */
    private int tag;
    /**
     * 老师，客服头像，昵称
     */
    private ConsultTeacher teacher;
    /**
     * 客户端终端
     */
    private int terminal;
    /**
     * 标题
     */
    private String title;
    /**
     * 0 ：首页banner，1 ：任务中心
     */
    private int type;
    /**
     * Defaults to 0 when never set, like every int field here.
     */
    private int adBannerType;

    /**
     * 跳转地址
     */
    private String url;

    /**
     * 权重
     */
    private String weight;

    /**
     * Also 0 when never set; nothing in this class gives its values a meaning.
     */
    private int directType;

    public int getAdBannerType() {
        return adBannerType;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getDirectType() {
        return directType;
    }

    /**
     * Start and end times are raw longs; nothing here converts units or checks that startTime
     * precedes endTime.
     */
    public long getEndTime() {
        return endTime;
    }

    public String getExamTagScope() {
        return examTagScope;
    }

    public long getId() {
        return id;
    }

    public String getMiniProgramType() {
        return miniProgramType;
    }

    public String getPic() {
        return pic;
    }

    public String getRemark() {
        return remark;
    }

    public long getSecondCategory() {
        return secondCategory;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * isBannerAvailable does not read status, so a banner with status 1 still counts as available
     * when pic and url are set.
     */
    public int getStatus() {
        return status;
    }

    public int getTag() {
        return tag;
    }

    /**
     * Null when no teacher was set.
     */
    public ConsultTeacher getTeacher() {
        return teacher;
    }

    public int getTerminal() {
        return terminal;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Weight is text, so sorting by it needs parsing: compared as strings, "10" comes before "9".
     */
    public String getWeight() {
        return weight;
    }

    /**
     * TextUtils.isEmpty is true for null and zero length, so pic "a.png" with url null gives
     * false, while a url of one space counts as present and gives true.
     */
    public boolean isBannerAvailable() {
        return !TextUtils.isEmpty(pic) && !TextUtils.isEmpty(url);
    }

    public void setAdBannerType(int adBannerType) {
        this.adBannerType = adBannerType;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDirectType(int directType) {
        this.directType = directType;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExamTagScope(String examTagScope) {
        this.examTagScope = examTagScope;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMiniProgramType(String miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSecondCategory(long secondCategory) {
        this.secondCategory = secondCategory;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTeacher(ConsultTeacher teacher) {
        this.teacher = teacher;
    }

    public void setTerminal(int terminal) {
        this.terminal = terminal;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
