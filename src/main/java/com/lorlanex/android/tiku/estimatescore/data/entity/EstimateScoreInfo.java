/*
 * Holds one score record decoded by Gson, with the paper it belongs to nested under esp_info as an
 * EstimatePaperInfo. The per-question-type breakdown arrives as a JSON string in score_info, not
 * as a nested array. getQuestionTypeScoreList parses that string into QuestionTypeScore objects
 * each time it is called. Every other member is a plain getter or setter for one JSON key.
 */
package com.lorlanex.android.tiku.estimatescore.data.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.yy.android.educommon.log.YLog;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 成绩管理实体
 */

public class EstimateScoreInfo {

    @SerializedName("id")
    private String id;
    @SerializedName("es_id")
    private String esId;
    @SerializedName("esp_id")
    private String espId;
    @SerializedName("esc_id")
    private String escId;
    @SerializedName("hq_uid")
    private String hqUid;
    @SerializedName("wx_nickname")
    private String wxNickname;
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("update_time")
    private String updateTime;
    @SerializedName("score")
    private String score;
    @SerializedName("answer_card")
    private String answerCard;
    /**
     * A String here, while the status inside the nested EstimatePaperInfo is an int, so the two
     * status values can't be compared directly.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("tpl_msg")
    private int tplMsg;
    @SerializedName("paper_id")
    private String paperId;
    @SerializedName("paper_name")
    private String paperName;
    @SerializedName("paper_score")
    private String paperScore;
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("category_name")
    private String categoryName;
    /**
     * The paper entry nested in this record; it is null when the JSON has no esp_info object.
     */
    @SerializedName("esp_info")
    private EstimatePaperInfo espInfo;
    /**
     * The JSON array text is stored as is, for example [{"qtype_name":"A","qtype":1,"score":2.5}],
     * and getQuestionTypeScoreList turns it into one QuestionTypeScore with qType 1 and score 2.5.
     */
    @SerializedName("score_info")
    private String scoreInfo;  // 各个题型下对应的得分情况

    // 获取各个题型下的得分情况，用于展示
    public List<QuestionTypeScore> getQuestionTypeScoreList() {
        // Starts as an empty list, so an empty scoreInfo or a parse failure still gives callers a
        // list they can iterate.
        List<QuestionTypeScore> list = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(scoreInfo)) {
                // The anonymous TypeToken subclass keeps the generic element type, which erasure
                // would otherwise lose, so Gson builds QuestionTypeScore objects and not plain
                // maps.
                list = new Gson().fromJson(scoreInfo, new TypeToken<List<QuestionTypeScore>>() {
                }.getType());
            }
        } catch (Exception e) {
            // On malformed JSON the assignment above never finishes, so the empty list is kept and
            // the exception is only logged.
            YLog.error(this, "keepon getQuestionTypeScoreList ", e);
        }

        // Each call parses again and returns a new list, so changes to the result don't affect
        // scoreInfo.
        return list;
    }

    public String getAnswerCard() {
        return answerCard;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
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

    public String getEspId() {
        return espId;
    }

    public EstimatePaperInfo getEspInfo() {
        return espInfo;
    }

    public String getHqUid() {
        return hqUid;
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

    public String getPaperScore() {
        return paperScore;
    }

    public String getScore() {
        return score;
    }

    public String getScoreInfo() {
        return scoreInfo;
    }

    public String getStatus() {
        return status;
    }

    public int getTplMsg() {
        return tplMsg;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getWxNickname() {
        return wxNickname;
    }

    public void setAnswerCard(String answerCard) {
        this.answerCard = answerCard;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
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

    public void setEspId(String espId) {
        this.espId = espId;
    }

    public void setEspInfo(EstimatePaperInfo espInfo) {
        this.espInfo = espInfo;
    }

    public void setHqUid(String hqUid) {
        this.hqUid = hqUid;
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

    public void setPaperScore(String paperScore) {
        this.paperScore = paperScore;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setScoreInfo(String scoreInfo) {
        this.scoreInfo = scoreInfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTplMsg(int tplMsg) {
        this.tplMsg = tplMsg;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setWxNickname(String wxNickname) {
        this.wxNickname = wxNickname;
    }

    /**
     * 各个题型的得分情况
     */
    public static class QuestionTypeScore {
        /**
         * Each object of the score_info array maps to one of these.
         */
        @SerializedName("qtype_name")
        private String qTypName;
        @SerializedName("qtype")
        private int qType;
        /**
         * Has no SerializedName, so Gson fills it from a JSON key named exactly "score".
         */
        private double score;

        public double getScore() {
            return score;
        }

        public String getqTypName() {
            return qTypName;
        }

        public int getqType() {
            return qType;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setqTypName(String qTypName) {
            this.qTypName = qTypName;
        }

        public void setqType(int qType) {
            this.qType = qType;
        }
    }
}
