/*
 * Pairs the answer card presenter and view interfaces: the view asks the presenter for stored
 * answers, and the presenter tells the view which stage to display.
 */
package com.zaltenex.liveclass.module.answercard.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class AnswerCardContract {
    public interface Presenter extends IPresenter<View> {
        public String getMyAnswer();
        public String getRightAnswer();
    }

    /**
     * Package-private, so only classes in this package can implement the view.
     */
    interface View extends IView<Presenter> {
        public void showQuestion(long questionId, int questionType);
        public void onQuestionClosed(long questionId);
        public void showMyAnswer(long questionId, int questionType, String myAnswer);
        public void showRightAnswer(long questionId, int questionType, String rightAnswer);
        public void showPublishAnswer(long questionId, int questionType, String myAnswer,
                                      String rightAnswer);
    }
}
