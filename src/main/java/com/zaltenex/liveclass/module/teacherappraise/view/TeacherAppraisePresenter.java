/*
 * Relays a ShowTeacherAppraiseEvent from the greenrobot EventBus to the attached view, which shows
 * the appraisal page at the event's URL. The presenter registers on the bus in its constructor and
 * unregisters in destroy. Until destroy runs it stays subscribed.
 */
package com.zaltenex.liveclass.module.teacherappraise.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.liveclass.LiveClassLauncher;
import com.zaltenex.edu.module.teacherappraise.event.ShowTeacherAppraiseEvent;

import de.greenrobot.event.EventBus;

public class TeacherAppraisePresenter extends RxPresenter
        implements TeacherAppraiseContract.Presenter {

    private TeacherAppraiseContract.View view;
    private LiveClassLauncher launcher;


    public TeacherAppraisePresenter(LiveClassLauncher launcher) {
        this.launcher = launcher;
        EventBus.getDefault().register(this);
    }

    @Override
    public void attachView(TeacherAppraiseContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the posting thread. If detachView has already cleared the view, the event is dropped
     * and nothing is queued for later.
     */
    public void onEvent(ShowTeacherAppraiseEvent event) {
        if (view != null) {
            view.showAppraise(event.getUrl());
        }
    }
}
