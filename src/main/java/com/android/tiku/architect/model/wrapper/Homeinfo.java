/*
 * Parcelable pair of exercise info and its question list. writeToParcel writes the info first and
 * the list second, and the Parcel constructor reads them back in that order.
 */
package com.android.tiku.architect.model.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.tiku.architect.model.ExerciseInfo;
import com.android.tiku.architect.model.Question;

import java.util.ArrayList;
import java.util.List;

public class Homeinfo implements Parcelable {
    public ExerciseInfo exerciseInfo;
    /**
     * Starts empty, so a new object never has a null list.
     */
    public List<Question> questionList = new ArrayList<>();

    public Homeinfo() {
    }

    protected Homeinfo(Parcel in) {
        this.exerciseInfo = in.readParcelable(ExerciseInfo.class.getClassLoader());
        // createTypedArrayList rebuilds each element through Question.CREATOR, so every element
        // must be a model Question; a list written as null comes back null.
        this.questionList = in.createTypedArrayList(Question.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.exerciseInfo, 0);
        dest.writeTypedList(this.questionList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Homeinfo> CREATOR = new Parcelable.Creator<Homeinfo>() {
        @Override
        public Homeinfo createFromParcel(Parcel source) {
            return new Homeinfo(source);
        }

        @Override
        public Homeinfo[] newArray(int size) {
            return new Homeinfo[size];
        }
    };
}
