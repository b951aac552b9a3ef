/*
 * Feeds the title bar view from the course service and from the components passed in. attachView
 * pushes a full snapshot of the current state. After that, changes arrive from five RxBus event
 * types on the main thread, and online-count changes from the course service become refreshTitle
 * calls. Every push checks that a view is attached, so updates between detachView and the next
 * attachView are dropped, and that next attach sends a fresh snapshot. destroy ends the
 * subscriptions through super.destroy and removes the course listener that the constructor
 * registered.
 */
package com.zaltenex.liveclass.module.title.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.component.camera.CameraComponent;
import com.zaltenex.liveclass.component.goods.GoodsComponent;
import com.zaltenex.liveclass.component.mic.MicComponent;
import com.zaltenex.liveclass.component.notice.NoticeComponent;
import com.zaltenex.liveclass.component.setting.SettingComponent;
import com.zaltenex.liveclass.module.coupon.message.OnCouponVisibleChangedEvent;
import com.zaltenex.liveclass.module.goods.message.OnGoodsVisibleChangedEvent;
import com.zaltenex.liveclass.module.notice.message.OnAllNoticesChangedEvent;
import com.zaltenex.liveclass.module.notice.message.OnNotifyNoticesChangedEvent;
import com.zaltenex.liveclass.module.signal.SignalComponent;
import com.zaltenex.liveclass.module.signal.message.OnSignalLevelChangedEvent;
import com.zaltenex.liveclass.service.course.CourseListener;
import com.zaltenex.liveclass.service.course.CourseListenerImpl;
import com.zaltenex.liveclass.service.course.CourseService;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TitlePresenter extends RxPresenter implements TitleContract.Presenter  {
    private TitleContract.View view;

    private CourseService courseService;
    /**
     * Kept in a field so destroy can remove the same instance the constructor added.
     */
    private CourseListener courseListener;

    private CameraComponent camera;
    private MicComponent mic;
    private SignalComponent signal;
    private SettingComponent setting;
    private NoticeComponent notice;
    private GoodsComponent goods;

    public TitlePresenter(CourseService courseService,
                          CameraComponent camera,
                          MicComponent mic,
                          SignalComponent signal,
                          SettingComponent setting,
                          NoticeComponent notice,
                          GoodsComponent goods) {
        CLog.i("LC:TitlePresenter", "new");
        this.courseService = courseService;
        // Only onOnlineCountChanged is overridden; every other callback keeps the behaviour
        // inherited from CourseListenerImpl.
        this.courseListener = new CourseListenerImpl() {
            @Override
            public void onOnlineCountChanged(int userCnt) {
                updateOnlineCount(userCnt);
            }
        };
        // Registered at construction, before any view exists. Without destroy it stays registered
        // with the course service.
        this.courseService.addListener(courseListener);

        this.camera = camera;
        this.mic = mic;
        this.signal = signal;
        this.setting = setting;
        this.notice = notice;
        this.goods = goods;

        // All five subscriptions share one shape: each ends when getLifecycle() emits, delivers on
        // the main thread, and skips the update while view is null.
        RxBus.getInstance().toObservable(OnSignalLevelChangedEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnSignalLevelChangedEvent>() {
                    @Override
                    public void call(OnSignalLevelChangedEvent event) {
                        if (view != null) {
                            view.setSignalLevel(event.getLevel());
                        }
                    }
                });
        RxBus.getInstance().toObservable(OnAllNoticesChangedEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnAllNoticesChangedEvent>() {
                    @Override
                    public void call(OnAllNoticesChangedEvent event) {
                        if (view != null) {
                            view.setNotices(event.getNotices());
                        }
                    }
                });
        RxBus.getInstance().toObservable(OnNotifyNoticesChangedEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnNotifyNoticesChangedEvent>() {
                    @Override
                    public void call(OnNotifyNoticesChangedEvent event) {
                        if (view != null) {
                            view.showNotifyNotices(event.getNotices());
                        }
                    }
                });
        RxBus.getInstance().toObservable(OnGoodsVisibleChangedEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnGoodsVisibleChangedEvent>() {
                    @Override
                    public void call(OnGoodsVisibleChangedEvent event) {
                        if (view != null) {
                            view.setCartVisible(event.isVisible());
                        }
                    }
                });
        RxBus.getInstance().toObservable(OnCouponVisibleChangedEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnCouponVisibleChangedEvent>() {
                    @Override
                    public void call(OnCouponVisibleChangedEvent event) {
                        if (view != null) {
                            view.setCouponVisible(event.isVisible());
                        }
                    }
                });
    }

    /**
     * Replays the current state so a newly created view matches the components without waiting for
     * change events. The view must be non-null, since it is dereferenced on the next line. Notify
     * notices are pushed last, after the full notice list.
     */
    @Override
    public void attachView(TitleContract.View view) {
        this.view = view;
        this.view.setSignalLevel(signal.getSignalLevel());
        this.view.setDanmakuChecked(setting.isDanmakuEnabled());
        this.view.setNotices(notice.getAllNotices());
        this.view.setCartVisible(goods.isGoodsVisible());
        this.view.setCouponVisible(goods.isCouponVisible());
        this.view.showNotifyNotices(notice.getNotifyNotices());
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        // After this the course service no longer calls updateOnlineCount, and the lifecycle-bound
        // RxBus subscriptions are ended by super.destroy.
        super.destroy();

        this.courseService.removeListener(courseListener);
        CLog.i("LC:TitlePresenter", "end");
    }

    @Override
    public String getTitle() {
        // Read through to the course service on every call; nothing is cached here.
        return courseService.getCourseName();
    }

    @Override
    public int getOnlineCount() {
        return courseService.getOnlineCount();
    }

    /**
     * userCnt is only logged. The view pulls the number again through getOnlineCount inside
     * refreshTitle.
     */
    private void updateOnlineCount(int userCnt) {
        CLog.d("LC:TitlePresenter", "updateOnlineCount " + userCnt);
        if (this.view != null) {
            this.view.refreshTitle();
        }
    }
}
