/*
 * Pairs the points-task view with its presenter. The presenter loads a task list by type and
 * submits a finished task, and the view receives each outcome.
 */
package com.zaltenex.newclass.integration.presenter;

import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;
import com.velrono.data.server.integration.entity.IntegrationTask;

import java.util.List;

/** The tasks that earn points: list them (1 the tasks, 2 the rewards) and take a done task's points. */
public interface IntegrationTaskContract {
    interface View extends MvpView {
        /**
         * listType is handed back from getTaskList, so one view can tell which of its lists has
         * arrived.
         */
        void onTasksLoaded(int listType, List<IntegrationTask> data);

        void onLoadFailed(Throwable e);

        void onSubmitTaskSuccess(IntegrationTask task);

        void onSubmitTaskFailed(Throwable e);

        void onError(Throwable e);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        void getTaskList(String token, int listType);

        void submitTask(IntegrationTask task);
    }
}
