/*
 * Shows the answer card stages as four dialogs that are built up front from the context and group
 * manager. Most stage methods dismiss every dialog before showing one, so only one stays visible.
 * The publish stage shows its dialog without dismissing the others. setPresenter must run before
 * any stage method, because showing an own or right answer reads the other answer back from the
 * presenter.
 */
package com.zaltenex.liveclass.module.answercard.view;

import android.content.Context;
import android.text.TextUtils;

import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.module.answercard.widget.MyAnswerDialog;
import com.zaltenex.liveclass.module.answercard.widget.PublishAnswerDialog;
import com.zaltenex.liveclass.module.answercard.widget.QuestionDialog;
import com.zaltenex.liveclass.module.answercard.widget.RightAnswerDialog;

public class AnswerCardView implements AnswerCardContract.View {
    private QuestionDialog questionDialog;
    private MyAnswerDialog myAnswerDialog;
    private RightAnswerDialog rightAnswerDialog;
    private PublishAnswerDialog publishAnswerDialog;
    private AnswerCardContract.Presenter presenter;

    public AnswerCardView(Context context, GroupManager groupManager) {
        questionDialog = new QuestionDialog(context, groupManager);
        myAnswerDialog = new MyAnswerDialog(context, groupManager);
        rightAnswerDialog = new RightAnswerDialog(context, groupManager);
        publishAnswerDialog = new PublishAnswerDialog(context, groupManager);
    }

    public void setPresenter(AnswerCardContract.Presenter presenter) {
        this.presenter = presenter;
        // Attaching here lets the presenter call back into this view before setPresenter returns,
        // replaying the current stage.
        this.presenter.attachView(this);
    }

    @Override
    public void destroy() {
        // Detaching first stops further presenter callbacks from reaching dialogs that are about
        // to be released.
        presenter.detachView();
        dismissDialogs(true);
    }

    @Override
    public void showQuestion(long questionId, int index) {
        dismissDialogs(false);

        questionDialog.setQuestion(questionId, index);
        questionDialog.show();
    }

    @Override
    public void onQuestionClosed(long questionId) {
        dismissDialogs(false);
    }

    @Override
    public void showMyAnswer(long questionId, int questionType, String myAnswer) {
        dismissDialogs(false);

        // If the right answer is already known, the result dialog comparing both answers is shown
        // instead of the plain own-answer dialog.
        String rightAnswer = presenter.getRightAnswer();
        if (TextUtils.isEmpty(rightAnswer)) {
            myAnswerDialog.showYourAnswer(myAnswer);
            myAnswerDialog.show();
        } else {
            rightAnswerDialog.showResult(questionType, myAnswer, rightAnswer);
            rightAnswerDialog.show();
        }
    }

    @Override
    public void showRightAnswer(long questionId, int index, String rightAnswer) {
        dismissDialogs(false);

        rightAnswerDialog.showResult(index, presenter.getMyAnswer(), rightAnswer);
        rightAnswerDialog.show();
    }

    @Override
    public void showPublishAnswer(long questionId, int index, String myAnswer, String rightAnswer) {
        publishAnswerDialog.showResult(myAnswer, rightAnswer);
        publishAnswerDialog.show();
    }

    /**
     * With release false the dialogs are only hidden and kept for reuse. With release true each is
     * also released and set to null, and the null checks let a repeated call skip them.
     */
    private void dismissDialogs(boolean release) {
        if (questionDialog != null) {
            questionDialog.dismiss();
            if (release) {
                questionDialog.release();
                questionDialog = null;
            }
        }

        if (myAnswerDialog != null) {
            myAnswerDialog.dismiss();
            if (release) {
                myAnswerDialog.release();
                myAnswerDialog = null;
            }
        }

        if (rightAnswerDialog != null) {
            rightAnswerDialog.dismiss();
            if (release) {
                rightAnswerDialog.release();
                rightAnswerDialog = null;
            }
        }

        if (publishAnswerDialog != null) {
            publishAnswerDialog.dismiss();
            if (release) {
                publishAnswerDialog.release();
                publishAnswerDialog = null;
            }
        }
    }
}
