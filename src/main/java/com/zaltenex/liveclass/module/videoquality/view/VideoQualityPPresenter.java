/*
 * Subscribes in its constructor to video quality suggestion events posted on the shared RxBus,
 * moves them to the Android main thread, and stops listening once getLifecycle() emits. Each event
 * asks the currently attached view to show its suggestion dialog. attachView stores that view and
 * detachView clears it.
 */
package com.zaltenex.liveclass.module.videoquality.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.module.videoquality.message.OnVideoQualitySuggestEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VideoQualityPPresenter extends RxPresenter implements VideoQualityPContract.Presenter {
    protected VideoQualityPContract.View view;

    public VideoQualityPPresenter() {
        super();

        // Because the subscription starts in the constructor, events can arrive before attachView;
        // the null check below ignores them until a view is attached.
        RxBus.getDefault().toObservable(OnVideoQualitySuggestEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnVideoQualitySuggestEvent>() {
                    @Override
                    public void call(OnVideoQualitySuggestEvent onVideoQualitySuggestEvent) {
                        onVideoQualitySuggest(onVideoQualitySuggestEvent);
                    }

                    public void onVideoQualitySuggest(OnVideoQualitySuggestEvent event) {
                        if (view != null) {
                            view.showSuggestDialog();
                        }
                    }
                });
    }

    @Override
    public void attachView(VideoQualityPContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
