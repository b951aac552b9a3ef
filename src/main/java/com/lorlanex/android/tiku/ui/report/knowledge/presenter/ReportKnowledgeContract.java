/*
 * getReportKnowledge names the report by paperId or homeworkId, boxed so either can be null. The
 * view gets the list of knowledge points or, on failure, the Throwable.
 */
package com.lorlanex.android.tiku.ui.report.knowledge.presenter;

import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;
import com.lorlanex.android.tiku.ui.report.response.entity.KnowledgeReportsBean;

import java.util.List;

/** The knowledge points a report's questions belong to. */
public interface ReportKnowledgeContract {
    interface View extends MvpView {
        void onGetReportKnowledgeSuccess(List<KnowledgeReportsBean> knowledgeReports);

        void onGetReportKnowledgeFailed(Throwable e);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        void getReportKnowledge(String passport, int categoryId, Long paperId, Long homeworkId);
    }
}
