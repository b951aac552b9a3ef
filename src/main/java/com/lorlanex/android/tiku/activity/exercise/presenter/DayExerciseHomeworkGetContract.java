/*
 * Marker contract: the daily-practice view needs only the ordinary exercise view callbacks.
 */
package com.lorlanex.android.tiku.activity.exercise.presenter;

/** Loading the daily practice: its view is an exercise view. */
public interface DayExerciseHomeworkGetContract {
    interface View extends HomeworkGetContract.View {
    }
}
