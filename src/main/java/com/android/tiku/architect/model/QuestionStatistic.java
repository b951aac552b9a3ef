/*
 * Plain holder of answer counts and the last answer for one question and topic.
 */
package com.android.tiku.architect.model;

public class QuestionStatistic {
    public long question_id;
    public int right_num;
    public String answer_num;
    public String last_answer;
    public long topic_id;
}
