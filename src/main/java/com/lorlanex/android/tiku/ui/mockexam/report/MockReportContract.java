/*
 * Defines the two sides of the mock report screen: the presenter offers two ways to request a
 * report, and the view receives either the report or an error.
 */
package com.lorlanex.android.tiku.ui.mockexam.report;

import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;
import com.lorlanex.android.tiku.data.mockexam.bean.MockReportBean;

/**
 * 模拟考试报告 报告数据页面接口协议。
 */

public interface MockReportContract {

    interface View extends MvpView {
        void showReport(MockReportBean report);

        void showError(Throwable e);
    }

    interface Presenter<V extends View> extends MvpPresenter<V> {
        void requestMockReport(String authorization, int categoryId, long mockId, long mockApplyId);

        void requestReportByUserAnswer(String authorization, long userAnswerId);
    }
}
