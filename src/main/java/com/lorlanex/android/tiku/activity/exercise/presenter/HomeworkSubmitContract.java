/*
 * Contract between an exercise-submitting presenter and its view: the presenter takes the
 * exercise's ids, the start and end times and the answers string, and the view receives the
 * resulting SubmitHomework or the throwable.
 */
package com.lorlanex.android.tiku.activity.exercise.presenter;

import com.android.tiku.architect.model.wrapper.SubmitHomework;
import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;

/** Submitting the answers of an exercise. */
public interface HomeworkSubmitContract {
    interface View extends MvpView {
        void onSubmitHomeworkSuccess(SubmitHomework data);

        void onSubmitHomeworkFailed(Throwable throwable);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        void submitHomework(String token, int type, int categoryId, long techId, long homeworkId, long startTime,
                            long endTime, String answers, String name, Long extraId);
    }
}
