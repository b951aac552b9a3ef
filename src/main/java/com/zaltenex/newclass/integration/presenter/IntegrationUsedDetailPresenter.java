/*
 * Pages through the user's points history, ROWS entries per request, and reports each page to one
 * event listener that must be set before the first load. currentPage counts the pages already
 * delivered. It only moves forward when a page with data arrives, so a failed or empty load can
 * simply be called again. refreshData restarts from page zero, and loadNextPage asks for the page
 * after the last one delivered. The first page replaces the list and later pages append, each
 * through its own callback.
 */
package com.zaltenex.newclass.integration.presenter;

import com.lorlanex.android.service.ServiceFactory;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.integration.entity.IntegrationCoastInfo;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/** The user's points history, a page at a time. */
public class IntegrationUsedDetailPresenter {
    public interface OnRefreshViewEvent {
        void onShowLoading();

        void onHideLoading();

        void onLoadMoreListData(List<IntegrationCoastInfo> list);

        void onRefreshListData(List<IntegrationCoastInfo> list);

        void onError(Throwable e);

        void onNoData();

        void onNoMoreData();
    }

    private static final int ROWS = 20;
    private final CompositeSubscription subscriptions;
    private OnRefreshViewEvent event;
    /** Pages loaded so far. */
    private int currentPage;

    /**
     * The caller owns these subscriptions and unsubscribes them to stop pending loads.
     */
    public IntegrationUsedDetailPresenter(CompositeSubscription subscriptions) {
        this.subscriptions = subscriptions;
    }

    public void setOnRefreshViewEvent(OnRefreshViewEvent event) {
        this.event = event;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void refreshData() {
        currentPage = 0;
        loadNextPage();
    }

    public void loadNextPage() {
        // The page is captured before the request, so the callbacks decide first page or later
        // page by what was asked for, not by currentPage when the reply comes.
        int page = currentPage;
        event.onShowLoading();
        // The offset is page * ROWS. For example, page 2 asks for entries 40 to 59.
        subscriptions.add(DataApiFactory.getInstance().getIntegrationApi()
                .getCreditDetailList(ServiceFactory.getAccountService().getToken(), page * ROWS, ROWS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    event.onHideLoading();
                    if (!res.isSuccessful()) {
                        event.onError(new Exception(res.getMessage()));
                    } else if (res.data == null || res.data.isEmpty()) {
                        // An empty first page means there is no history at all. An empty later
                        // page means the previous page was the last one.
                        if (page == 0) event.onNoData(); else event.onNoMoreData();
                    } else {
                        currentPage = page + 1;
                        if (page == 0) event.onRefreshListData(res.data); else event.onLoadMoreListData(res.data);
                        // A short page also ends the list. For example, 7 entries on page 0 give a
                        // refresh with those 7 entries and then onNoMoreData.
                        if (res.data.size() < ROWS) event.onNoMoreData();
                    }
                }, e -> {
                    event.onHideLoading();
                    event.onError(e);
                }));
    }
}
