/*
 * Parcelable result for one question in a user's homework, holding per-topic AnswerDetail entries
 * as a list. The outer parcel writes the list last through writeList, and the parcel constructor
 * rebuilds it with AnswerDetail's class loader. Each class's parcel constructor must read in the
 * same order its writeToParcel writes.
 */
package com.android.tiku.architect.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 : 答案解析item.
 */
public class HomeworkAnswerDetail implements Parcelable {

    public long uid;
    public long user_homework_id;
    /**
     * Starts as an empty list, so a new instance holds a list rather than null until it is
     * replaced.
     */
    public List<AnswerDetail> answer_detail = new ArrayList<>();
    public long question_id;
    public float score;
    public int state;
    public int is_right;

    public HomeworkAnswerDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(uid);
        parcel.writeLong(user_homework_id);
        parcel.writeLong(question_id);
        parcel.writeFloat(score);
        parcel.writeInt(state);
        parcel.writeInt(is_right);
        // Written after all scalars; the parcel constructor reads it last for the same reason.
        parcel.writeList(answer_detail);
    }

    protected HomeworkAnswerDetail(Parcel parcel) {
        uid = parcel.readLong();
        user_homework_id = parcel.readLong();
        question_id = parcel.readLong();
        score = parcel.readFloat();
        state = parcel.readInt();
        is_right = parcel.readInt();
        // readList appends into the list it is given, so a fresh empty list is made first.
        answer_detail = new ArrayList<>();
        // The AnswerDetail class loader lets the parcel find that class when rebuilding each
        // element.
        parcel.readList(answer_detail, AnswerDetail.class.getClassLoader());
    }

    /**
     * Parcelable answer for one topic of a question, holding both a string list of answers and a
     * single answer string.
     */
    public static class AnswerDetail implements Parcelable {
        public long user_homework_id;
        public long uid;
        public long question_id;
        public long topic_id;
        public List<String> answer = new ArrayList<>();
        public String answer_str;
        public int is_right;
        public float score;

        public boolean is_new_record;

        public AnswerDetail() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Write order differs from field declaration order: uid first and user_homework_id
            // near the end; the parcel constructor mirrors this order and must keep doing so.
            parcel.writeLong(uid);
            parcel.writeLong(question_id);
            parcel.writeLong(topic_id);
            // A null answer list is recorded as null, and createStringArrayList in the constructor
            // then returns null instead of an empty list.
            parcel.writeStringList(answer);
            parcel.writeString(answer_str);
            parcel.writeInt(is_right);
            parcel.writeFloat(score);
            parcel.writeLong(user_homework_id);
            // Boolean stored as byte 1 or 0; reading treats any non-zero byte as true.
            parcel.writeByte(is_new_record ? (byte) 1 : 0);
        }

        protected AnswerDetail(Parcel parcel) {
            uid = parcel.readLong();
            question_id = parcel.readLong();
            topic_id = parcel.readLong();
            answer = parcel.createStringArrayList();
            answer_str = parcel.readString();
            is_right = parcel.readInt();
            score = parcel.readFloat();
            user_homework_id = parcel.readLong();
            is_new_record = parcel.readByte() != 0;
        }

        public static final Creator<AnswerDetail> CREATOR = new Creator<AnswerDetail>() {
            @Override
            public AnswerDetail createFromParcel(Parcel in) {
                return new AnswerDetail(in);
            }

            @Override
            public AnswerDetail[] newArray(int size) {
                return new AnswerDetail[size];
            }
        };
    }

    public static final Creator<HomeworkAnswerDetail> CREATOR = new Creator<HomeworkAnswerDetail>() {
        @Override
        public HomeworkAnswerDetail createFromParcel(Parcel in) {
            return new HomeworkAnswerDetail(in);
        }

        @Override
        public HomeworkAnswerDetail[] newArray(int size) {
            return new HomeworkAnswerDetail[size];
        }
    };
}
