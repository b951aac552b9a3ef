/*
 * Runs JApi.getReportKnowledge on the io scheduler, observes on the Android main thread and adds
 * the subscription to the presenter's composite subscription. Both callbacks skip the view when
 * isActive is false. A successful reply's data is parsed by Gson into a list of
 * KnowledgeReportsBean; null data or a null parse gives the view an empty list, never null. A
 * failed reply goes to onGetReportKnowledgeFailed with its hqException, and a stream error goes
 * there with the error itself.
 */
package com.lorlanex.android.tiku.ui.report.knowledge.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.ui.report.response.entity.KnowledgeReportsBean;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Loads the knowledge points of a paper or homework report. */
public class ReportKnowledgePresenter<V extends ReportKnowledgeContract.View> extends BaseMvpPresenter<V>
        implements ReportKnowledgeContract.Presenter<V> {
    private final JApi jApi;

    public ReportKnowledgePresenter(JApi jApi) {
        this.jApi = jApi;
    }

    @Override
    public void getReportKnowledge(String passport, int categoryId, Long paperId, Long homeworkId) {
        getCompositeSubscription().add(jApi.getReportKnowledge(passport, categoryId, paperId, homeworkId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (!isActive()) return;
                    if (res.isSuccessful()) {
                        List<KnowledgeReportsBean> reports = res.data == null ? null
                                : new Gson().fromJson(res.data, new TypeToken<List<KnowledgeReportsBean>>() {}.getType());
                        getMvpView().onGetReportKnowledgeSuccess(reports == null ? new ArrayList<>() : reports);
                    } else {
                        getMvpView().onGetReportKnowledgeFailed(res.getHqException());
                    }
                }, e -> {
                    if (isActive()) getMvpView().onGetReportKnowledgeFailed(e);
                }));
    }
}
