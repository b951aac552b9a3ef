package com.lorlanex.android.tiku.data.response;

import com.android.tiku.architect.model.wrapper.Homework;
import com.lorlanex.android.platform.server.BaseRes;

/** The reply of /tiku/getHomework and /tiku/getDayExerciseHomework: the questions of one exercise. */
public class HomeworkRes extends BaseRes {
    public Homework data;
}
