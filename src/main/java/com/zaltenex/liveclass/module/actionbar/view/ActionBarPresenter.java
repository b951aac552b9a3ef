/*
 * Feeds the action bar view from component state and bus events. The constructor registers a media
 * volume listener and subscribes right away to whiteboard-thumb, mic, IM and rank events, all
 * ending with the presenter lifecycle. Events can therefore arrive before any view is attached, so
 * each handler that touches the view checks it for null. attachView pushes the current mic, IM and
 * rank state at once so a newly attached view starts in sync. detachView only drops the reference,
 * and destroy unregisters the media listener.
 */
package com.zaltenex.liveclass.module.actionbar.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.component.im.IMComponent;
import com.zaltenex.liveclass.component.im.message.OnNewMessageEvent;
import com.zaltenex.liveclass.component.im.message.OnStateChangedEvent;
import com.zaltenex.liveclass.component.im.message.OnUnreadChangedEvent;
import com.zaltenex.liveclass.component.im.model.IMState;
import com.zaltenex.liveclass.component.mic.MicComponent;
import com.zaltenex.liveclass.component.mic.model.MicState;
import com.zaltenex.liveclass.module.miccontrol.message.OnMicPermissionChangedEvent;
import com.zaltenex.liveclass.module.miccontrol.message.OnMicStateChangedEvent;
import com.zaltenex.liveclass.module.rank.RankComponent;
import com.zaltenex.liveclass.module.rank.message.RankListSwitchEvent;
import com.zaltenex.liveclass.module.whiteboardthumb.message.OnWhiteboardThumbVisibleEvent;
import com.zaltenex.liveclass.module.whiteboardthumb.message.SetWhiteboardThumbVisibleEvent;
import com.zaltenex.liveclass.service.course.CourseService;
import com.zaltenex.liveclass.service.media.MediaListener;
import com.zaltenex.liveclass.service.media.MediaListenerImpl;
import com.zaltenex.liveclass.service.media.MediaService;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ActionBarPresenter extends RxPresenter implements ActionBarContract.Presenter {
    private MediaService mediaService;
    private MediaListener mediaListener;

    private CourseService courseService;

    private MicComponent micComponent;
    private IMComponent imComponent;
    private RankComponent rankComponent;

    private ActionBarContract.View view;

    public ActionBarPresenter(MediaService ms,
                              CourseService cs,
                              MicComponent mc,
                              IMComponent imComponent,
                              RankComponent rankComponent) {
        // 服务
        mediaService = ms;
        // Kept in a field so destroy can unregister exactly this instance.
        mediaListener = new MediaListenerImpl() {
            @Override
            public void onAudioVolume(int roomId, int volume) {
                // The callback can report any room; onVolumeChanged keeps only the course's own.
                onVolumeChanged(roomId, volume);
            }
        };
        mediaService.addListener(mediaListener);

        courseService = cs;
        // 组件
        micComponent = mc;
        this.imComponent = imComponent;
        this.rankComponent = rankComponent;

        // 白板栏显示状态变化
        RxBus.getDefault().toObservable(OnWhiteboardThumbVisibleEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnWhiteboardThumbVisibleEvent>() {
                    @Override
                    public void call(OnWhiteboardThumbVisibleEvent event) {
                        // Only a hidden thumb bar restores the chat tools. A visible-thumb report
                        // does nothing here, because hiding is driven by the request event below.
                        if (!event.isVisible()) {
                            setChatToolsVisible(true);
                        }
                    }
                });

        RxBus.getDefault().toObservable(SetWhiteboardThumbVisibleEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetWhiteboardThumbVisibleEvent>() {
                    @Override
                    public void call(SetWhiteboardThumbVisibleEvent event) {
                        // The chat tools hide as soon as the thumb bar is requested visible,
                        // without waiting for the bar to report it.
                        if (event.isVisible()) {
                            setChatToolsVisible(false);
                        }
                    }
                });

        RxBus.getDefault().toObservable(OnMicPermissionChangedEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnMicPermissionChangedEvent>() {
                    @Override
                    public void call(OnMicPermissionChangedEvent event) {
                        // Granting mic permission starts the countdown in the view, and revoking
                        // it hides the countdown.
                        if (view != null) {
                            if (event.hasPermission()) {
                                view.showCountdown();
                            } else {
                                view.hideCountdown();
                            }
                        }
                    }
                });

        RxBus.getDefault().toObservable(OnMicStateChangedEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnMicStateChangedEvent>() {
                    @Override
                    public void call(OnMicStateChangedEvent event) {
                        if (view != null) {
                            MicState state = event.getState();
                            // MicState values other than these three leave the view as it is.
                            if (state == MicState.Open) {
                                view.showMicOpen();
                            } else if (state == MicState.Close) {
                                view.showMicClosed();
                            } else if (state == MicState.Disable) {
                                view.showMicDisabled();
                            }
                        }
                    }
                });

        // These three IM subscriptions have no observeOn, so updateImView and onNewMessage run on
        // the posting thread.
        RxBus.getDefault().toObservable(OnStateChangedEvent.class)
                .takeUntil(getLifecycle())
                .subscribe(new Action1<OnStateChangedEvent>() {
                    @Override
                    public void call(OnStateChangedEvent event) {
                        // Recomputes from imComponent rather than from the event, so state and
                        // unread changes share one path.
                        updateImView();
                    }
                });

        RxBus.getDefault().toObservable(OnUnreadChangedEvent.class)
                .takeUntil(getLifecycle())
                .subscribe(new Action1<OnUnreadChangedEvent>() {
                    @Override
                    public void call(OnUnreadChangedEvent event) {
                        updateImView();
                    }
                });

        RxBus.getDefault().toObservable(OnNewMessageEvent.class)
                .takeUntil(getLifecycle())
                .subscribe(new Action1<OnNewMessageEvent>() {
                    @Override
                    public void call(OnNewMessageEvent event) {
                        if (view != null) {
                            view.onNewMessage();
                        }
                    }
                });

        RxBus.getDefault().toObservable(RankListSwitchEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RankListSwitchEvent>() {
                    @Override
                    public void call(RankListSwitchEvent event) {
                        if (view != null) {
                            view.setRankVisible(event.isOpen());
                        }
                    }
                });
    }

    @Override
    public void attachView(ActionBarContract.View v) {
        // v must be non-null, because setRankVisible below is called on it without the null check
        // the helpers use.
        view = v;
        updateMicView();
        updateImView();

        // 根据组件的可见性设置是否显示排行榜
        view.setRankVisible(rankComponent.isVisible());
    }

    @Override
    public void detachView() {
        // The subscriptions stay active after detaching, and their handlers skip the view while it
        // is null.
        view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregisters the listener added in the constructor, then clears the field.
        mediaService.removeListener(mediaListener);
        mediaListener = null;
    }

    /**
     * 更新举手（麦克风）按钮
     */
    private void updateMicView() {
        if (view != null) {
            // Open wins over available, so an open mic always shows as open. Only a mic that is
            // neither open nor available shows as disabled.
            if (micComponent.isOpen()) {
                view.showMicOpen();
            } else if (micComponent.isAvailable()){
                view.showMicClosed();
            } else {
                view.showMicDisabled();
            }
        }
    }

    private void updateImView() {
        // Enabled only for IMState.Enable; any other state hides the IM button. Both values are
        // read before the view check, so the component is queried even with no view attached.
        boolean enable = imComponent.getState() == IMState.Enable;
        boolean hasUnread = imComponent.hasUnreadMessages();
        if (view != null) {
            view.setImState(enable, hasUnread);
        }
    }

    public void setChatToolsVisible(boolean isVisible) {
        if (view != null) {
            view.setChatToolsVisible(isVisible);
        }
    }

    private void onVolumeChanged(int roomId, int volume) {
        // Volume is shown only for the session id returned by getSid. A report for any other room
        // id is dropped.
        if (view != null && roomId == courseService.getSid()) {
            view.setVolume(volume);
        }
    }
}
