/*
 * Holds a user's answer record for one question of a paper, with a list of AnswerDetail entries,
 * and moves both through Android Parcels. Each class writes its fields in a fixed order, and its
 * Parcel constructor reads them back in exactly that order, so the two must be changed together.
 * The outer record writes its AnswerDetail list as a generic list and reads it back into a fresh
 * ArrayList. createFakeInstance and the public constructors give empty records with zeroed fields
 * and an empty list.
 */
package com.android.tiku.architect.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PaperAnswerDetail implements Parcelable {
    //用户答题id
    public long id;
    public long uid;
    //用户答题记录id
    public long user_answer_id;
    //试题id
    public long paper_id;
    //题目id
    public long question_id;
    //得分
    public float score;
    public int state;
    public long tuid;
    //是否准
    public int is_right;
    //做题详情
    public ArrayList<AnswerDetail> answer_detail = new ArrayList<>();

    public boolean is_do;

    /**
     * One answered part of the question: the chosen answer strings, optional text, media paths,
     * score and correctness, with its own Parcel format.
     */
    public static class AnswerDetail implements Parcelable {
        //做题详情id
        public long id;
        public long sum_id;
        public long uid;
        public long question_id;
        public long topic_id;
        /**
         * Starts empty rather than null, so callers may add answers without a check; the Parcel
         * constructor replaces it with the list read back.
         */
        public ArrayList<String> answer = new ArrayList<>();
        public String answer_str;
        //图片路径
        public String pic;
        //语音
        public String mp3;
        //视频
        public String file;
        //得分
        public float score;
        public int is_right;
        public long tuid;
        //判断是否是新的做题记录
        public boolean is_new_record;

        public AnswerDetail() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of these writes is the wire format. id goes near the end, after tuid, not
            // first as declared, and the Parcel constructor must read it at that same point.
            dest.writeLong(this.sum_id);
            dest.writeLong(this.uid);
            dest.writeLong(this.question_id);
            dest.writeLong(this.topic_id);
            dest.writeStringList(this.answer);
            dest.writeString(this.answer_str);
            dest.writeString(this.pic);
            dest.writeString(this.mp3);
            dest.writeString(this.file);
            dest.writeInt(this.is_right);
            dest.writeFloat(this.score);
            dest.writeLong(this.tuid);
            dest.writeLong(this.id);
            // The flag travels as one byte, 1 for true and 0 for false; the reader treats any
            // non-zero byte as true.
            dest.writeByte(this.is_new_record ? (byte) 1 : (byte) 0);
        }

        protected AnswerDetail(Parcel in) {
            this.sum_id = in.readLong();
            this.uid = in.readLong();
            this.question_id = in.readLong();
            this.topic_id = in.readLong();
            // createStringArrayList builds a new list, so an answer list written as null comes
            // back as null rather than empty.
            this.answer = in.createStringArrayList();
            this.answer_str = in.readString();
            this.pic = in.readString();
            this.mp3 = in.readString();
            this.file = in.readString();
            this.is_right = in.readInt();
            this.score = in.readFloat();
            this.tuid = in.readLong();
            this.id = in.readLong();
            this.is_new_record = in.readByte() != 0;
        }

        /**
         * Parcel readers look up this public static final CREATOR field to rebuild AnswerDetail
         * entries, including the ones inside the outer record's list.
         */
        public static final Creator<AnswerDetail> CREATOR = new Creator<AnswerDetail>() {
            @Override
            public AnswerDetail createFromParcel(Parcel source) {
                return new AnswerDetail(source);
            }

            @Override
            public AnswerDetail[] newArray(int size) {
                return new AnswerDetail[size];
            }
        };
    }

    /**
     * Returns a plain empty record with an empty answer_detail list, for use where a non-null
     * placeholder is needed.
     */
    public static PaperAnswerDetail createFakeInstance() {
        return new PaperAnswerDetail();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeLong(this.user_answer_id);
        dest.writeLong(this.paper_id);
        dest.writeLong(this.question_id);
        dest.writeFloat(this.score);
        dest.writeInt(this.state);
        dest.writeLong(this.tuid);
        dest.writeInt(this.is_right);
        // writeList tags each AnswerDetail with its class name, so the reader needs a class loader
        // that can resolve that nested class.
        dest.writeList(this.answer_detail);
        dest.writeLong(this.id);
        dest.writeByte(this.is_do ? (byte) 1 : (byte) 0);
    }

    public PaperAnswerDetail() {
    }

    protected PaperAnswerDetail(Parcel in) {
        this.uid = in.readLong();
        this.user_answer_id = in.readLong();
        this.paper_id = in.readLong();
        this.question_id = in.readLong();
        this.score = in.readFloat();
        this.state = in.readInt();
        this.tuid = in.readLong();
        this.is_right = in.readInt();
        // A new list is made before reading because readList appends to the list it is given.
        this.answer_detail = new ArrayList<>();
        in.readList(this.answer_detail, HomeworkAnswerDetail.class.getClassLoader());
        this.id = in.readLong();
        // Mirrors the single byte written for is_do: any non-zero value reads as true.
        this.is_do = in.readByte() != 0;
    }

    public static final Creator<PaperAnswerDetail> CREATOR = new Creator<PaperAnswerDetail>() {
        @Override
        public PaperAnswerDetail createFromParcel(Parcel source) {
            return new PaperAnswerDetail(source);
        }

        @Override
        public PaperAnswerDetail[] newArray(int size) {
            return new PaperAnswerDetail[size];
        }
    };

    @Override
    public String toString() {
        // Shows only the five id fields; score, state and answer details are left out.
        return "PaperAnswerDetail{" +
                "uid=" + uid +
                ", user_answer_id=" + user_answer_id +
                ", paper_id=" + paper_id +
                ", question_id=" + question_id +
                ", id=" + id +
                '}';
    }
}
