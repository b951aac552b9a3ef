package com.android.tiku.architect.model;

/**
 * Summary of one answer sheet. Its fields match PaperRecord, but the id fields are long here.
 */
public class PaperUserAnswerBrief {
    //主键id
    public long id;
    //学员id
    public long uid;
    //1-课程 2-培训班
    public int obj_type;
    //对象id
    public long obj_id;
    //试卷id
    public long paper_id;
    //试卷类型  0:作业  1:练习  2:真题  3:模拟考试
    public int paper_type;
    //试卷状态 0:未提交  1:已提交
    public int state;
    //得分
    public float score;
    //答题用时(秒)
    public long usetime;
    //答题来源：1 APP 2 PC  3 M
    public int source;
    //答题数量
    public int answer_num;
    //开始时间
    public long start_time;
    //结束时间
    public long end_time;
    //作答时间
    public long create_date;
    //最后一次更新时间
    public long update_date;
}
