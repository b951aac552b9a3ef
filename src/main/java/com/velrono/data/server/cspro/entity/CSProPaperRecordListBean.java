/*
 * Holds one record's answer and paper ids, start and end times, topic, submit, right, error and
 * unanswered counts, time used and rate text, with plain getters and setters. The ids are kept as
 * strings; getAnswerIdLong and getPaperIdInt turn them into numbers and fall back to 0 instead of
 * throwing when the text is missing or not a number.
 */
package com.velrono.data.server.cspro.entity;

import android.text.TextUtils;

public class CSProPaperRecordListBean {

    private String answerId;
    private String startTime;
    private int totalTopicCount;
    private int submitCount;
    private int errorCount;
    private int noAnswerCount;
    /**
     * useTime and useTimeFormat are set separately; nothing here derives the text from the number.
     */
    private long useTime;
    private int rightCount;
    private int totalCount;
    /**
     * Kept as text; no getter computes it from rightCount and totalCount.
     */
    private String rightRate;
    private String paperId;
    private String paperName;
    private String useTimeFormat;
    private String endTime;
    private long pathId;

    /**
     * Parses answerId as a long; null or empty text (TextUtils.isEmpty covers both), non-numeric
     * text such as "12a" and values beyond the long range all give 0, which cannot be told apart
     * from an answerId of "0".
     */
    public long getAnswerIdLong() {
        long longPaper = 0;
        // The NumberFormatException is swallowed, so a bad id leaves the 0 set above as the
        // result.
        try {
            if (!TextUtils.isEmpty(answerId)) {
                longPaper = Long.parseLong(answerId);
            }
        } catch (NumberFormatException e) {
        }
        return longPaper;
    }

    /**
     * Parses paperId as an int, giving 0 for null, empty or non-numeric text and for a paperId
     * beyond the int range, e.g. "3000000000".
     */
    public int getPaperIdInt() {
        // Stays 0 unless parsing succeeds; "42" gives 42, but " 42" with a leading space gives 0
        // because Integer.parseInt does not trim.
        int intPaper = 0;
        try {
            if (!TextUtils.isEmpty(paperId)) {
                intPaper = Integer.parseInt(paperId);
            }
        } catch (NumberFormatException e) {
        }
        return intPaper;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public int getNoAnswerCount() {
        return noAnswerCount;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public long getPathId() {
        return pathId;
    }

    public int getRightCount() {
        return rightCount;
    }

    public String getRightRate() {
        return rightRate;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getSubmitCount() {
        return submitCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalTopicCount() {
        return totalTopicCount;
    }

    public long getUseTime() {
        return useTime;
    }

    public String getUseTimeFormat() {
        return useTimeFormat;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public void setNoAnswerCount(int noAnswerCount) {
        this.noAnswerCount = noAnswerCount;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public void setPathId(long pathId) {
        this.pathId = pathId;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public void setRightRate(String rightRate) {
        this.rightRate = rightRate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSubmitCount(int submitCount) {
        this.submitCount = submitCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalTopicCount(int totalTopicCount) {
        this.totalTopicCount = totalTopicCount;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public void setUseTimeFormat(String useTimeFormat) {
        this.useTimeFormat = useTimeFormat;
    }
}
