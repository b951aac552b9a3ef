/*
 * data stays a raw Gson JsonObject, so its shape is checked only when a caller converts it into a
 * model; it is null when absent.
 */
package com.lorlanex.android.tiku.data.response;

import com.google.gson.JsonObject;
import com.lorlanex.android.platform.server.BaseRes;

/**
 * The reply of /tiku/getHomework and /tiku/getDayExerciseHomework: the questions of one exercise,
 * read into the exercise model (Homework) by the presenter that asked; the report's homework info,
 * answers, advice and chapter-done check come in the same form.
 */
public class HomeworkRes extends BaseRes {
    public JsonObject data;
}
