/*
 * Summarises a user's answers for one exam and carries the summary between components as a
 * Parcelable. The five fields are written and read back in the same order, with the boolean as a
 * single byte. The percentages and del_flag are kept as strings.
 */
package com.android.tiku.architect.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户对一次考试试题的答题情况分析
 */
public class UserQuestionAnswerStatistics implements Parcelable {

    public int answer_amount;//做题量
    public String right_answer_percent;//做题正确率
    public String wrong_answer_percent;//做题错误率
    public String del_flag;//0：删除，1：有效，2：无效
    public boolean is_new_record; //是否是新记录

    public UserQuestionAnswerStatistics() {
    }

    protected UserQuestionAnswerStatistics(Parcel in) {
        answer_amount = in.readInt();
        right_answer_percent = in.readString();
        wrong_answer_percent = in.readString();
        del_flag = in.readString();
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        is_new_record = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(answer_amount);
        dest.writeString(right_answer_percent);
        dest.writeString(wrong_answer_percent);
        dest.writeString(del_flag);
        dest.writeByte((byte) (is_new_record ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserQuestionAnswerStatistics> CREATOR = new Creator<UserQuestionAnswerStatistics>() {
        @Override
        public UserQuestionAnswerStatistics createFromParcel(Parcel in) {
            return new UserQuestionAnswerStatistics(in);
        }

        @Override
        public UserQuestionAnswerStatistics[] newArray(int size) {
            return new UserQuestionAnswerStatistics[size];
        }
    };

    /**
     * Returns a blank instance: answer_amount 0, the three strings null and is_new_record false.
     */
    public static UserQuestionAnswerStatistics createFakeInstance() {
        return new UserQuestionAnswerStatistics();
    }

    /**
     * Lists all five fields, quoting the string ones.
     */
    @Override
    public String toString() {
        return "UserQuestionAnswerStatistics{" +
                "answer_amount=" + answer_amount +
                ", right_answer_percent='" + right_answer_percent + '\'' +
                ", wrong_answer_percent='" + wrong_answer_percent + '\'' +
                ", del_flag='" + del_flag + '\'' +
                ", is_new_record=" + is_new_record +
                '}';
    }
}
