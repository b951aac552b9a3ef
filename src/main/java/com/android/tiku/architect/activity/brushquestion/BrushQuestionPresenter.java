/*
 * Forwards the activity's load and submit requests to the shared QuestionDataLoader, taking
 * context, environment and result handler from the view at each call. Results go straight to the
 * view's handlers, not through this class.
 */
package com.android.tiku.architect.activity.brushquestion;

import com.android.tiku.architect.dataloader.QuestionDataLoader;

public class BrushQuestionPresenter implements IBrushQuestionPresenter {
    private IBrushQuestionView view;

    public BrushQuestionPresenter(IBrushQuestionView view) {
        this.view = view;
    }

    @Override
    public void loadQuestions(long boxId, long techId, String questionType) {
        // Asks for a fixed batch of 200 random questions.
        QuestionDataLoader.getInstance().loadRandomBrushQuestions(view.getContext(), view.getEnvironment(), view.getLoadHandler(), boxId, techId, 200, questionType);
    }

    @Override
    public void submitAnswers(long boxId, long techId, long startTime, long endTime, String answerStr) {
        QuestionDataLoader.getInstance().postBrushQuestion(view.getContext(), view.getEnvironment(), view.getSubmitHandler(), boxId, techId, startTime, endTime, answerStr);
    }
}
