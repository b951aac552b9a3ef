/*
 * Reuses TenThousandSimExamActivity's screen and intent builder, only retargeting the built
 * intent's class so this activity is the one started.
 */
package com.lorlanex.android.tiku.ui.mockexam.detail;

import android.content.Context;
import android.content.Intent;

import com.lorlanex.android.tiku.activity.TenThousandSimExamActivity;

/** The nationwide mock exam (万人模考): the exam list, sign-up and papers of one exam, or of all when none is given. */
public class MockExamActivity extends TenThousandSimExamActivity {

    public static void start(Context context, Long examId) {
        // A null id becomes 0 before createIntent, so callers without an exam use the same path.
        Intent intent = createIntent(context, examId == null ? 0 : examId);
        intent.setClass(context, MockExamActivity.class);
        context.startActivity(intent);
    }
}
