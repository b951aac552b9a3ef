package com.zaltenex.liveclass.module.tabbar.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.liveclass.component.im.IMComponent;
import com.zaltenex.liveclass.component.viewstate.ViewStateComponent;
import com.zaltenex.liveclass.service.chat.ChatService;
import com.zaltenex.liveclass.service.course.CourseService;

/**
 * The portrait tab bar over the discussion and consultation pages.
 */
public class TabBarPresenter extends RxPresenter implements IPresenter<TabBarView> {
    private TabBarView view;

    public TabBarPresenter(CourseService courseService, IMComponent imComponent, ViewStateComponent viewStateComponent, ChatService chatService) {
    }

    @Override
    public void attachView(TabBarView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
