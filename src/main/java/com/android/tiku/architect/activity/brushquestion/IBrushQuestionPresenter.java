package com.android.tiku.architect.activity.brushquestion;

import android.content.Context;

import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.net.request.base.IEnvironment;

/**
 * The contract between the brush-question screen and its presenter for loading pages and
 * submitting answers.
 */
public interface IBrushQuestionPresenter {
    void loadQuestion(long pageIndex, long boxId, String from);
    void submitAnswer(long boxId, long questionId, long answer, long timeCost, String from) ;

    /**
     * Results come back through two handlers: one for loading questions and one for submitting
     * answers.
     */
    interface IBrushQuestionView {
        IBaseLoadHandler getLoadHandler();
        IBaseLoadHandler getSubmitHandler();
        IEnvironment getEnvironment();
        Context getContext();
    }
}
