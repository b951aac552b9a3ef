/*
 * A homework record tied to a chapter, with the time spent on it. It is stored locally as a
 * ChapterOrPaperExerciseRecord row holding the superclass's toString text as its record JSON, and
 * fromJson rebuilds it with Gson. It can also travel in a Parcel, with this class's fields after
 * the superclass's.
 */
package com.lorlanex.android.tiku.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.tiku.architect.model.wrapper.Homework;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.google.gson.Gson;
import com.lorlanex.android.tiku.storage.bean.ChapterOrPaperExerciseRecord;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.yy.android.educommon.log.YLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChapterHomeworkRecord extends HomeworkRecord implements Parcelable {
    public int chapterId;
    public long elapsedTime;

    public ChapterHomeworkRecord(int chapterId, long uid
            , long boxId, int homeType, Homework homework
            , Map<Long, List<QuestionWrapper.Answer>> answer) {
        // chapterId is set after the superclass has stored uid, boxId, homeType, the homework and
        // the answers.
        super(uid, boxId, homeType, homework, answer);
        this.chapterId = chapterId;
    }

    /** Progress saved while answering: the question reached and the time taken; no answers are kept. */
    public ChapterHomeworkRecord(int chapterId, long boxId, long techId, int index, Homework homework, long elapsedTime) {
        this(chapterId, boxId, techId, index, homework, new HashMap<Long, List<QuestionWrapper.Answer>>());
        this.elapsedTime = elapsedTime;
    }

    /** This record as the local row of the signed-in user's chapter (kind "0"), updating the given row if any. */
    public ChapterOrPaperExerciseRecord getChapterExerciseRecordLocal(@Nullable ChapterOrPaperExerciseRecord saved) {
        // With a saved row, only its record JSON is replaced and the same object is returned.
        if (saved != null) {
            saved.setRecordJson(toString());
            return saved;
        }
        // A new row takes the user id from UserHelper at call time, not this record's uid, with
        // kind "0" and boxId and chapterId as text.
        return new ChapterOrPaperExerciseRecord(String.valueOf(UserHelper.getUserId()), String.valueOf(boxId), "0",
                String.valueOf(chapterId), toString());
    }

    @Override
    public String toString() {
        // The stored text comes entirely from the superclass, so changes there change what is
        // saved and what fromJson must parse.
        return super.toString();
    }

    @Nullable
    public static ChapterHomeworkRecord fromJson(String json) {
        // Null or empty input returns null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ChapterHomeworkRecord homeworkRecord = null;
        try {
            // Gson fills fields by reflection. A parse error is logged and null is returned
            // instead of being thrown.
            homeworkRecord = new Gson().fromJson(json, ChapterHomeworkRecord.class);
        } catch (Exception e) {
            YLog.exception("", e);
        }
        return homeworkRecord;
    }

    /**
     * The superclass fields are written first, then chapterId and elapsedTime. The Parcel constructor below
     * must keep the same order, super(in) first.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.chapterId);
        dest.writeLong(this.elapsedTime);
    }

    protected ChapterHomeworkRecord(Parcel in) {
        // The superclass reads its fields first, so chapterId and elapsedTime are the last two
        // values in the parcel.
        super(in);
        this.chapterId = in.readInt();
        this.elapsedTime = in.readLong();
    }

    /**
     * Android finds this field by name when unparcelling.
     */
    public static final Creator<ChapterHomeworkRecord> CREATOR = new Creator<ChapterHomeworkRecord>() {
        @Override
        public ChapterHomeworkRecord createFromParcel(Parcel source) {
            return new ChapterHomeworkRecord(source);
        }

        @Override
        public ChapterHomeworkRecord[] newArray(int size) {
            return new ChapterHomeworkRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 不同章节下，同一homework 可以保存多次记录
     */
    public boolean hasRecord(int chapterId) {
        // True only for the same chapter; for example, a record for chapter 3 gives true for
        // hasRecord(3) and false for hasRecord(4).
        return this.chapterId == chapterId;
    }

}
