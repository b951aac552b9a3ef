/*
 * Loads both help centre lists in parallel with zip, which waits for one response from each call.
 * The combiner builds the model only when both responses report success. Otherwise it throws, and
 * the throw becomes the stream's error. The work runs on io, results arrive on the main thread,
 * and the view is called only while isActive() holds.
 */
package com.lorlanex.android.tiku.ui.help.helpcenter;

import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.lorlanex.android.tiku.data.IHelpCenterApi;
import com.lorlanex.android.tiku.ui.help.helpcenter.model.HelpCenterModel;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks for both lists at once; the page shows when both came back, and a refused list (or a
 * failed call) fails the whole page.
 */
public class IHelpCenterMvpPresenterImpl<V extends HelpCenterContract.IHelpCenterMvpView> extends BaseMvpPresenter<V>
        implements HelpCenterContract.IHelpCenterMvpPresenter<V> {
    private final IHelpCenterApi api;

    public IHelpCenterMvpPresenterImpl(IHelpCenterApi api) {
        this.api = api;
    }

    @Override
    public void getHelpCenterModel() {
        // zip pairs the first item of each call, so neither list reaches the view alone.
        getCompositeSubscription().add(Observable.zip(api.getSelfServiceList(), api.getHotProblemList(), (services, problems) -> {
            if (!services.isSuccessful() || !problems.isSuccessful()) {
                // The message comes from the failing response, with services checked first. If
                // only problems failed, its message is used; if both failed, the services message
                // is used.
                throw new IllegalStateException(services.isSuccessful() ? problems.getMessage() : services.getMessage());
            }
            return new HelpCenterModel(services.getData(), problems.getData());
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (isActive()) {
                        getMvpView().onGetHelpCenterModelSuccess(model);
                    }
                }, e -> {
                    if (isActive()) {
                        getMvpView().onGetHelpCenterModelFailure(e);
                    }
                }));
    }
}
