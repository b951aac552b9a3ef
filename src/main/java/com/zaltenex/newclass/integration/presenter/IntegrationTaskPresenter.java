/*
 * Runs the points-task requests on an IO thread and delivers their results to the attached view on
 * the main thread. Each request is added to the presenter's composite subscription from
 * BaseMvpPresenter. Every callback checks isActive first, so nothing reaches a view that has gone.
 * Server failures are wrapped in HqException with the server message, so the view handles them and
 * thrown errors through the same callback. Loading a list shows and hides the loading view, but
 * submitting a task does not.
 */
package com.zaltenex.newclass.integration.presenter;

import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.lorlanex.android.service.ServiceFactory;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.integration.entity.IntegrationTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Lists the tasks that earn points and takes the points of a done task. */
public class IntegrationTaskPresenter<V extends IntegrationTaskContract.View> extends BaseMvpPresenter<V>
        implements IntegrationTaskContract.Presenter<V> {

    @Override
    public void getTaskList(String token, int listType) {
        // When no view is attached the request still runs, and the isActive checks then drop its
        // result.
        if (isActive()) getMvpView().showLoadingView();
        getCompositeSubscription().add(DataApiFactory.getInstance().getIntegrationApi().getTaskList(token, listType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (!isActive()) return;
                    getMvpView().hideLoadingView();
                    if (res.isSuccessful() && res.data != null) {
                        // listType is captured from the call, so the view gets back the type it
                        // asked for.
                        getMvpView().onTasksLoaded(listType, res.data);
                    } else {
                        getMvpView().onLoadFailed(new HqException(res.getMessage()));
                    }
                }, e -> {
                    if (!isActive()) return;
                    getMvpView().hideLoadingView();
                    getMvpView().onLoadFailed(e);
                }));
    }

    @Override
    public void submitTask(IntegrationTask task) {
        // The token is read from the account service at call time rather than passed in, and only
        // the task's creditCategoryId is sent.
        getCompositeSubscription().add(DataApiFactory.getInstance().getIntegrationApi()
                .receiveTaskCredit(ServiceFactory.getAccountService().getToken(), task.creditCategoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (!isActive()) return;
                    // Success needs no data here, and the view gets back the same task object it
                    // submitted.
                    if (res.isSuccessful()) {
                        getMvpView().onSubmitTaskSuccess(task);
                    } else {
                        getMvpView().onSubmitTaskFailed(new HqException(res.getMessage()));
                    }
                }, e -> {
                    if (isActive()) getMvpView().onSubmitTaskFailed(e);
                }));
    }
}
