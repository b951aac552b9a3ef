/*
 * Pairs the report view, which receives a built ExerciseReportModel or the error that stopped it,
 * with a presenter that builds it from a user answer id, homework id, box id and category id under
 * one token.
 */
package com.lorlanex.android.tiku.presenter.report;

import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;
import com.lorlanex.android.tiku.data.homework.ExerciseReportModel;

/** The report of a chapter exercise or daily practice: its questions and the user's answers. */
public interface HomeWorkReportContract {
    interface View extends MvpView {
        void showReport(ExerciseReportModel exerciseReportModel);

        void showErrorView(Throwable e);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        void getExerciseReport(String token, String userAnswerId, String homeworkId, String boxId, int categoryId);
    }
}
