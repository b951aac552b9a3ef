/*
 * Plain data holder for a user's answering report in a category, with ranking, defeat ratio,
 * answer counts and accuracy, and no logic.
 */
package com.android.tiku.architect.model;

public class AnswerReportDetail {
    public int total_head_count;
    public int ranking;
    public float defeat;
    public int answer_num;
    public float accuracy;
    public int max_answer_num;
    public long second_category;
    public long category_id;
}
