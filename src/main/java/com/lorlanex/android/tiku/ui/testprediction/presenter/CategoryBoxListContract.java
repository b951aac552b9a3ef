package com.lorlanex.android.tiku.ui.testprediction.presenter;

import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;

import java.util.List;

/**
 * Pairs a presenter that fetches question boxes for a list of category ids with a view that
 * receives either the resulting box list or the error.
 */
public interface CategoryBoxListContract {
    interface Presenter<V extends View> extends MvpPresenter<V> {
        void getCategoryBoxList(List<Long> categoryIds);
    }

    interface View extends MvpView {
        void onGetCategoryBoxListSuccess(List<QuestionBox> boxList);
        void onGetCategoryBoxListFailed(Throwable t);
    }
}
