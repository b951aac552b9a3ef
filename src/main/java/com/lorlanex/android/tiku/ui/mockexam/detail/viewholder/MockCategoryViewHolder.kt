/*
 * Defines only a static starter that opens MockExamActivity with the model's mock_exam_id rather
 * than its id; MockSubjectBean.toMockExam fills both fields.
 */
package com.lorlanex.android.tiku.ui.mockexam.detail.viewholder

import android.app.Activity
import com.lorlanex.android.tiku.model.TenThousandExamModel
import com.lorlanex.android.tiku.ui.mockexam.detail.MockExamActivity

/** A mock-exam subject row; starting one opens the mock exam it belongs to. */
class MockCategoryViewHolder {
    companion object {
        @JvmStatic
        fun startMockExam(activity: Activity, mockExam: TenThousandExamModel.MockExam) {
            MockExamActivity.start(activity, mockExam.mock_exam_id)
        }
    }
}
