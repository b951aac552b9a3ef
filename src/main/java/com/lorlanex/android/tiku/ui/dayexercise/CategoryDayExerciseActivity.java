/*
 * Holds no screen of its own: its static start passes the context to
 * SelectQuestionNumberForDayExerciseActivity.start, so both entries open the same choice.
 */
package com.lorlanex.android.tiku.ui.dayexercise;

import android.content.Context;

import com.lorlanex.android.tiku.activity.select.SelectQuestionNumberForDayExerciseActivity;

/**
 * The day's exercise (check-in) entry the analysis' exit tip opens; the screen itself is not in the
 * tree, so its start goes to the day exercise's question-number choice, where the home screen's
 * day exercise starts too.
 */
public class CategoryDayExerciseActivity {
    public static void start(Context context) {
        SelectQuestionNumberForDayExerciseActivity.start(context);
    }
}
