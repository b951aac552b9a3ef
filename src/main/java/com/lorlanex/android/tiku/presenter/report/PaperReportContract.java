/*
 * Declares the paper report screen: the presenter loads by second category id, token, paper id,
 * paper user answer id and box id, and the view gets either the built PaperReportModel or the
 * error.
 */
package com.lorlanex.android.tiku.presenter.report;

import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;
import com.lorlanex.android.tiku.data.homework.PaperReportModel;

/** The report of a finished paper: the paper, the user's answers, the attempt and the advice. */
public interface PaperReportContract {
    interface View extends MvpView {
        void showPaperReport(PaperReportModel paperReportModel);

        void showErrorView(Throwable e);
    }

    interface Presenter extends MvpPresenter<View> {
        void getPaperReport(int secondCategoryId, String token, String paperId, String paperUserAnswerId, String boxId);
    }
}
