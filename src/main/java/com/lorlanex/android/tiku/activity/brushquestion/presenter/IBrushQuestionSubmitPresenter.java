/*
 * Contract between a brush-question submit presenter and its view: on success the view receives
 * the graded Homework together with the OpPkAnswerInfo from the same submission, and otherwise the
 * throwable that stopped it.
 */
package com.lorlanex.android.tiku.activity.brushquestion.presenter;

import com.android.tiku.architect.model.wrapper.Homework;
import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;
import com.lorlanex.android.tiku.data.brush.entity.OpPkAnswerInfo;

/** Hands in a brush-question round for the brush screens. */
public interface IBrushQuestionSubmitPresenter extends MvpPresenter<IBrushQuestionSubmitPresenter.View> {
    interface View extends MvpView {
        void onSubmitSuccess(Homework homework, OpPkAnswerInfo opPkAnswerInfo);

        void onSubmitError(Throwable e);
    }
}
