/*
 * Chooses which remote camera stream a student sees: the first stream whose uid differs from the
 * course service's teacher uid. It waits for class to be on and suspends while a local camera
 * preview is active. The stream hooks, the preview event and the class-state event all end in
 * setTargetUid, which triggers the base refreshPlayback. While playback runs, a weakly linked
 * handler writes the elapsed time to the view every 300 ms, and nickname callbacks from the class
 * room service fill in the name.
 */
package com.zaltenex.edu.app.camera.view;

import com.zaltenex.classroom.ClassRoomListener;
import com.zaltenex.classroom.ClassRoomListenerImpl;
import com.zaltenex.classroom.ClassRoomService;
import com.zaltenex.edu.CLog;
import com.zaltenex.edu.app.camera.message.OnCameraPreviewCreateEvent;
import com.zaltenex.edu.component.classstate.message.OnClassStateChangedEvent;
import com.zaltenex.edu.component.classstate.model.ClassState;
import com.zaltenex.edu.service.course.CourseService;
import com.zaltenex.edu.service.media.MediaService;
import com.zaltenex.ghost.utils.TimeUtils;
import com.zaltenex.ghost.weak.WeakEventHandler;

import java.util.List;

public class StudentCameraPresenter extends CameraPresenter {
    private CourseService courseService;
    private ClassRoomService classRoomService;

    private ClassRoomListener classRoomListener;

    /**
     * Set when a non-teacher stream starts before class is on; the class-on handler consumes it
     * once.
     */
    private boolean pendingStart = false;
    private MyEventHandler eventHandler;
    /**
     * While true, both stream hooks return without changing the target.
     */
    private boolean previewActive;

    public StudentCameraPresenter(MediaService mediaService, CourseService courseService, ClassRoomService classRoomService) {
        super(mediaService);
        eventHandler = new MyEventHandler();
        // The handler holds the presenter only through its weak target, so a pending tick does
        // nothing once the presenter is gone.
        eventHandler.setTarget(this);

        previewActive = false;

        this.courseService = courseService;
        this.classRoomService = classRoomService;

        // Nickname callbacks go to the view only while one is attached; otherwise they are
        // dropped.
        classRoomListener = new ClassRoomListenerImpl() {
            @Override
            public void onNickName(String nickName) {
                if (view != null) {
                    view.setName(nickName);
                }
            }
        };
        this.classRoomService.addListener(classRoomListener);
    }

    @Override
    protected void onVideoStreamStarted(long streamId) {
        if (previewActive) {
            // 摄像头预览中，不显示画面
            return;
        }
        // The teacher's stream is never chosen. Any other stream that starts while class is on
        // replaces the current target, so the stream that started most recently wins.
        if (streamId != courseService.getTeacherUid()) {
            // A failure from the course service is logged and swallowed, which leaves the target
            // unchanged.
            try {
                if (courseService.isClassOn()) {
                    setTargetUid(streamId);
                } else {
                    pendingStart = true;
                }
            } catch (Exception e) {
                CLog.info("StudentCameraPresenter", "onVideoStreamStart error" + e.getMessage());
            }
        }
    }

    @Override
    protected void onVideoStreamStopped(long streamId) {
        if (previewActive) {
            return;
        }
        // 当前流停止了播放
        long selfUid = courseService.getTeacherUid();

        // 判断流是否存在，从而决定是否切换流
        List<Long> streamIds = mediaService.getStreamIds();
        int size = streamIds.size();
        // No streams or an unknown teacher uid clears the target, which ends playback.
        if (size <= 0 || selfUid <= 0) {
            setTargetUid(0);
            return;
        }

        // If only the teacher's stream is left, the target is cleared. Otherwise the first other
        // uid wins; for example, streams [10, 3, 8] with teacher 10 give target 3. If every listed
        // id equals the teacher uid, the target is left as it was.
        if (size == 1 && streamIds.get(0) == selfUid) {
            setTargetUid(0);
        } else {
            // 判断下一个流
            for (long sid : streamIds) {
                if (sid != selfUid) {
                    setTargetUid(sid);
                    break;
                }
            }
        }
    }

    public void onEventMainThread(OnCameraPreviewCreateEvent event) {
        // Opening a preview clears the target so the view ends. Closing it picks the first
        // non-teacher stream, and an unknown teacher uid leaves the target cleared.
        previewActive = event.previewEnabled;
        if (previewActive) {
            setTargetUid(0);
        } else {
            // 恢复播放
            long selfUserId = courseService.getTeacherUid();
            if (selfUserId <= 0) {
                return;
            }

            // 判断下一个流
            List<Long> streamIds = mediaService.getStreamIds();
            for (long sid : streamIds) {
                if (sid != selfUserId) {
                    setTargetUid(sid);
                    break;
                }
            }
        }
    }

    @Override
    protected void onPlaybackStarted() {
        // Starts or continues the ticking; lastTime keeps its value across repeated starts, so the
        // shown time keeps counting until onPlaybackStopped resets it.
        eventHandler.updateTimer();
        if (targetUid > 0) {
            // A nickname is requested only for a positive target whose stream is still active.
            if (mediaService.isVideoStreamActive(targetUid)) {
                classRoomService.getNickName(targetUid);
            }
        }
    }

    @Override
    protected void onPlaybackStopped() {
        eventHandler.resetTimer();
    }

    @Override
    public void destroy() {
        super.destroy();
        // The handler is released and the listener removed after the base teardown has
        // unregistered the media listener.
        eventHandler.release();
        classRoomService.removeListener(classRoomListener);
    }

    public void onEventMainThread(OnClassStateChangedEvent event) {
        // 上课后判断是否恢复播放
        if (event.getClassState() == ClassState.On) {
            long selfUid = courseService.getTeacherUid();
            // pendingStart is consumed only when class turns On and the teacher uid is known;
            // otherwise it stays set for a later event.
            if (pendingStart && selfUid > 0) {
                pendingStart = false;
                // 判断下一个流
                List<Long> streamIds = mediaService.getStreamIds();
                for (long sid : streamIds) {
                    if (sid != selfUid) {
                        setTargetUid(sid);
                        break;
                    }
                }
            }
        }
    }

    /**
     * A self-rescheduling timer: each handled message calls updateTimer, which queues the next
     * message 300 ms later.
     */
    private static class MyEventHandler extends WeakEventHandler<StudentCameraPresenter> {
        /**
         * -1 means the timer has not started; the first tick after a reset records the start time.
         */
        private long lastTime = -1L;

        @Override
        public void handleEvent(StudentCameraPresenter target, int msg) {
            switch (msg) {
                case 104:
                    updateTimer();
                    break;
            }
        }

        public void resetTimer() {
            lastTime = -1L;
            removeMessages(104);
        }

        public void updateTimer() {
            StudentCameraPresenter presenter = getTarget();
            if (presenter == null) {
                return;
            }
            if (lastTime < 0L) {
                lastTime = System.currentTimeMillis();
            }
            // Elapsed milliseconds since the start; for example, 65000 ms is passed to
            // formatDuration.
            String timeText = TimeUtils.formatDuration(System.currentTimeMillis() - lastTime);
            // Rescheduling happens only while a view is attached, so detaching stops the ticking
            // until the next updateTimer.
            if (presenter.view != null) {
                presenter.view.setTime(timeText);
                // Earlier queued ticks are removed first so that at most one is pending.
                removeMessages(104);
                sendEmptyMessageDelayed(104, 300L);
            }
        }
    }
}
