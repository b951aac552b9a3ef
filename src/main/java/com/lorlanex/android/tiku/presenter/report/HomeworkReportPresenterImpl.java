/*
 * Starts the homework info and the answer detail requests together and zips them, so the report is
 * built only once both have replied. Both replies' data are parsed with one Gson into the answer
 * and the homework info that ExerciseReportModel is made from; the view gets the model, or the
 * first error, on the main thread.
 */
package com.lorlanex.android.tiku.presenter.report;

import com.android.tiku.architect.model.wrapper.Homeinfo;
import com.google.gson.Gson;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.lorlanex.android.tiku.data.ITikuApi;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.data.homework.ExerciseReportModel;
import com.lorlanex.android.tiku.data.response.HomeworkRes;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

/** Loads a homework's questions and the user's answers to it, together, for its report. */
public class HomeworkReportPresenterImpl extends BaseMvpPresenter<HomeWorkReportContract.View>
        implements HomeWorkReportContract.Presenter<HomeWorkReportContract.View> {
    private final ITikuApi tikuApi;
    private final JApi jApi;

    public HomeworkReportPresenterImpl(ITikuApi tikuApi, JApi jApi) {
        this.tikuApi = tikuApi;
        this.jApi = jApi;
    }

    @Override
    public void getExerciseReport(String token, String userAnswerId, String homeworkId, String boxId, int categoryId) {
        Gson gson = new Gson();
        // If either request errors, zip fails at once and the other's reply is discarded.
        getCompositeSubscription().add(Observable.zip(tikuApi.getHomeworkInfo(token, homeworkId, boxId),
                tikuApi.getHomeworkAnswerDetail(token, userAnswerId), (info, answer) -> {
                    // An unsuccessful reply is thrown as its HqException, so it reaches
                    // showErrorView; info is checked first, so when both fail the info error is
                    // the one shown.
                    if (!info.isSuccessful()) throw Exceptions.propagate(info.getHqException());
                    if (!answer.isSuccessful()) throw Exceptions.propagate(answer.getHqException());
                    return new ExerciseReportModel(gson.fromJson(answer.data, ExerciseReportModel.Answer.class),
                            gson.fromJson(info.data, Homeinfo.class));
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (isActive()) getMvpView().showReport(model);
                }, e -> {
                    if (isActive()) getMvpView().showErrorView(e);
                }));
    }
}
