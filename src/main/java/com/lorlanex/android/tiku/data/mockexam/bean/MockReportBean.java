/*
 * A read-only holder of one mock exam report, filled by reflection-based parsing because it has no
 * setters or constructor. Every getter returns its field as stored. Scores, accuracy, rankings and
 * the defeated figure arrive as strings and are passed on unparsed, while ids and times are
 * numbers. The paper details form a tree through MockReportPaperDetail.
 */
package com.lorlanex.android.tiku.data.mockexam.bean;

import com.velrono.data.server.entity.GoodsGroupListBean;

import java.util.ArrayList;
import java.util.List;

/** A user's report of a mock exam: score and rankings, the papers' details, and the questions to review. */
public class MockReportBean {
    private long id;
    private String mockName;
    private String categoryName;
    private String categoryAlias;
    /**
     * Unlike the numeric id and userAnswerId, the paper id is kept as a string.
     */
    private String paperId;
    private long userAnswerId;
    private long submitTime;
    private long useTime;
    /**
     * The score fields are strings, so comparing or adding them requires parsing by the caller;
     * each is null when absent.
     */
    private String score;
    private String totalScore;
    private String topScore;
    private String accuracy;
    private String ranking;
    private String rankingForScore;
    private String rankingForTime;
    private String defeated;
    private String saying;
    private String suggest;
    /**
     * These booleans stay false when the reply omits them.
     */
    private boolean resit;
    private boolean allData;
    /**
     * Held as ArrayList, and the getters return these same list objects, so a change a caller
     * makes shows up in the bean.
     */
    private ArrayList<Long> wrongQuestionIdList;
    private ArrayList<Long> allQuestionIdList;
    private List<GoodsGroupListBean> goodsGroupListBean;
    private List<MockReportPaperDetail> myMockReportPaperDetailList;

    public long getId() {
        return id;
    }

    public String getMockName() {
        return mockName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryAlias() {
        return categoryAlias;
    }

    public String getPaperId() {
        return paperId;
    }

    public long getUserAnswerId() {
        return userAnswerId;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public long getUseTime() {
        return useTime;
    }

    public String getScore() {
        return score;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public String getTopScore() {
        return topScore;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public String getRanking() {
        return ranking;
    }

    public String getRankingForScore() {
        return rankingForScore;
    }

    public String getRankingForTime() {
        return rankingForTime;
    }

    public String getDefeated() {
        return defeated;
    }

    public String getSaying() {
        return saying;
    }

    public String getSuggest() {
        return suggest;
    }

    public boolean isResit() {
        return resit;
    }

    public boolean isAllData() {
        return allData;
    }

    public ArrayList<Long> getWrongQuestionIdList() {
        return wrongQuestionIdList;
    }

    public ArrayList<Long> getAllQuestionIdList() {
        return allQuestionIdList;
    }

    public List<GoodsGroupListBean> getGoodsGroupListBean() {
        return goodsGroupListBean;
    }

    public List<MockReportPaperDetail> getMyMockReportPaperDetailList() {
        return myMockReportPaperDetailList;
    }

    /** One paper of the exam; a case paper lists its sub-papers. */
    public static class MockReportPaperDetail {
        private List<MockReportPaperDetail> myMockReportPaperDetailList;

        public List<MockReportPaperDetail> getMyMockReportPaperDetailList() {
            return myMockReportPaperDetailList;
        }
    }
}
