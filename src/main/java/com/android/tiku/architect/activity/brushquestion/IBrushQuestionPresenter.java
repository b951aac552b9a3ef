/*
 * Contract between a brush-question screen and its presenter: the presenter loads questions for a
 * box, tech id and question type and submits timed answers, reporting through the view's load and
 * submit handlers, environment and context.
 */
package com.android.tiku.architect.activity.brushquestion;

import android.content.Context;

import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.net.request.base.IEnvironment;

public interface IBrushQuestionPresenter {
    void loadQuestions(long boxId, long techId, String questionType);
    void submitAnswers(long boxId, long techId, long startTime, long endTime, String answerStr);

    interface IBrushQuestionView {
        IBaseLoadHandler getLoadHandler();
        IBaseLoadHandler getSubmitHandler();
        IEnvironment getEnvironment();
        Context getContext();
    }
}
