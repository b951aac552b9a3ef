/*
 * An immutable pair of the user's answers and the homework info, both fixed at construction. The
 * nested Answer adds a formatted submit time on top of HomeworkAnswer.
 */
package com.lorlanex.android.tiku.data.homework;

import com.android.tiku.architect.model.wrapper.Homeinfo;
import com.android.tiku.architect.model.wrapper.HomeworkAnswer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A homework report: the user's answers and the homework's questions. */
public class ExerciseReportModel {
    private final Answer homeworkAnswer;
    private final Homeinfo homeinfo;

    public ExerciseReportModel(Answer homeworkAnswer, Homeinfo homeinfo) {
        this.homeworkAnswer = homeworkAnswer;
        this.homeinfo = homeinfo;
    }

    public Answer getHomeworkAnswer() {
        return homeworkAnswer;
    }

    public Homeinfo getHomeinfo() {
        return homeinfo;
    }

    /** The answers, with the time they were handed in as the report shows it. */
    public static class Answer extends HomeworkAnswer {
        public String getSubmitTime() {
            // A missing answer info or a non-positive end time gives an empty string. Otherwise
            // end_time is read as epoch milliseconds and formatted as "yyyy-MM-dd HH:mm" in the
            // device's default time zone.
            long end = homeworkAnswerInfo == null ? 0 : homeworkAnswerInfo.end_time;
            return end <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(end));
        }
    }
}
