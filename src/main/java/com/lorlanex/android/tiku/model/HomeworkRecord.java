/*
 * Saves a user's progress through a homework: box and tech ids, the current index, the Homework
 * and the answers for each question id. It can be turned into a Gson JSON string with toString and
 * back with fromJson, or moved through a Parcel. The parcel stores the map as its size followed by
 * key and answer-list pairs, which the parcel constructor reads back in the same order.
 */
package com.lorlanex.android.tiku.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.tiku.architect.model.wrapper.Homework;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.google.gson.Gson;
import com.yy.android.educommon.log.YLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeworkRecord implements Parcelable{
    public long boxId;
    public long techId;
    public int index;
    public Homework mHomework;
    public Map<Long, List<QuestionWrapper.Answer>> questionAnswerMap;

    /**
     * The given map is stored by reference, so later changes by the caller show up in this record.
     */
    public HomeworkRecord(long boxId, long techId, int index, Homework homework, Map<Long, List<QuestionWrapper.Answer>> questionAnswerMap) {
        this.boxId = boxId;
        this.techId = techId;
        this.index = index;
        this.mHomework = homework;
        this.questionAnswerMap = questionAnswerMap;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Nullable
    public static HomeworkRecord fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, HomeworkRecord.class);
        } catch (Exception e) {
            YLog.error("", e);
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(boxId);
        parcel.writeLong(techId);
        parcel.writeInt(index);
        parcel.writeParcelable(mHomework, i);
        // questionAnswerMap must not be null when parcelling, since its size is read here; the
        // count written first tells the reader how many pairs follow.
        parcel.writeInt(questionAnswerMap.size());// map的size
        for (Map.Entry<Long, List<QuestionWrapper.Answer>> entry : questionAnswerMap.entrySet()) {
            // writeValue boxes the Long key with a type tag, and readValue later turns it back
            // into a Long.
            parcel.writeValue(entry.getKey());// key
            // Each answer list is written as a typed list, to be rebuilt with Answer.CREATOR.
            parcel.writeTypedList(entry.getValue());// value
        }
    }

    protected HomeworkRecord(Parcel parcel) {
        boxId = parcel.readLong();
        techId = parcel.readLong();
        index = parcel.readInt();
        mHomework = parcel.readParcelable(Homework.class.getClassLoader());
        int size = parcel.readInt();// 读取map的size
        // The map is created with the stored size as its initial capacity; a size of 0 gives an
        // empty map.
        questionAnswerMap = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            Long key = (Long) parcel.readValue(Long.class.getClassLoader());
            // Uses Answer.CREATOR to rebuild each answer, matching writeTypedList on the write
            // side.
            ArrayList<QuestionWrapper.Answer> values = parcel.createTypedArrayList(QuestionWrapper.Answer.CREATOR);
            questionAnswerMap.put(key, values);
        }
    }

    public static final Creator<HomeworkRecord> CREATOR = new Creator<HomeworkRecord>() {
        @Override
        public HomeworkRecord createFromParcel(Parcel in) {
            return new HomeworkRecord(in);
        }

        @Override
        public HomeworkRecord[] newArray(int size) {
            return new HomeworkRecord[size];
        }
    };
}
