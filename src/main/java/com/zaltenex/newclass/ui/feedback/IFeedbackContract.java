/*
 * Pairs a view that is told whether a feedback submission succeeded, or failed with its Throwable,
 * with a presenter that submits a description together with an app id and a question id.
 */
package com.zaltenex.newclass.ui.feedback;

import android.content.Context;

import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;

/** Sending the user's feedback. */
public interface IFeedbackContract {
    interface IFeedbackMvpView extends MvpView {
        void onSubmitFeedbackSuccess();

        void onSubmitFeedbackFailure(Throwable e);
    }

    interface IFeedbackMvpPresenter<V extends IFeedbackMvpView> extends MvpPresenter<V> {
        void submitFeedback(Context context, String desc, int appId, int questionId);
    }
}
