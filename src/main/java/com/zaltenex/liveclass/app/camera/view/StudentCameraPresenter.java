/*
 * Specialises the camera presenter for a featured student. The tracked user comes from
 * platform-student bus events, the name arrives through user-info events, and an elapsed-time
 * label ticks while a stream is shown. onStreamShown starts the timer and asks the growth service
 * for the user's info, and the filtered OnUserInfoEvent subscription sets the name.
 * onStreamCleared resets the timer. Volume mode is on, so a tracked student without video still
 * gets a visible tile.
 */
package com.zaltenex.liveclass.app.camera.view;

import com.zaltenex.edusdk.GrowthService;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.utils.TimeUtils;
import com.zaltenex.ghost.weak.WeakEventHandler;
import com.zaltenex.liveclass.app.camera.message.OnPlatformStudentChangedEvent;
import com.zaltenex.liveclass.app.camera.message.OnUserInfoEvent;
import com.zaltenex.liveclass.service.course.CourseService;
import com.zaltenex.liveclass.service.media.MediaService;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class StudentCameraPresenter extends CameraPresenter {

    private CourseService courseService;
    private GrowthService growthService;

    /**
     * 为了解决Handler引起的发事件命内存泄漏问题
     * 此处新内部类，在内部类中使用弱引用获取外部类引用
     * 同时该内部类不持有外部类的引用
     */
    private static class MyEventHandler extends WeakEventHandler<StudentCameraPresenter> {
        /**
         * Message id for the self-rescheduling tick; resetTimer removes pending ticks by this id.
         */
        private static final int MSG_TIMER_UPDATE = 104;
        private static final int DEFAULT_TIME = -1;
        /**
         * -1 marks the timer as not started; the first updateTimer call then records the current
         * time as the start.
         */
        private long startTime = DEFAULT_TIME;

        public void updateTimer() {
            StudentCameraPresenter studentCameraPresenter = getTarget();
            if (studentCameraPresenter == null) {
                return;
            }

            if (startTime < 0) {
                startTime = System.currentTimeMillis();
            }

            // Elapsed milliseconds, passed to formatDuration.
            long elapsedMillis = System.currentTimeMillis() - startTime;
            String time = TimeUtils.formatDuration(elapsedMillis);
            // The tick reschedules itself every 300 ms only while a view is attached; after
            // detachView the chain stops until the next stream is shown.
            if(studentCameraPresenter.view != null){
                studentCameraPresenter.view.setTime(time);

                removeMessages(MSG_TIMER_UPDATE);
                sendEmptyMessageDelayed(MSG_TIMER_UPDATE, 300);
            }
        }

        public void resetTimer() {
            startTime = DEFAULT_TIME;
            removeMessages(MSG_TIMER_UPDATE);
        }

        @Override
        public void handleEvent(StudentCameraPresenter target, int msgId) {
            switch (msgId) {
                case MSG_TIMER_UPDATE:
                    updateTimer();
                    break;
            }
        }

    }

    private MyEventHandler eventHandler = new MyEventHandler();
    {
        // The instance initializer runs after the superclass constructor and before the
        // constructor body, binding the handler's target so updateTimer can reach this presenter.
        eventHandler.setTarget(this);
    }

    public StudentCameraPresenter(MediaService mediaService,
                                  CourseService courseService,
                                  GrowthService growthService) {
        super(mediaService);
        this.courseService = courseService;
        this.growthService = growthService;

        RxBus.getDefault().toObservable(OnUserInfoEvent.class)
                .takeUntil(getLifecycle())
                .filter(new Func1<OnUserInfoEvent, Boolean>() {
                    @Override
                    public Boolean call(OnUserInfoEvent event) {
                        // Only replies for the tracked user pass, so info for a user replaced in
                        // the meantime is dropped.
                        return event.getUserInfo().uid == userId;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnUserInfoEvent>() {
                    @Override
                    public void call(OnUserInfoEvent event) {
                        view.setName(event.getUserInfo().name);
                    }
                });

        RxBus.getDefault().toObservable(OnPlatformStudentChangedEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnPlatformStudentChangedEvent>() {
                    @Override
                    public void call(OnPlatformStudentChangedEvent event) {
                        List<Integer> students = event.getStudentIds();
                        long studentId = 0;
                        // The first listed id becomes the tracked user unless it matches the local
                        // user's id; a null or empty list, or the local user listed first, leaves
                        // 0, which hides the camera.
                        if (students != null && students.size() > 0) {
                            if (students.get(0) != courseService.getMyUid()) {
                                studentId = students.get(0);
                            }
                        }
                        setUserId(studentId);
                    }
                });

        // With volume enabled, a tracked student without a video stream is still shown with ids 0
        // and 0 instead of being hidden.
        setVolumeEnabled(true);
    }

    @Override
    public void destroy() {
        super.destroy();
        eventHandler.release();
        courseService = null;
    }

    @Override
    protected void onStreamShown() {
        // Each show restarts the tick chain but keeps the earlier start time unless
        // onStreamCleared reset it, so a refresh of the same stream does not zero the label.
        eventHandler.updateTimer();
        growthService.queryUserInfo(userId);
    }

    @Override
    protected void onStreamCleared() {
        eventHandler.resetTimer();
    }
}
