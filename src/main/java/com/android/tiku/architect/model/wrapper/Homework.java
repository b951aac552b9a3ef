/*
 * Parcelable pair of exercise info and its questions. The info is written first, passing the
 * caller's flags through, then the typed list. The Parcel constructor reads both in the same
 * order.
 */
package com.android.tiku.architect.model.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.tiku.architect.model.ExerciseInfo;
import com.android.tiku.architect.model.Question;

import java.util.ArrayList;
import java.util.List;

public class Homework implements Parcelable {
    public ExerciseInfo exerciseInfo;
    /**
     * Starts as an empty list with capacity 0, so the field is not null on a new object.
     */
    public List<Question> questionList = new ArrayList<>(0);

    public Homework() {
    }

    protected Homework(Parcel in) {
        this.exerciseInfo = in.readParcelable(ExerciseInfo.class.getClassLoader());
        // Rebuilds each element with Question.CREATOR; writeTypedList and this call must stay
        // paired.
        this.questionList = in.createTypedArrayList(Question.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.exerciseInfo, flags);
        dest.writeTypedList(this.questionList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Homework> CREATOR = new Parcelable.Creator<Homework>() {
        @Override
        public Homework createFromParcel(Parcel source) {
            return new Homework(source);
        }

        @Override
        public Homework[] newArray(int size) {
            return new Homework[size];
        }
    };
}
