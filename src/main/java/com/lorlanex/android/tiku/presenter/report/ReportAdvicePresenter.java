/*
 * Requests study advice for one result, named by passport, category, object id, type and accuracy,
 * runs it on the io scheduler and delivers on the main thread. The reply's data is parsed with
 * Gson into PaperAdviceInfo before it reaches the view; a transport error reaches the same failure
 * callback as a refused reply.
 */
package com.lorlanex.android.tiku.presenter.report;

import com.google.gson.Gson;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.data.homework.PaperAdviceInfo;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Asks for the study advice of a finished exercise or paper. */
public class ReportAdvicePresenter extends BaseMvpPresenter<ReportAdvicePresenter.View> {
    private final JApi jApi;

    public interface View extends MvpView {
        void onGetPaperAdviceSuccess(PaperAdviceInfo paperAdviceInfo);

        void onGetPaperAdviceFailed(Throwable e);
    }

    public ReportAdvicePresenter(JApi jApi) {
        this.jApi = jApi;
    }

    public void getExerciseAdvice(String passport, int categoryId, long objId, int type, float accuracy) {
        getCompositeSubscription().add(jApi.getExerciseAdvice(passport, categoryId, objId, type, accuracy)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Replies after isActive() turns false are dropped.
                    if (!isActive()) return;
                    // A reply that succeeds but has no data counts as a failure too.
                    if (res.isSuccessful() && res.data != null) {
                        getMvpView().onGetPaperAdviceSuccess(new Gson().fromJson(res.data, PaperAdviceInfo.class));
                    } else {
                        getMvpView().onGetPaperAdviceFailed(res.getHqException());
                    }
                }, e -> {
                    if (isActive()) getMvpView().onGetPaperAdviceFailed(e);
                }));
    }
}
