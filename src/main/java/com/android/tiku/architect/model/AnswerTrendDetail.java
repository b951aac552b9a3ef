/*
 * Plain data holder for the weekly answering trend: the current week number and one record per
 * week.
 */
package com.android.tiku.architect.model;

import java.util.List;

/**
 * 做题趋势
 */
public class AnswerTrendDetail {
    /**
     * 本周属于第几周
     */
    public int current_cal_week_num;
    public List<WeekAnswerInfo> weekAnswerList;

    /**
     * One week's record, with its week identifiers, the answer count, the correct count and the
     * accuracy.
     */
    public static class WeekAnswerInfo {

        public long update_time;
        public long create_time;
        public int id;
        public int uid;
        public long box_id;
        public long teach_book_id;
        public int answer_num;
        public int year_week_num;
        public int week_num;
        public String week_start_date;
        public float accuracy;
        public int right_num;
        public String del_flag;
        public boolean is_new_record;

    }
}
