/*
 * Serializable wrapper, mapped from JSON by Gson, around the last lesson a user studied: title,
 * lesson id, duration and time.
 */
package com.android.tiku.architect.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LastLearnLesson implements Serializable{
    @SerializedName("last_lesson")
    public LastLesson lastLesson;

    public static class LastLesson implements Serializable {
        @SerializedName("title")
        public String title;
        @SerializedName("lesson_id")
        public int lesson_id;
        @SerializedName("duration")
        public int duration;
        /**
         * Filled from the JSON key latest_lesson_start_time, not from a key named watchTime.
         */
        @SerializedName("latest_lesson_start_time")
        public long watchTime;
    }

}
