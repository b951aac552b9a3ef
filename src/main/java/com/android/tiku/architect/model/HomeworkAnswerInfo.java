/*
 * Parcelable summary of one homework attempt: user, target object and type, score, time used,
 * answer count, time range, state and id. The parcel constructor reads the scalar fields in the
 * exact order writeToParcel writes them.
 */
package com.android.tiku.architect.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeworkAnswerInfo implements Parcelable {
    public long uid;
    public long obj_id;
    public int obj_type;
    public float score;
    public int usetime;
    public int answer_num;
    public long start_time;
    public long end_time;
    public int state;
    public long id;

    public HomeworkAnswerInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This sequence of long, long, int, float, int, int, long, long, int, long is the parcel
        // layout; a change here needs the same change in the constructor below.
        parcel.writeLong(uid);
        parcel.writeLong(obj_id);
        parcel.writeInt(obj_type);
        parcel.writeFloat(score);
        parcel.writeInt(usetime);
        parcel.writeInt(answer_num);
        parcel.writeLong(start_time);
        parcel.writeLong(end_time);
        parcel.writeInt(state);
        parcel.writeLong(id);
    }

    protected HomeworkAnswerInfo(Parcel parcel) {
        uid = parcel.readLong();
        obj_id = parcel.readLong();
        obj_type = parcel.readInt();
        score = parcel.readFloat();
        usetime = parcel.readInt();
        answer_num = parcel.readInt();
        start_time = parcel.readLong();
        end_time = parcel.readLong();
        state = parcel.readInt();
        id = parcel.readLong();
    }

    public static final Creator<HomeworkAnswerInfo> CREATOR = new Creator<HomeworkAnswerInfo>() {
        @Override
        public HomeworkAnswerInfo createFromParcel(Parcel in) {
            return new HomeworkAnswerInfo(in);
        }

        @Override
        public HomeworkAnswerInfo[] newArray(int size) {
            return new HomeworkAnswerInfo[size];
        }
    };
}
