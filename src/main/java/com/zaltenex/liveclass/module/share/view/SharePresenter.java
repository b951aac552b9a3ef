/*
 * Relays show-share requests from the app-wide RxBus to the attached share view and passes
 * share-data fetches on to the share component. The bus subscription is made once in the
 * constructor and lasts until the observable from getLifecycle emits. The view can be attached and
 * detached any number of times within that span, and events that arrive while no view is attached
 * are dropped.
 */
package com.zaltenex.liveclass.module.share.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.component.share.ShareComponent;
import com.zaltenex.liveclass.component.share.ShareData;
import com.zaltenex.liveclass.component.share.ShareType;
import com.zaltenex.liveclass.module.share.message.ShowShareEvent;

import rx.Observable;
import rx.functions.Action1;

public class SharePresenter extends RxPresenter
        implements ShareContract.Presenter {
    /**
     * Null whenever no view is attached; the bus callback checks it on each event.
     */
    private ShareContract.View view;
    private ShareComponent shareComponent;

    public SharePresenter(ShareComponent shareComponent) {
        this.shareComponent = shareComponent;

        RxBus.getInstance()
                .toObservable(ShowShareEvent.class)
                .takeUntil(getLifecycle())
                .subscribe(new Action1<ShowShareEvent>() {
                    @Override
                    public void call(ShowShareEvent showShareEvent) {
                        onShowShare(showShareEvent);
                    }

                    public void onShowShare(ShowShareEvent showShareEvent) {
                        if (view != null) {
                            view.showShare();
                        }
                    }
                });
    }

    @Override
    public void attachView(ShareContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public Observable<ShareData> fetchShareData(ShareType shareType) {
        // Returns the component's observable unchanged, so the caller chooses the threads;
        // ShareView subscribes on IO and observes on the main thread.
        return shareComponent.fetchShareData(shareType);
    }
}
