/*
 * Holds the reply of the last-chapter request, which chapterRecord wraps into
 * HomeChapterRecordModel: totals and rates across the question bank, the last practice's figures,
 * and where the last chapter exercise sits.
 */
package com.lorlanex.android.tiku.ui.home.index.response;

import com.lorlanex.android.platform.server.BaseRes;

/** The user's chapter-exercise statistics and the last chapter exercised. */
public class UserLastChapterExerciseRes extends BaseRes {
    /**
     * May be null; chapterRecord passes it on as is.
     */
    public DataBean data;

    public static class DataBean {
        public TikuLastChapterExercise tikuLastChapterExercise;
        public int userDoneQuestionTotal;
        public int questionTotal;
        /**
         * The rates are strings as the server sends them, not numbers to compute with.
         */
        public String bookItemRightRate;
        public int userWrongQuestionTotal;
        /**
         * Kept private, so it is read only through the boolean accessor below.
         */
        private int hasNewWrongQuestion;
        public String lastPracticeTitle;
        public String lastPracticeRightRate;
        public int lastPracticeDoneTotal;
        public int lastPracticeQuestionTotal;
        public int lastPracticeUseMinuteTime;
        public int isRedo;

        /**
         * 1 means there is a new wrong question; 0 or any other value means there is not.
         */
        public boolean hasNewWrongQuestion() {
            return hasNewWrongQuestion == 1;
        }

        public void setHasNewWrongQuestion(int hasNewWrongQuestion) {
            this.hasNewWrongQuestion = hasNewWrongQuestion;
        }
    }

    /**
     * Locates the last exercise from chapter down to knowledge point, with names beside ids for
     * display, plus the book and box it came from.
     */
    public static class TikuLastChapterExercise {
        public long objId;
        public int objType;
        public long chapterId;
        public String chapterName;
        public long sectionId;
        public String sectionName;
        public long knowledgeId;
        public String knowledgeName;
        public long bookId;
        public long boxId;
    }
}
