/*
 * Gson-mapped report for one answered paper. It holds the right rate and counts, the paper, goods,
 * answer and user ids, the study advice, the per-knowledge reports, and the question ids split
 * into all, right and wrong lists. Under Gson's default naming, fields without @SerializedName are
 * read from JSON keys spelled exactly like the field, so renaming such a field changes which key
 * is read. Getters and setters pass list references through directly, so a caller's edits to a
 * returned list change this report.
 */
package com.lorlanex.android.tiku.data.assessment.entity;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.tiku.ui.report.response.entity.KnowledgeReportsBean;

import java.util.ArrayList;
import java.util.List;

public class EntranceAssessmentPaperReport {
    /**
     * The JSON key is knowledge_roports, exactly as spelled. getKnowledgeRoports and
     * setKnowledgeReports both use this field.
     */
    private List<KnowledgeReportsBean> knowledge_roports;

    private int total_times;
    /**
     * Held as an int, so the JSON value must be a whole number for Gson to parse it.
     */
    @SerializedName("right_rate")
    private int rightRate;
    /**
     * These fields map by their own snake_case names. paper_id and user_answer_id are long, and
     * the other ids are int.
     */
    private int right_question_total;
    private long paper_id;
    private int goods_id;
    private long user_answer_id;
    private int uid;
    @SerializedName("category_id")
    private int categoryId;
    private String study_advice;
    private int question_total;
    /**
     * Each list keeps the boxed Long ids in the order received. A missing key leaves the field
     * null, not empty.
     */
    @SerializedName("all_question_ids")
    private ArrayList<Long> allQuestionIdList;
    @SerializedName("right_question_ids")
    private ArrayList<Long> rightQuestionIdList;
    @SerializedName("wrong_question_ids")
    private ArrayList<Long> wrongQuestionIdList;

    public ArrayList<Long> getAllQuestionIdList() {
        return allQuestionIdList;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getGoodsId() {
        return goods_id;
    }

    public List<KnowledgeReportsBean> getKnowledgeRoports() {
        return knowledge_roports;
    }

    public long getPaperId() {
        return paper_id;
    }

    public int getQuestionTotal() {
        return question_total;
    }

    public ArrayList<Long> getRightQuestionIdList() {
        return rightQuestionIdList;
    }

    public int getRightRate() {
        return rightRate;
    }

    public int getRight_question_total() {
        return right_question_total;
    }

    public String getStudyAdvice() {
        return study_advice;
    }

    public int getTotalTimes() {
        return total_times;
    }

    public int getUid() {
        return uid;
    }

    public long getUserAnswerId() {
        return user_answer_id;
    }

    public ArrayList<Long> getWrongQuestionIdList() {
        return wrongQuestionIdList;
    }

    public void setAllQuestionIdList(ArrayList<Long> allQuestionIdList) {
        this.allQuestionIdList = allQuestionIdList;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setGoodsId(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setKnowledgeReports(List<KnowledgeReportsBean> knowledgeReports) {
        this.knowledge_roports = knowledgeReports;
    }

    public void setPaperId(long paper_id) {
        this.paper_id = paper_id;
    }

    public void setQuestionTotal(int question_total) {
        this.question_total = question_total;
    }

    public void setRightQuestionIdList(ArrayList<Long> rightQuestionIdList) {
        this.rightQuestionIdList = rightQuestionIdList;
    }

    public void setRightRate(int rightRate) {
        this.rightRate = rightRate;
    }

    public void setRight_question_total(int right_question_total) {
        this.right_question_total = right_question_total;
    }

    public void setStudyAdvice(String study_advice) {
        this.study_advice = study_advice;
    }

    public void setTotalTimes(int total_times) {
        this.total_times = total_times;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserAnswerId(long user_answer_id) {
        this.user_answer_id = user_answer_id;
    }

    public void setWrongQuestionIdList(ArrayList<Long> wrongQuestionIdList) {
        this.wrongQuestionIdList = wrongQuestionIdList;
    }
}
