/*
 * Tracks which page the portrait layout shows, starting at the discussion page, and announces each
 * change on the RxBus. It listens for explicit page-change requests and for IM state changes, and
 * it forces the discussion page when IM becomes Disable or Login. Both subscriptions deliver on
 * the Android main thread and end at the destroy signal, so the page field is written only on the
 * main thread.
 */
package com.zaltenex.liveclass.component.viewstate;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.component.im.message.OnStateChangedEvent;
import com.zaltenex.liveclass.component.im.model.IMState;
import com.zaltenex.liveclass.component.viewstate.message.ChangePortraitPageEvent;
import com.zaltenex.liveclass.component.viewstate.message.OnPortraitPageChangedEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ViewStateComponent extends BaseComponent {

    /**
     * Initial value. Because setPortraitPage posts only on a change, a Discuss request before any
     * other page was chosen produces no event.
     */
    private PortraitPage portraitPage = PortraitPage.Discuss; // 保存当前竖屏显示的界面

    @Override
    protected void onInit() {
        // 监听切换竖屏界面的事件
        RxBus.getDefault().toObservable(ChangePortraitPageEvent.class)
                .takeUntil(getDestroySignal())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChangePortraitPageEvent>() {
                    @Override
                    public void call(ChangePortraitPageEvent event) {
                        // Goes through setPortraitPage, so a request for the page already shown is
                        // dropped without an event.
                        setPortraitPage(event.getPortraitPage());
                    }
                });

        // 监听IM组件状态发生变化的事件
        RxBus.getDefault().toObservable(OnStateChangedEvent.class)
                .takeUntil(getDestroySignal())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnStateChangedEvent>() {
                    @Override
                    public void call(OnStateChangedEvent event) {
                        IMState state = event.getState();
                        // 当IM组件不可用或者正在登录时，将竖屏页面切换到讨论区
                        if (state == IMState.Disable || state == IMState.Login) {
                            setPortraitPage(PortraitPage.Discuss);
                        }
                    }
                });
    }

    public PortraitPage getPortraitPage() {
        return portraitPage;
    }

    /**
     * Posts OnPortraitPageChangedEvent only when the page really differs. For example, Discuss to
     * Consultation posts once, and a second Consultation request posts nothing. The field is
     * assigned before posting, so listeners that call getPortraitPage see the new value.
     */
    private void setPortraitPage(PortraitPage p) {
        if (portraitPage != p) {
            portraitPage = p;

            RxBus.getDefault().post(new OnPortraitPageChangedEvent(p));
        }
    }

    @Override
    public ComponentType getComponentType() {
        return ComponentType.ViewState;
    }

    /**
     * Nothing needs releasing here, because both bus subscriptions already end through takeUntil
     * on the destroy signal.
     */
    @Override
    protected void onDestroy() {
        // do nothing
    }
}
