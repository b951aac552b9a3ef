package com.lorlanex.android.tiku.ui.report.knowledge.presenter;

import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.lorlanex.android.tiku.data.JApi;

import java.util.ArrayList;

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
                        getMvpView().onGetReportKnowledgeSuccess(res.data == null ? new ArrayList<>() : res.data);
                    } else {
                        getMvpView().onGetReportKnowledgeFailed(res.getHqException());
                    }
                }, e -> {
                    if (isActive()) getMvpView().onGetReportKnowledgeFailed(e);
                }));
    }
}
