/*
 * Splits lessons into old and new lists; Gson fills newdata from the JSON key "new".
 */
package com.android.tiku.architect.model.wrapper;

import com.android.tiku.architect.model.TempLesson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LessonCategory {

    public List<TempLesson> old;
    @SerializedName("new")
    public List<TempLesson> newdata;

}
