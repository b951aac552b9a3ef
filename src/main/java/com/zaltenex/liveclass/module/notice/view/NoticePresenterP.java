/*
 * Keeps the attached view in step with the system notice list. On attach it pushes the current
 * list from NoticeComponent. Afterwards it forwards each OnNotifyNoticesChangedEvent from RxBus
 * until the presenter lifecycle emits. All display decisions, including what to do with an empty
 * list, stay in the view.
 */
package com.zaltenex.liveclass.module.notice.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.component.notice.NoticeComponent;
import com.zaltenex.liveclass.module.notice.message.OnNotifyNoticesChangedEvent;

import rx.functions.Action1;

/**
 * <P>Description: 系统公告的控制. 当接收到公告更新的事件时，直接交给View来处理显示逻辑。</P>
 */

public class NoticePresenterP extends RxPresenter implements NoticeContractP.Presenter {
    private NoticeContractP.View view;

    private NoticeComponent noticeComponent;

    public NoticePresenterP(NoticeComponent noticeComponent) {
        this.noticeComponent = noticeComponent;

        // 接收公告更新的事件
        RxBus.getDefault().toObservable(OnNotifyNoticesChangedEvent.class)
                .takeUntil(getLifecycle())
                .subscribe(new Action1<OnNotifyNoticesChangedEvent>() {
                    @Override
                    public void call(OnNotifyNoticesChangedEvent event) {
                        if (view != null) {
                            // 直接交给View显示
                            view.showNotices(event.getNotices());
                        }
                    }
                });
    }

    @Override
    public void attachView(NoticeContractP.View view) {
        this.view = view;

        // 调用View的showNotices方法，让View来决定处理逻辑
        this.view.showNotices(noticeComponent.getNotices());
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
