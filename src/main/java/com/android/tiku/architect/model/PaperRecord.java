package com.android.tiku.architect.model;

public class PaperRecord {
    public long id;

    public long uid;

    //所属产品id
    public int obj_id;

    //1-课程 2-培训班
    public int obj_type;

    //试卷id
    public int paper_id;

    //试卷类型  0:作业  1:练习  2:真题  3:模拟考试
    public int paper_type;

    //试卷状态 0:未提交  1:已提交
    public int state;

    //得分
    public float score;

    //答题用时
    public int usetime;

    //来源：1 APP 2 PC  3 M
    public int source;

    //答题数量
    public int answer_num;

    //开始时间
    public long start_time;

    //结束时间
    public long end_time;

    //创建时间
    public long create_date;

    public long update_date;


    /**
     * Equality and hash use only id, so records with the same id count as equal whatever their
     * other fields hold.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PaperRecord that = (PaperRecord) o;

        return id == that.id;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the way Long.hashCode does.
        return (int) (id ^ (id >>> 32));
    }
}
