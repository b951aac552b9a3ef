/*
 * Drives the teacher-info page from two buses: RxBus portrait-page changes and greenrobot EventBus
 * events for teacher-info visibility and newly added appraisals. When a view attaches, the
 * presenter pushes the teacher's identity and the current page state to it. After that, it pushes
 * updates only while a view is attached. The view is asked for teacher info or appraisal state
 * only when the component reports a non-zero teacher id and that the info is visible.
 */
package com.zaltenex.liveclass.module.teacherinfo.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.LiveClassLauncher;
import com.zaltenex.liveclass.component.teacherinfo.TeacherInfoComponent;
import com.zaltenex.liveclass.component.teacherinfo.event.TeacherInfoVisibleChangedEvent;
import com.zaltenex.liveclass.component.viewstate.ViewStateComponent;
import com.zaltenex.liveclass.component.viewstate.message.OnPortraitPageChangedEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.edu.module.teacherappraise.event.AddTeacherAppraiseEvent;

import de.greenrobot.event.EventBus;

import rx.functions.Action1;

public class TeacherInfoPresenter extends RxPresenter implements TeacherInfoContract.Presenter {

    private LiveClassLauncher launcher;
    private TeacherInfoContract.View view;
    private TeacherInfoComponent teacherInfoComponent;
    private ViewStateComponent viewStateComponent;

    public TeacherInfoPresenter(LiveClassLauncher launcher, TeacherInfoComponent teacherInfoComponent, ViewStateComponent viewStateComponent) {
        this.launcher = launcher;
        this.teacherInfoComponent = teacherInfoComponent;
        this.viewStateComponent = viewStateComponent;
        // The RxBus subscription ends when destroyObservable emits. The EventBus registration
        // below is undone separately in onDestroy.
        RxBus.getDefault().toObservable(OnPortraitPageChangedEvent.class)
                .takeUntil(destroyObservable())
                .subscribe(new Action1<OnPortraitPageChangedEvent>() {
                    @Override
                    public void call(OnPortraitPageChangedEvent onPortraitPageChangedEvent) {
                        onPortraitPageChanged(onPortraitPageChangedEvent);
                    }

                    public void onPortraitPageChanged(OnPortraitPageChangedEvent event) {
                        handlePortraitPage(event.getPage());
                    }
                });
        EventBus.getDefault().register(this);
    }

    @Override
    public void attachView(TeacherInfoContract.View view) {
        this.view = view;

        // Catches the view up at once, because events delivered before attachment were skipped
        // while view was null.
        refreshTeacherInfo();
        handlePortraitPage(viewStateComponent.getPortraitPage());
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posted by the appraisal dialog on success. onEventMainThread delivers it on the UI thread,
     * and it is ignored when no view is attached.
     */
    public void onEventMainThread(AddTeacherAppraiseEvent event) {
        if (view != null) {
            view.onAppraiseAdded();
        }
    }

    public void onEventMainThread(TeacherInfoVisibleChangedEvent event) {
        refreshTeacherInfo();
    }

    /**
     * A teacher id of 0 suppresses the call entirely. The remaining identifiers come from the
     * launcher, and the room id comes from the launcher as well.
     */
    private void refreshTeacherInfo() {
        long teacherId = teacherInfoComponent.getTeacherId();
        if (teacherId != 0 && view != null && teacherInfoComponent.isTeacherInfoVisible()) {
            view.showTeacherInfo(launcher.getUserId(), launcher.getUserName(), launcher.getAppId(), teacherId, launcher.getRoomId());
        }
    }

    private void refreshAppraise() {
        if (teacherInfoComponent.getTeacherId() != 0 && view != null && teacherInfoComponent.isTeacherInfoVisible()) {
            view.loadAppraiseState();
        }
    }

    /**
     * Only the TeacherInfo page counts as shown. Every other page, including null, hides it.
     * Showing also reloads the appraisal state, subject to the same guards as refreshTeacherInfo.
     */
    private void handlePortraitPage(PortraitPage page) {
        if (view != null) {
            if (page == PortraitPage.TeacherInfo) {
                view.onPageShown();
                refreshAppraise();
            } else {
                view.onPageHidden();
            }
        }
    }
}
