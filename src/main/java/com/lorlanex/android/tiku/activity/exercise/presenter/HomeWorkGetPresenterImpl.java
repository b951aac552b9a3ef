/*
 * Fetches an exercise through JApi and routes the response to the view on the main thread.
 * getHomework, and the subclasses, only build the request Observable. load owns subscribing,
 * parsing the raw data into Homework, and choosing among failure, empty and success.
 */
package com.lorlanex.android.tiku.activity.exercise.presenter;

import com.android.tiku.architect.model.wrapper.Homework;
import com.google.gson.Gson;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.data.response.HomeworkRes;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Loads the questions of a chapter or knowledge-point exercise. */
public class HomeWorkGetPresenterImpl<V extends HomeworkGetContract.View> extends BaseMvpPresenter<V>
        implements HomeworkGetContract.Presenter<V> {
    protected final JApi jApi;

    public HomeWorkGetPresenterImpl(JApi jApi) {
        this.jApi = jApi;
    }

    @Override
    public void getHomework(String token, int categoryId, long techId, int objId, int objType, String questionTypes, int mode, int questionNum) {
        load(jApi.getHomework(token, categoryId, techId, objId, objType, questionTypes, mode, questionNum));
    }

    /** Hands the view the exercise, the empty state when it has no questions, or the failure. */
    protected void load(Observable<HomeworkRes> observable) {
        // Network work runs on the io scheduler, and results come back on the main thread, where
        // the view may be touched.
        getCompositeSubscription().add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // A view that has detached in the meantime gets nothing.
                    if (!isActive()) return;
                    // Parsing happens before the success check, so data is read even for failed
                    // responses; a null data field gives a null homework.
                    Homework homework = res.data == null ? null : new Gson().fromJson(res.data, Homework.class);
                    // Failure wins over emptiness: a failed response never reaches showEmptyState,
                    // while a successful one with null data or without questions does.
                    if (!res.isSuccessful()) {
                        getMvpView().onGetHomeworkFailed(res.getHqException());
                    } else if (homework == null || homework.questionList == null || homework.questionList.isEmpty()) {
                        getMvpView().showEmptyState();
                    } else {
                        getMvpView().onGetHomeworkSuccess(homework);
                    }
                }, e -> {
                    if (isActive()) getMvpView().onGetHomeworkFailed(e);
                }));
    }
}
