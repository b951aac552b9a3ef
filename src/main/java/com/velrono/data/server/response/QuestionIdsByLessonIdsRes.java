/*
 * Maps each lesson id to its list of question ids. getQuestionIds looks up one lesson and returns
 * null when the map itself is null or that lesson has no entry.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;

import java.util.ArrayList;
import java.util.HashMap;

public class QuestionIdsByLessonIdsRes extends BaseRes {

    private HashMap<Long, ArrayList<Long>> data;

    public HashMap<Long, ArrayList<Long>> getData() {
        return data;
    }

    /**
     * The long argument is boxed to Long so it matches the map's key type.
     */
    public ArrayList<Long> getQuestionIds(long lessonId) {
        return data != null ? data.get(lessonId) : null;
    }

    public void setData(HashMap<Long, ArrayList<Long>> val) {
        data = val;
    }
}
