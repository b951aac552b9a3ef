/*
 * Holds one day's study report for a category. It carries mastery rates per level, counts of
 * videos, homework questions, papers and files, the day's study length, a suggestion, and the
 * knowledge items at each mastery level. It has no logic beyond getters and setters. Lists are
 * stored and returned as the same objects, so changes made through a returned list reach the bean.
 * Because the class is Serializable, every value it holds must be serializable too, including the
 * nested item class and the Pair entries of showTypeList.
 */
package com.velrono.data.server.cspro.entity;

import kotlin.Pair;

import java.io.Serializable;
import java.util.List;

public class CSProTodayStudyReportBean implements Serializable {
    /**
     * uid, goodsId and productId are ints here, while ICSProApi takes productId as a long, so they
     * widen when passed.
     */
    private int uid;
    private int goodsId;
    private int productId;
    private int category; //科目
    private String suggestion; //建议
    private int masteryRate; //完全掌握率
    private int improvingRate; //基本掌握率
    private int notMasteredRate; //不掌握率
    private int notStudyRate; //未学习率
    private int videoCount; //视频
    private int studyLength; //今日学习时长
    private int homeworkQuestionCount; //随堂练
    private int paperCount; //试卷
    private int fileCount; //资料
    private int totalKnowledgeCount; //总数
    /**
     * These four lists stay null until set, so code that iterates them needs a null check.
     */
    private List<KnowloegeItemBean> masteryList; //完全掌握
    private List<KnowloegeItemBean> improvingList; //巩固提升
    private List<KnowloegeItemBean> notMasteryList; //需重点突破
    private List<KnowloegeItemBean> notStudyList; //未学习
    // 左:resourceType资源类型，视频(1)，资料(2)，随堂练(3)
    // 右:掌握程度类型，0:已掌握，1:未掌握，2:需重点突破
    // 可用于判断哪些掌握程度是可以展示的
    private List<Pair<Integer, Integer>> showTypeList;

    public int getCategory() {
        return category;
    }

    public int getFileCount() {
        return fileCount;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getHomeworkQuestionCount() {
        return homeworkQuestionCount;
    }

    public List<KnowloegeItemBean> getImprovingList() {
        return improvingList;
    }

    public int getImprovingRate() {
        return improvingRate;
    }

    public List<KnowloegeItemBean> getMasteryList() {
        return masteryList;
    }

    public int getMasteryRate() {
        return masteryRate;
    }

    public int getNotMasteredRate() {
        return notMasteredRate;
    }

    public List<KnowloegeItemBean> getNotMasteryList() {
        return notMasteryList;
    }

    public List<KnowloegeItemBean> getNotStudyList() {
        return notStudyList;
    }

    public int getNotStudyRate() {
        return notStudyRate;
    }

    public int getPaperCount() {
        return paperCount;
    }

    public int getProductId() {
        return productId;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that change it also change this
     * report.
     */
    public List<Pair<Integer, Integer>> getShowTypeList() {
        return showTypeList;
    }

    public int getStudyLength() {
        return studyLength;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public int getTotalKnowledgeCount() {
        return totalKnowledgeCount;
    }

    public int getUid() {
        return uid;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setHomeworkQuestionCount(int homeworkQuestionCount) {
        this.homeworkQuestionCount = homeworkQuestionCount;
    }

    public void setImprovingList(List<KnowloegeItemBean> improvingList) {
        this.improvingList = improvingList;
    }

    public void setImprovingRate(int improvingRate) {
        this.improvingRate = improvingRate;
    }

    public void setMasteryList(List<KnowloegeItemBean> masteryList) {
        this.masteryList = masteryList;
    }

    public void setMasteryRate(int masteryRate) {
        this.masteryRate = masteryRate;
    }

    public void setNotMasteredRate(int notMasteredRate) {
        this.notMasteredRate = notMasteredRate;
    }

    public void setNotMasteryList(List<KnowloegeItemBean> notMasteryList) {
        this.notMasteryList = notMasteryList;
    }

    public void setNotStudyList(List<KnowloegeItemBean> notStudyList) {
        this.notStudyList = notStudyList;
    }

    public void setNotStudyRate(int notStudyRate) {
        this.notStudyRate = notStudyRate;
    }

    public void setPaperCount(int paperCount) {
        this.paperCount = paperCount;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setShowTypeList(List<Pair<Integer, Integer>> showTypeList) {
        this.showTypeList = showTypeList;
    }

    public void setStudyLength(int studyLength) {
        this.studyLength = studyLength;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public void setTotalKnowledgeCount(int totalKnowledgeCount) {
        this.totalKnowledgeCount = totalKnowledgeCount;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    /**
     * Static nested class, so it serializes on its own without an outer instance.
     */
    public static class KnowloegeItemBean implements Serializable {
        private int id;
        private String name;
        /**
         * Uses the same codes as the RESOURCE_TYPE constants in CSProResource, 1 through 5.
         */
        private int resourceType; //资源类型,1:视频,2:资料,3:随堂练,4:微课,5:辅助资料

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getResourceType() {
            return resourceType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }
    }
}
