/*
 * Parcelable pair of homework answer info and its list of answer details. The info is written
 * first and the details as a generic list, and the Parcel constructor reads both back in that
 * order.
 */
package com.android.tiku.architect.model.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.tiku.architect.model.HomeworkAnswerDetail;
import com.android.tiku.architect.model.HomeworkAnswerInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeworkAnswer implements Parcelable {

    public HomeworkAnswerInfo homeworkAnswerInfo;
    public List<HomeworkAnswerDetail> homeworkAnswerDetail;

    public HomeworkAnswer() {
    }

    protected HomeworkAnswer(Parcel in) {
        this.homeworkAnswerInfo = in.readParcelable(HomeworkAnswerInfo.class.getClassLoader());
        // readList adds into an existing list, so a fresh one is created before reading.
        this.homeworkAnswerDetail = new ArrayList();
        // Elements are written generically by writeList and resolved here with
        // HomeworkAnswerDetail's class loader.
        in.readList(this.homeworkAnswerDetail, HomeworkAnswerDetail.class.getClassLoader());
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.homeworkAnswerInfo, flags);
        dest.writeList(this.homeworkAnswerDetail);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HomeworkAnswer> CREATOR = new Parcelable.Creator<HomeworkAnswer>() {
        @Override
        public HomeworkAnswer createFromParcel(Parcel source) {
            return new HomeworkAnswer(source);
        }

        @Override
        public HomeworkAnswer[] newArray(int size) {
            return new HomeworkAnswer[size];
        }
    };
}
