/*
 * Keeps the tab bar's highlight in step with the portrait page. attachView applies the page
 * ViewStateComponent holds at that moment. After that, OnPortraitPageChangedEvent posts, moved to
 * the main thread, update the highlight until the presenter's lifecycle ends.
 */
package com.zaltenex.liveclass.module.tabbar.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.component.im.IMComponent;
import com.zaltenex.liveclass.component.viewstate.ViewStateComponent;
import com.zaltenex.liveclass.component.viewstate.message.OnPortraitPageChangedEvent;
import com.zaltenex.liveclass.service.chat.ChatService;
import com.zaltenex.liveclass.service.course.CourseService;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The portrait tab bar over the discussion and consultation pages: it lights the page shown.
 */
public class TabBarPresenter extends RxPresenter implements IPresenter<TabBarView> {
    private final ViewStateComponent viewStateComponent;
    private TabBarView view;

    public TabBarPresenter(CourseService courseService, IMComponent imComponent, ViewStateComponent viewStateComponent, ChatService chatService) {
        this.viewStateComponent = viewStateComponent;
        // Subscribed in the constructor, so page changes arriving before a view attaches are
        // dropped; attachView reads the current page to cover them.
        RxBus.getDefault().toObservable(OnPortraitPageChangedEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnPortraitPageChangedEvent>() {
                    @Override
                    public void call(OnPortraitPageChangedEvent event) {
                        if (view != null) {
                            view.setSelectedPage(event.getPage());
                        }
                    }
                });
    }

    @Override
    public void attachView(TabBarView view) {
        this.view = view;
        view.setSelectedPage(viewStateComponent.getPortraitPage());
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
