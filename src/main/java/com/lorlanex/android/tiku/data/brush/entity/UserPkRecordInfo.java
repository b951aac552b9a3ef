/*
 * Parcelable record of one question's duration, id and result, carried in the list of
 * OpPkAnswerInfo.
 */
package com.lorlanex.android.tiku.data.brush.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserPkRecordInfo implements Parcelable {

    private int duration;
    private long questionId;
    private int result;

    /**
     * Lets callers build a record and fill it through the setters.
     */
    public UserPkRecordInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(duration);
        dest.writeLong(questionId);
        dest.writeInt(result);
    }

    /**
     * Reads int, long, int in the order writeToParcel writes them. Reading questionId with
     * readInt, or reordering the reads, would shift every later value.
     */
    protected UserPkRecordInfo(Parcel in) {
        duration = in.readInt();
        questionId = in.readLong();
        result = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserPkRecordInfo> CREATOR = new Creator<UserPkRecordInfo>() {
        @Override
        public UserPkRecordInfo createFromParcel(Parcel in) {
            return new UserPkRecordInfo(in);
        }

        @Override
        public UserPkRecordInfo[] newArray(int size) {
            return new UserPkRecordInfo[size];
        }
    };

    public int getDuration() {
        return duration;
    }

    public long getQuestionId() {
        return questionId;
    }

    public int getResult() {
        return result;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
