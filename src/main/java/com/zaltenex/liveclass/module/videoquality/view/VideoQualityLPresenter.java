/*
 * Listens on the shared RxBus for video quality suggestion events from construction until
 * getLifecycle() emits. Each event is handled on the Android main thread by asking the attached
 * view to show its suggestion dialog. attachView sets the view reference and detachView clears it,
 * so events that arrive while no view is attached are dropped.
 */
package com.zaltenex.liveclass.module.videoquality.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.module.videoquality.message.OnVideoQualitySuggestEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VideoQualityLPresenter extends RxPresenter implements VideoQualityLContract.Presenter {
    protected VideoQualityLContract.View view;

    public VideoQualityLPresenter() {
        super();

        RxBus.getDefault().toObservable(OnVideoQualitySuggestEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnVideoQualitySuggestEvent>() {
                    @Override
                    public void call(OnVideoQualitySuggestEvent onVideoQualitySuggestEvent) {
                        onVideoQualitySuggest(onVideoQualitySuggestEvent);
                    }

                    public void onVideoQualitySuggest(OnVideoQualitySuggestEvent event) {
                        // Events keep arriving after detachView, so this check skips them instead
                        // of calling through a cleared reference.
                        if (view != null) {
                            view.showSuggestDialog();
                        }
                    }
                });
    }

    @Override
    public void attachView(VideoQualityLContract.View view) {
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
