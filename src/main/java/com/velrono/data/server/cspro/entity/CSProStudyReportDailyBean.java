/*
 * Holds a daily study report as a tree of Serializable beans: punch-card statistics, a pass rate,
 * weekly and overall knowledge-mastery figures, a list of study-path progress rows, and tips as
 * plain text and HTML. Every class here only stores and returns values; no method computes or
 * checks any count or rate. PunchCardStatisticVoBean and StudyPathProgressReport are static nested
 * classes. PassRate, KnowledgeWeekReport and KnowledgeProgressReport are inner classes, so each of
 * their instances is tied to an enclosing report object.
 */
package com.velrono.data.server.cspro.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every field of this object, so each nested type implements
 * Serializable too. Writing succeeds only if the lists passed to the setters are serializable List
 * implementations.
 */
public class CSProStudyReportDailyBean implements Serializable {
    private PunchCardStatisticVoBean punchCardStatisticVo;
    private PassRate passRate;
    private KnowledgeWeekReport knowledgeWeekReport;
    /**
     * The same KnowledgeProgressReport type is used for this overall figure and for each day in
     * KnowledgeWeekReport's dayStudyKnowledge.
     */
    private KnowledgeProgressReport knowledgeProgressReport;
    private List<StudyPathProgressReport> studyPathProgressReport;
    /**
     * tips and tipsHtml are separate fields with no link kept between them; setting one does not
     * change the other.
     */
    private String tips;
    private String tipsHtml;

    public KnowledgeProgressReport getKnowledgeProgressReport() {
        return knowledgeProgressReport;
    }

    public KnowledgeWeekReport getKnowledgeWeekReport() {
        return knowledgeWeekReport;
    }

    public PassRate getPassRate() {
        return passRate;
    }

    public PunchCardStatisticVoBean getPunchCardStatisticVo() {
        return punchCardStatisticVo;
    }

    public List<StudyPathProgressReport> getStudyPathProgressReport() {
        return studyPathProgressReport;
    }

    public String getTips() {
        return tips;
    }

    public String getTipsHtml() {
        return tipsHtml;
    }

    public void setKnowledgeProgressReport(KnowledgeProgressReport knowledgeProgressReport) {
        this.knowledgeProgressReport = knowledgeProgressReport;
    }

    public void setKnowledgeWeekReport(KnowledgeWeekReport knowledgeWeekReport) {
        this.knowledgeWeekReport = knowledgeWeekReport;
    }

    public void setPassRate(PassRate passRate) {
        this.passRate = passRate;
    }

    public void setPunchCardStatisticVo(PunchCardStatisticVoBean punchCardStatisticVo) {
        this.punchCardStatisticVo = punchCardStatisticVo;
    }

    public void setStudyPathProgressReport(List<StudyPathProgressReport> studyPathProgressReport) {
        this.studyPathProgressReport = studyPathProgressReport;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTipsHtml(String tipsHtml) {
        this.tipsHtml = tipsHtml;
    }

    /**
     * Static, so it can be created without a report instance and carries no hidden reference to
     * one.
     */
    public static class PunchCardStatisticVoBean implements Serializable {
        /**
         * Paper and video figures are kept as parallel count, rate and sum triples, stored as
         * given; the rate is never derived here from the count and sum.
         */
        private int paperPunchCardCount;
        private int paperPunchCardRate;
        private int paperPunchCardSum;
        private int videoPunchCardCount;
        private int videoPunchCardRate;
        private int videoPunchCardSum;
        /**
         * Read through isIsShowPunchCard and written through setIsShowPunchCard; it stays false
         * until set.
         */
        private boolean isShowPunchCard;

        public int getPaperPunchCardCount() {
            return paperPunchCardCount;
        }

        public int getPaperPunchCardRate() {
            return paperPunchCardRate;
        }

        public int getPaperPunchCardSum() {
            return paperPunchCardSum;
        }

        public int getVideoPunchCardCount() {
            return videoPunchCardCount;
        }

        public int getVideoPunchCardRate() {
            return videoPunchCardRate;
        }

        public int getVideoPunchCardSum() {
            return videoPunchCardSum;
        }

        public boolean isIsShowPunchCard() {
            return isShowPunchCard;
        }

        public void setIsShowPunchCard(boolean isShowPunchCard) {
            this.isShowPunchCard = isShowPunchCard;
        }

        public void setPaperPunchCardCount(int paperPunchCardCount) {
            this.paperPunchCardCount = paperPunchCardCount;
        }

        public void setPaperPunchCardRate(int paperPunchCardRate) {
            this.paperPunchCardRate = paperPunchCardRate;
        }

        public void setPaperPunchCardSum(int paperPunchCardSum) {
            this.paperPunchCardSum = paperPunchCardSum;
        }

        public void setVideoPunchCardCount(int videoPunchCardCount) {
            this.videoPunchCardCount = videoPunchCardCount;
        }

        public void setVideoPunchCardRate(int videoPunchCardRate) {
            this.videoPunchCardRate = videoPunchCardRate;
        }

        public void setVideoPunchCardSum(int videoPunchCardSum) {
            this.videoPunchCardSum = videoPunchCardSum;
        }
    }

    /**
     * As an inner class, a PassRate can only be created from a report instance, as in report.new
     * PassRate(). Serializing it also writes that enclosing report.
     */
    public class PassRate implements Serializable {
        public float getPassRate() {
            return passRate;
        }

        public String getTips() {
            return tips;
        }

        public void setPassRate(float passRate) {
            this.passRate = passRate;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        /**
         * A float, unlike the int rates elsewhere in this file, so it can hold fractional values;
         * declaring the fields after the accessors changes nothing.
         */
        private float passRate;
        /**
         * Separate from the report's own tips and from KnowledgeWeekReport's tips; each level
         * keeps its own text.
         */
        private String tips;

    }

    /**
     * Also an inner class, so it is created through a report instance and serializing it writes
     * that enclosing report as well.
     */
    public class KnowledgeWeekReport implements Serializable {
        /**
         * The total is stored beside the mastered, improving and not-mastered counts; nothing here
         * checks that those three add up to the total.
         */
        private int totalKnowledgeCount;
        private int masteryKnowledgeCount;
        private String tips;
        /**
         * Each entry is a KnowledgeProgressReport with its own date string, the same type as the
         * report's overall figure; the list is null until set.
         */
        private List<KnowledgeProgressReport> dayStudyKnowledge;
        private int improvingKnowledgeCount;
        private int notMasteredKnowledgeCount;

        public List<KnowledgeProgressReport> getDayStudyKnowledge() {
            return dayStudyKnowledge;
        }

        public int getImprovingKnowledgeCount() {
            return improvingKnowledgeCount;
        }
        public int getMasteryKnowledgeCount() {
            return masteryKnowledgeCount;
        }

        public int getNotMasteredKnowledgeCount() {
            return notMasteredKnowledgeCount;
        }

        public String getTips() {
            return tips;
        }

        public int getTotalKnowledgeCount() {
            return totalKnowledgeCount;
        }

        public void setDayStudyKnowledge(List<KnowledgeProgressReport> dayStudyKnowledge) {
            this.dayStudyKnowledge = dayStudyKnowledge;
        }

        public void setImprovingKnowledgeCount(int improvingKnowledgeCount) {
            this.improvingKnowledgeCount = improvingKnowledgeCount;
        }

        public void setMasteryKnowledgeCount(int masteryKnowledgeCount) {
            this.masteryKnowledgeCount = masteryKnowledgeCount;
        }

        public void setNotMasteredKnowledgeCount(int notMasteredKnowledgeCount) {
            this.notMasteredKnowledgeCount = notMasteredKnowledgeCount;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setTotalKnowledgeCount(int totalKnowledgeCount) {
            this.totalKnowledgeCount = totalKnowledgeCount;
        }
    }

    /**
     * Inner class, used both for the report's overall figure and for each element of a week
     * report's daily list.
     */
    public class KnowledgeProgressReport implements Serializable {
        private int totalKnowledgeCount;
        private int masteryKnowledgeCount;
        /**
         * Kept as the String it was given; no parsing or format check is applied here.
         */
        private String date;
        private int improvingKnowledgeCount;
        /**
         * Each count has a matching int rate stored on its own; the rate is never computed here
         * from the count and the total.
         */
        private int masteryKnowledgeRate;
        private int improvingKnowledgeRate;
        private int notMasteredKnowledgeCount;
        private int notMasteredKnowledgeRate;

        public String getDate() {
            return date;
        }

        public int getImprovingKnowledgeCount() {
            return improvingKnowledgeCount;
        }

        public int getImprovingKnowledgeRate() {
            return improvingKnowledgeRate;
        }

        public int getMasteryKnowledgeCount() {
            return masteryKnowledgeCount;
        }

        public int getMasteryKnowledgeRate() {
            return masteryKnowledgeRate;
        }

        public int getNotMasteredKnowledgeCount() {
            return notMasteredKnowledgeCount;
        }

        public int getNotMasteredKnowledgeRate() {
            return notMasteredKnowledgeRate;
        }

        public int getTotalKnowledgeCount() {
            return totalKnowledgeCount;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setImprovingKnowledgeCount(int improvingKnowledgeCount) {
            this.improvingKnowledgeCount = improvingKnowledgeCount;
        }

        public void setImprovingKnowledgeRate(int improvingKnowledgeRate) {
            this.improvingKnowledgeRate = improvingKnowledgeRate;
        }

        public void setMasteryKnowledgeCount(int masteryKnowledgeCount) {
            this.masteryKnowledgeCount = masteryKnowledgeCount;
        }

        public void setMasteryKnowledgeRate(int masteryKnowledgeRate) {
            this.masteryKnowledgeRate = masteryKnowledgeRate;
        }

        public void setNotMasteredKnowledgeCount(int notMasteredKnowledgeCount) {
            this.notMasteredKnowledgeCount = notMasteredKnowledgeCount;
        }

        public void setNotMasteredKnowledgeRate(int notMasteredKnowledgeRate) {
            this.notMasteredKnowledgeRate = notMasteredKnowledgeRate;
        }

        public void setTotalKnowledgeCount(int totalKnowledgeCount) {
            this.totalKnowledgeCount = totalKnowledgeCount;
        }
    }

    /**
     * Static, like PunchCardStatisticVoBean, so rows can be built and serialized without an
     * enclosing report.
     */
    public static class StudyPathProgressReport implements Serializable {
        private String name;
        private String tips;
        private int totalCount;
        private int finishCount;
        /**
         * Stored independently of finishCount and totalCount; for example, 3 of 4 finished does
         * not set it to 75 here.
         */
        private int finishRate;
        /**
         * An int code that the shown code never interprets; it is stored and returned unchanged.
         */
        private int type;

        public int getFinishCount() {
            return finishCount;
        }

        public int getFinishRate() {
            return finishRate;
        }

        public String getName() {
            return name;
        }

        public String getTips() {
            return tips;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getType() {
            return type;
        }

        public void setFinishCount(int finishCount) {
            this.finishCount = finishCount;
        }

        public void setFinishRate(int finishRate) {
            this.finishRate = finishRate;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
