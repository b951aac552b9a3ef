/*
 * Carries one mock subject's ids, alias and time window, and converts to the exam model that
 * MockCategoryViewHolder.startMockExam opens by mock_exam_id.
 */
package com.lorlanex.android.tiku.ui.home.index.response;

import com.lorlanex.android.tiku.model.TenThousandExamModel;

/** A subject of the nationwide mock exam the user has applied for. */
public class MockSubjectBean {
    public long id;
    public long mockExamId;
    public long paperId;
    public String alias;
    public int resitApply;
    public long mockStartTime;
    public long mockEndTime;

    /**
     * Only 1 counts as applied; 0, 2 or any other value reads as false.
     */
    public boolean isResitApply() {
        return resitApply == 1;
    }

    /**
     * Copies just id, mockExamId and alias; paperId and the start and end times are not carried
     * over.
     */
    public TenThousandExamModel.MockExam toMockExam() {
        TenThousandExamModel.MockExam exam = new TenThousandExamModel.MockExam();
        exam.id = id;
        exam.mock_exam_id = mockExamId;
        exam.alias = alias;
        return exam;
    }
}
