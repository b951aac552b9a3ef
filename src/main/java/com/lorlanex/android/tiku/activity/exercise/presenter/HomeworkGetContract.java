/*
 * Contract between an exercise-loading presenter and its view: the presenter takes the request's
 * ids, filters and counts, and the view is told of success with a Homework, of a failure, or of an
 * empty exercise.
 */
package com.lorlanex.android.tiku.activity.exercise.presenter;

import com.android.tiku.architect.model.wrapper.Homework;
import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;

/** Loading the questions of an exercise. */
public interface HomeworkGetContract {
    interface View extends MvpView {
        void onGetHomeworkSuccess(Homework homework);

        void onGetHomeworkFailed(Throwable throwable);

        /** The exercise came back without questions. */
        void showEmptyState();
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        void getHomework(String token, int categoryId, long techId, int objId, int objType, String questionTypes, int mode, int questionNum);
    }
}
