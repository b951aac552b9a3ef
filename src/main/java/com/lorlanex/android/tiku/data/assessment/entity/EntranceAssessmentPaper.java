/*
 * A read-only holder with no setters and no constructor arguments, so its fields are filled only
 * by reflection-based parsing. questionList is null when the reply lacks it.
 */
package com.lorlanex.android.tiku.data.assessment.entity;

import com.android.tiku.architect.model.Question;

import java.util.List;

/** An entrance assessment paper: its id and its questions. */
public class EntranceAssessmentPaper {
    private long paperId;
    private List<Question> questionList;

    public long getPaperId() {
        return paperId;
    }

    public List<Question> getQuestionList() {
        return questionList;
    }
}
