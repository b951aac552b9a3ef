/*
 * Contract between a brush-question fetch presenter and its view: the view hears back either with
 * completion or with the throwable of the failure.
 */
package com.lorlanex.android.tiku.activity.brushquestion.presenter;

import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;

/** Fetches a brush-question round for the brush screens. */
public interface IBrushQuestionGetPresenter extends MvpPresenter<IBrushQuestionGetPresenter.View> {
    interface View extends MvpView {
        void onGetQuestionsComplete();

        void onGetQuestionsError(Throwable e);
    }
}
