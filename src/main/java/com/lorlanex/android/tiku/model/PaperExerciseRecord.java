/*
 * Saves a user's progress in an exercise paper so it can be resumed: the box and paper, the
 * answers per question id, time spent, mode, current position and timing bounds. It round-trips
 * through JSON with Gson, via toString and fromJson, and through a Parcel. In the Parcel the
 * answer map is written by hand as a count followed by key and typed-list pairs. fromJson returns
 * null instead of throwing when the text cannot be parsed, so callers must check the result.
 */
package com.lorlanex.android.tiku.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.CheckResult;

import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.google.gson.Gson;
import com.yy.android.educommon.log.YLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 习题做题历史
 *
 */
public class PaperExerciseRecord implements Parcelable {
    //做题目录id
    public long boxId;
    //试题id
    public long paperId;
    //试题类型
    public int paperType;
    //问题答案
    public Map<Long, List<QuestionWrapper.Answer>> questionAnswerMap;
    //做题时间 单位，秒
    public int time;
    //年考模式：0：智能模式，1：顺序模式，2：模考模式
    public int exerciseMode;
    //当前答到第几题 0开始
    public int index;
    //计时开始时间
    public long startTime;
    //计时结束时间
    public long endTime;

    @Override
    public String toString() {
        // The whole object, answer map included, becomes JSON, so this string is in the same form
        // fromJson reads.
        return new Gson().toJson(this);
    }

    @CheckResult
    public static PaperExerciseRecord fromJson(String jsonStr) {
        PaperExerciseRecord record = null;
        try {
            record = new Gson().fromJson(jsonStr, PaperExerciseRecord.class);
        } catch (Exception e) {
            YLog.error("", e);
        }
        return record;
    }

    /**
     * Keeps the given map itself rather than a copy, so later changes made by the caller show up
     * in this record.
     */
    public PaperExerciseRecord(long boxId, long paperId, int paperType, Map<Long, List<QuestionWrapper.Answer>>
            questionAnswerMap, int time, int exerciseMode, int index, long startTime, long endTime) {
        this.boxId = boxId;
        this.paperId = paperId;
        this.paperType = paperType;
        this.questionAnswerMap = questionAnswerMap;
        this.time = time;
        this.exerciseMode = exerciseMode;
        this.index = index;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.boxId);
        dest.writeLong(this.paperId);
        dest.writeInt(this.paperType);
        // questionAnswerMap must be non-null here. The count goes first so the reader knows how
        // many pairs follow; for example, two questions give size 2, then id, list, id, list.
        dest.writeInt(this.questionAnswerMap.size());
        Set<Long> keys = questionAnswerMap.keySet();
        for (Long id : keys) {
            // writeValue tags the Long with its type, which the reader undoes with readValue and a
            // cast.
            dest.writeValue(id);
            List<QuestionWrapper.Answer> answers = questionAnswerMap.get(id);
            // A null list is written as a null marker and comes back as null from
            // createTypedArrayList.
            dest.writeTypedList(answers);
        }
        // These five fields follow the map and must be read after it in this same order.
        dest.writeInt(this.time);
        dest.writeInt(this.exerciseMode);
        dest.writeInt(this.index);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
    }

    public PaperExerciseRecord() {
    }

    protected PaperExerciseRecord(Parcel in) {
        this.boxId = in.readLong();
        this.paperId = in.readLong();
        this.paperType = in.readInt();
        int size = in.readInt();
        // Sized with the count read above; after parcelling the map is a HashMap, whatever Map
        // type was written.
        questionAnswerMap = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            Long id = (Long) in.readValue(Long.class.getClassLoader());
            // Answer.CREATOR rebuilds each element, matching writeTypedList on the writing side.
            ArrayList<QuestionWrapper.Answer> list = in.createTypedArrayList(QuestionWrapper.Answer.CREATOR);
            questionAnswerMap.put(id, list);
        }
        this.time = in.readInt();
        this.exerciseMode = in.readInt();
        this.index = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
    }

    public static final Creator<PaperExerciseRecord> CREATOR = new Creator<PaperExerciseRecord>() {
        @Override
        public PaperExerciseRecord createFromParcel(Parcel source) {
            return new PaperExerciseRecord(source);
        }

        @Override
        public PaperExerciseRecord[] newArray(int size) {
            return new PaperExerciseRecord[size];
        }
    };
}
