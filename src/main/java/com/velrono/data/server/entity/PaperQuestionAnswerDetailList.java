/*
 * Groups a user's results for a paper: overall answer info, per-question answer details and
 * per-question statistics held in maps keyed by strings, and feedback data. In PaperAnswerDetail,
 * answer_detail is set to an empty ArrayList whenever an instance is constructed.
 */
package com.velrono.data.server.entity;

import com.velrono.data.server.cspro.entity.CSProAssisitKetFeedback;

import java.util.ArrayList;
import java.util.HashMap;

public class PaperQuestionAnswerDetailList {
    public AnswerInfo answerInfo;
    public HashMap<String, PaperAnswerDetail> userAnswerDetailList;
    public HashMap<String, UserQuestionAnswerStatistics> qstatic;
    public CSProAssisitKetFeedback feedback;

    public static class AnswerInfo {
        public String report_text;
        public int need_consolidation;
        public int beat_rate;
        public int usetime;
    }

    public static class PaperAnswerDetail {
        public float score; //得分
        public boolean is_new_record;
        public String del_flag;
        public long question_id;
        public long tuid;
        public long user_answer_id;
        public long paper_id;
        public long uid;
        public int is_right; //是否正确，0为错，1为对
        public int state;
        public long id;
        public boolean is_do; //练习中 是否做过

        public ArrayList<AnswerDetail> answer_detail = new ArrayList<>();
    }

    public static class UserQuestionAnswerStatistics {
        public boolean is_new_record;
        public int answer_amount;
        public String del_flag;
        /**
         * The right and wrong percentages are strings, so they must be parsed before any
         * arithmetic.
         */
        public String right_answer_percent;
        public String wrong_answer_percent;
    }
}
