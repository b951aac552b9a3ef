/*
 * Opens the scanned-question screen inherited from QRSolutionActivity, showing the first of the
 * given question ids.
 */
package com.android.tiku.architect.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Reads a question a comment is about: its stem and analysis, shown like a scanned question.
 * Of the ids given, the first is shown.
 */
public class QuestionReadingActivity extends QRSolutionActivity {

    public static void start(Context context, long[] questionIds) {
        // A null or empty array starts nothing.
        if (questionIds == null || questionIds.length == 0) {
            return;
        }
        Intent intent = new Intent(context, QuestionReadingActivity.class);
        // Only the first id is passed on, under the key qId; the rest are dropped.
        intent.putExtra("qId", questionIds[0]);
        context.startActivity(intent);
    }
}
