/*
 * Loads the signed-in user's mock exams for one category, page by page, into
 * BaseGetPageDataPresenter's list. Results go to handleCallBackWithDataList, and both server
 * refusals and transport errors go to the view's onError with the refresh flag.
 */
package com.lorlanex.android.tiku.ui.mockexam.mymock;

import com.lorlanex.android.platform.mvp.BaseGetPageDataPresenter;
import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.mockexam.bean.MockSubjectListDataBean;
import com.lorlanex.android.tiku.data.mockexam.response.MyMockListRes;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** The pages of the mock exams of one category the user signed up for. */
public class MyMockPresenter extends BaseGetPageDataPresenter<MockSubjectListDataBean, IGetPageDataMvpView<MockSubjectListDataBean>> {
    private final int categoryId;

    public MyMockPresenter(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void getData(boolean isShowLoadingDialog, boolean refreshData) {
        // Example: a load-more with 20 items listed asks from 20; a refresh asks from 0 and
        // replaces the list.
        int from = refreshData ? 0 : dataList.size();
        // The token is read on each call, so a page requested after signing in uses the new
        // account.
        getCompositeSubscription().add(ApiFactory.getInstance().getTikuApi()
                .getMyMockList(ServiceFactory.getAccountService().getHqToken(), categoryId, from, onePageCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((MyMockListRes res) -> {
                    // Only a successful reply feeds the list; a refusal is passed on as the
                    // reply's own HqException.
                    if (res.isSuccessful()) {
                        handleCallBackWithDataList(res.data, refreshData);
                    } else if (getMvpView() != null) {
                        getMvpView().onError(refreshData, res.getHqException());
                    }
                }, e -> {
                    // Errors are dropped when no view is attached.
                    if (getMvpView() != null) getMvpView().onError(refreshData, e);
                }));
    }
}
