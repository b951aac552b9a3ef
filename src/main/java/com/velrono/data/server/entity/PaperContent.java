/*
 * Holds a test paper's contents in two parts: paper_info with paper-level settings and an optional
 * video, and question_list, whose groups each list the ids of their questions. Groups refer to
 * questions only by id and do not hold question objects.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;
import java.util.List;

public class PaperContent implements Serializable {
    public PaperInfo paper_info; //试卷
    public QuestionList question_list; // 试卷中的组信息

    public static class QuestionList implements Serializable {

        public boolean is_new_record;
        public String del_flag;
        public List<QuestionGroup> group_list;
        public int id;

        /**
         * A group stores question_total and question_score as plain ints beside question_id_list;
         * nothing here keeps that count equal to the list size.
         */
        public static class QuestionGroup implements Serializable {

            public boolean is_new_record;
            public String del_flag;
            public String group_desc;
            public String group_name;
            public int id;
            public int seq; //题目自定义的顺序
            public int question_score;
            public int question_total;
            public List<Long> question_id_list;
        }

    }

    /**
     * Holds a video by name, sdurl and a long id, and is reached through PaperInfo.video.
     */
    public static class PaperVideo implements Serializable {
        public String name;
        public String sdurl;
        public long id;
    }

    public static class PaperInfo implements Serializable {

        public int type; //试卷类型
        public int level;
        public int state;
        public long create_date;
        public boolean is_new_record;
        public String del_flag;
        public int create_by;
        public int update_by;
        public long update_date;
        public int category_id;
        public int sch_id;
        public String remark;
        public String title;
        public int id; //试卷id
        public int total; //总题数
        public int answer_time;
        public int paper_score; //总分
        public int paper_pass_score; //及格分数
        public int paper_year; //是否是历史试卷：1历史真题试卷
        public PaperVideo video; //试卷视频
    }

}
