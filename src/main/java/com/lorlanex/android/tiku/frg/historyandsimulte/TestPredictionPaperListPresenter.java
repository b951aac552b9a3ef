/*
 * Loads the predicted papers by their comma-joined ids in a single blocking request on the io
 * scheduler, then hands the result to the base presenter on the main thread. The subscription goes
 * into the base class's composite subscription. Everything comes in one page, so any request for a
 * later page ends at once with no data.
 */
package com.lorlanex.android.tiku.frg.historyandsimulte;

import com.android.tiku.architect.model.PaperInfo;
import com.lorlanex.android.platform.mvp.BaseGetPageDataPresenter;
import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.response.PaperInfoRes;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** The predicted papers: the papers of the given ids (joined by commas), all in one page. */
public class TestPredictionPaperListPresenter extends BaseGetPageDataPresenter<PaperInfo, IGetPageDataMvpView<PaperInfo>> {
    private final String paperIds;

    /** boxId: the box the papers are of (the ids alone name them). */
    public TestPredictionPaperListPresenter(String paperIds, String boxId) {
        // boxId is not kept; the request names the papers by paperIds alone.
        this.paperIds = paperIds;
    }

    @Override
    public void getData(boolean isShowLoadingDialog, boolean refreshData) {
        // A load-more request reports no data at once, since the first page already held every
        // paper.
        if (!refreshData) {
            handleCallBackWithDataList(null, false);
            return;
        }
        // execute() blocks, hence Schedulers.io; with Retrofit, body() is null when the response
        // is not successful, which the null check below turns into an error.
        getCompositeSubscription().add(Observable.fromCallable(() -> ApiFactory.getInstance().getTikuApi()
                        .getPaperInfo(ServiceFactory.getAccountService().getHqToken(), paperIds).execute().body())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((PaperInfoRes res) -> {
                    if (res != null && res.isSuccessful()) {
                        // The papers come from the values of res.data, in that map's iteration
                        // order; a null data map passes null to the base.
                        handleCallBackWithDataList(res.data == null ? null : new ArrayList<>(res.data.values()), true);
                    } else if (getMvpView() != null) {
                        // A null reply becomes an IllegalStateException, and a reply that is not
                        // successful becomes its own exception; both are reported as refresh
                        // errors.
                        getMvpView().onError(true, res == null ? new IllegalStateException("no reply") : res.getHqException());
                    }
                }, e -> {
                    if (getMvpView() != null) getMvpView().onError(true, e);
                }));
    }
}
