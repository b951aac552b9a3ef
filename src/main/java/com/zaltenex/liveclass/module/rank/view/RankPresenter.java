/*
 * Keeps the rank dialog view in step with bus events. The constructor subscribes to show, update
 * and switch events, delivered on the main thread until the presenter's lifecycle stream emits. A
 * show event opens the view and pushes the component's current rank data, an update event pushes
 * the data the event carries, and a closing switch event hides the view. The view attaches itself
 * and is set to null on detach, so every handler checks it first; the view also calls back here
 * for the token and the online count.
 */
package com.zaltenex.liveclass.module.rank.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.LiveClassLauncher;
import com.zaltenex.liveclass.module.rank.RankComponent;
import com.zaltenex.liveclass.module.rank.message.RankListSwitchEvent;
import com.zaltenex.liveclass.module.rank.message.RankListUpdateEvent;
import com.zaltenex.liveclass.module.rank.message.ShowRankListEvent;
import com.zaltenex.liveclass.service.course.CourseService;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RankPresenter extends RxPresenter implements RankContract.Presenter {
    private RankContract.View view;

    private RankComponent rankComponent;
    private LiveClassLauncher liveClassLauncher;
    private CourseService courseService;

    public RankPresenter(RankComponent rankComponent, LiveClassLauncher liveClassLauncher, CourseService courseService) {
        // The subscriptions start before the fields below are assigned. The handlers read the
        // fields when an event arrives, not the constructor parameters.
        RxBus.getInstance().toObservable(ShowRankListEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShowRankListEvent>() {
                    @Override
                    public void call(ShowRankListEvent event) {
                        if (view != null) {
                            view.show();
                            // Pushes the component's stored rank data, so a freshly shown view
                            // starts with the latest data and need not wait for the next update
                            // event.
                            view.updateRank(RankPresenter.this.rankComponent.getRankData());
                        }
                    }
                });

        RxBus.getInstance().toObservable(RankListUpdateEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RankListUpdateEvent>() {
                    @Override
                    public void call(RankListUpdateEvent event) {
                        if (view != null) {
                            view.updateRank(event.getData());
                        }
                    }
                });

        RxBus.getInstance().toObservable(RankListSwitchEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RankListSwitchEvent>() {
                    @Override
                    public void call(RankListSwitchEvent event) {
                        // Only a closing switch acts here; an opening switch does nothing in this
                        // presenter.
                        if (!event.isOpen()) {
                            if (view != null) {
                                view.hide();
                            }
                        }
                    }
                });

        this.rankComponent = rankComponent;
        this.liveClassLauncher = liveClassLauncher;
        this.courseService = courseService;
    }

    @Override
    public void attachView(RankContract.View view) {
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
    public String getToken() {
        // The token is appended to the rank page address when RankView loads the page.
        return liveClassLauncher.getAppToken();
    }

    @Override
    public int getRankCount() {
        // Supplies the second argument of the page's pushData call built in RankView.updateRank.
        return courseService.getOnlineCount();
    }
}
