/*
 * Sends an exercise's answers through JApi off the main thread and reports back on the main
 * thread. While the view is still active, every outcome first hides the loading indicator and then
 * calls either the success or the failure callback. A view that showed loading before calling
 * submitHomework therefore has it cleared whichever way the call ends.
 */
package com.lorlanex.android.tiku.activity.exercise.presenter;

import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.lorlanex.android.tiku.data.JApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Submits the answers; the view gets the graded record's ids or the failure. */
public class HomeworkSubmitPresenterImpl<V extends HomeworkSubmitContract.View> extends BaseMvpPresenter<V>
        implements HomeworkSubmitContract.Presenter<V> {
    private final JApi jApi;

    public HomeworkSubmitPresenterImpl(JApi jApi) {
        this.jApi = jApi;
    }

    @Override
    public void submitHomework(String token, int type, int categoryId, long techId, long homeworkId, long startTime,
                               long endTime, String answers, String name, Long extraId) {
        getCompositeSubscription().add(jApi.submitHomework(token, type, categoryId, techId, homeworkId, startTime, endTime, answers, name, extraId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Nothing is delivered to a view that has detached, and that includes the
                    // loading dismissal.
                    if (!isActive()) return;
                    getMvpView().hideLoading();
                    // A successful response with null data counts as a failure and is reported
                    // with the response's own exception.
                    if (res.isSuccessful() && res.data != null) {
                        getMvpView().onSubmitHomeworkSuccess(res.data);
                    } else {
                        getMvpView().onSubmitHomeworkFailed(res.getHqException());
                    }
                }, e -> {
                    if (!isActive()) return;
                    getMvpView().hideLoading();
                    getMvpView().onSubmitHomeworkFailed(e);
                }));
    }
}
