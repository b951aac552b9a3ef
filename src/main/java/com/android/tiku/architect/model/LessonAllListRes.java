/*
 * Serializable lesson list response holding new and old lesson lists plus the last learned lesson,
 * mapped by Gson from the keys new, old and log. Helper methods report whether each list has
 * entries and join all lesson ids into one comma-separated string.
 */
package com.android.tiku.architect.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LessonAllListRes implements Serializable {
    public AllListData data;

    /**
     * Joins new lessons first, then old ones; for example new ids 3 and 5 with old id 9 give
     * "3,5,9". Returns null when data is null or both lists are null or empty.
     */
    public String getLessonIds() {
        StringBuilder builder = new StringBuilder();
        if (data != null) {
            List<DBLesson> lessons = new ArrayList<>();
            if (data.newLessons != null && data.newLessons.size() > 0) {
                lessons.addAll(data.newLessons);
            }
            if (data.oldLessons != null && data.oldLessons.size() > 0) {
                lessons.addAll(data.oldLessons);
            }
            if (lessons.size() > 0) {
                for (DBLesson chapterDBLesson : lessons) {
                    builder.append(chapterDBLesson.getLesson_id());
                    builder.append(",");
                }
                // Drops the trailing comma; at least one id was appended in this branch, so the
                // builder is never empty here.
                builder.deleteCharAt(builder.length() - 1);
                return builder.toString();
            } else {
                return null;
            }
        }
        return null;
    }

    public boolean hasNewLesson() {
        return data != null && data.newLessons != null && data.newLessons.size() > 0;
    }

    public boolean hasOldLesson() {
        return data != null && data.oldLessons != null && data.oldLessons.size() > 0;
    }

    public static class AllListData implements Serializable{
        @SerializedName("new")
        public List<DBLesson> newLessons;
        @SerializedName("old")
        public List<DBLesson> oldLessons;
        @SerializedName("log")
        public LastLearnLesson lastLearnLesson;
    }

}
