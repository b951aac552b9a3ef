/*
 * Holds one exam paper entry decoded by Gson from JSON keys given in each SerializedName. Apart
 * from plain getters and setters, three methods read the raw fields: isOpened and getActStartTime
 * turn act_start_time into an open or closed state against the device clock, isSubmited reads
 * status, and isSubscribed reads tpl_msg. setSubscribed and setHasLocalRecord let callers change
 * that state locally after the entry has been decoded.
 */
package com.lorlanex.android.tiku.estimatescore.data.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * description: 成绩试卷实体
 */

public class EstimatePaperInfo {

    @SerializedName("id")
    private String id;
    @SerializedName("esc_id")
    private String escId;
    @SerializedName("es_id")
    private String esId;
    @SerializedName("paper_id")
    private String paperId;
    @SerializedName("paper_name")
    private String paperName;
    @SerializedName("sch_id")
    private String schId;
    @SerializedName("count")
    private String count;
    /**
     * Kept as the raw string from JSON; getActStartTime reads it as whole seconds since the epoch
     * and converts it to milliseconds.
     */
    @SerializedName("act_start_time")
    private String actStartTime;
    @SerializedName("status")
    private int status;
    @SerializedName("tpl_msg")
    private int tplMsg;
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("update_time")
    private String updateTime;
    @SerializedName("sort")
    private String sort;
    @SerializedName("system_time")
    private int systemTime;

    /**
     * Has no SerializedName, so Gson matches it only by its Java field name; callers normally fill
     * it through setHasLocalRecord.
     */
    private boolean hasLocalRecord;  // 本地是否有作答记录

    /**
     * 本次考试是否开始
     * @return
     */
    public boolean isOpened() {
        // 考试起始时间字段
        if (!TextUtils.isEmpty(actStartTime)) {
            // For example, "1700000000" becomes 1700000000000 ms, which is then compared with
            // System.currentTimeMillis().
            long startTimeMillis = getActStartTime();
            // 0 或无法解析表示没开启考试
            if (startTimeMillis <= 0 || System.currentTimeMillis() < startTimeMillis) {
                return false;
            }
        }
        // Reached when act_start_time is null or empty, or when its moment has passed, so a paper
        // with no start time always counts as open.
        return true;
    }

    /**
     * 返回考试开场时间对应的毫秒数
     * @return
     */
    public long getActStartTime() {
        // Long.parseLong throws on null, blank or non-numeric text, and the catch turns every such
        // failure into 0.
        try {
            return Long.parseLong(actStartTime) * 1000L;
        } catch (Exception e) {
            return 0;
        }
    }

    public String getCount() {
        return count;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEsId() {
        return esId;
    }

    public String getEscId() {
        return escId;
    }

    public String getId() {
        return id;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public String getSchId() {
        return schId;
    }

    public String getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public int getSystemTime() {
        return systemTime;
    }

    public int getTplMsg() {
        return tplMsg;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isHasLocalRecord() {
        return hasLocalRecord;
    }

    /**
     * The status value 2 is the only one this method treats as submitted.
     */
    public boolean isSubmited() {
        return status == 2;
    }

    /**
     * The tpl_msg value 1 is the only one this method treats as subscribed.
     */
    public boolean isSubscribed() {
        return tplMsg == 1;
    }

    public void setActStartTime(String actStartTime) {
        this.actStartTime = actStartTime;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEsId(String esId) {
        this.esId = esId;
    }

    public void setEscId(String escId) {
        this.escId = escId;
    }

    public void setHasLocalRecord(boolean hasLocalRecord) {
        this.hasLocalRecord = hasLocalRecord;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public void setSchId(String schId) {
        this.schId = schId;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Sets tpl_msg to 1 so that isSubscribed returns true at once, without reloading the entry.
     */
    public void setSubscribed() {
        this.tplMsg = 1;
    }

    public void setSystemTime(int systemTime) {
        this.systemTime = systemTime;
    }

    public void setTplMsg(int tplMsg) {
        this.tplMsg = tplMsg;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
