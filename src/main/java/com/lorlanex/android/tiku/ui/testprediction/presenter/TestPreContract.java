package com.lorlanex.android.tiku.ui.testprediction.presenter;

import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;
import com.lorlanex.android.tiku.ui.testprediction.response.TestPredictionInfo;

/**
 * Pairs a presenter that loads exam-prediction info for a category id string with a view that
 * receives the result. useScene is passed back in both callbacks so the view can tell which
 * request answered.
 */
public interface TestPreContract {

    interface Presenter<V extends View> extends MvpPresenter<V> {
        void getTestPrediction(String categoryIds, int useScene);

    }

    interface View extends MvpView {
        void onGetTestPredictionSuccess(int useScene, TestPredictionInfo testPredictionInfo);
        void onGetTestPredictionFailed(int useScene, Throwable t);
    }
}
