/*
 * Shows only the stream whose uid equals the course service's teacher uid. It starts once class is
 * on, deferring through pendingVisible until the state becomes On, and clears the target when the
 * class state becomes anything else, when that stream stops, or on a hide event. Each start and
 * stop also posts ShowVideoEvent or StopVideoEvent on the bus. A suite listener forwards the
 * lecturer's video size to the view and mutes the teacher's remote audio the first time a positive
 * size arrives; the stream-stop path unmutes it and resets that flag.
 */
package com.zaltenex.edu.app.camera.view;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.app.camera.message.HideTeacherCamearViewEvent;
import com.zaltenex.edu.app.camera.message.ShowVideoEvent;
import com.zaltenex.edu.app.camera.message.StopVideoEvent;
import com.zaltenex.edu.component.classstate.message.OnClassStateChangedEvent;
import com.zaltenex.edu.component.classstate.model.ClassState;
import com.zaltenex.edu.service.course.CourseService;
import com.zaltenex.edu.service.media.MediaService;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteListenerImpl;
import com.zaltenex.liveclass.SuiteService;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TeacherCameraPresenter extends CameraPresenter {

    private CourseService courseService;
    private SuiteService suiteService;
    private SuiteListener suiteListener;
    /**
     * True from the first positive lecturer size until the teacher stream stops; it pairs each
     * mute with one unmute.
     */
    private boolean wasShowing = false;
    /**
     * Set when any stream starts before class is on; the class-on handler then looks for the
     * teacher stream.
     */
    private boolean pendingVisible = false;

    public TeacherCameraPresenter(MediaService mediaService, CourseService courseService, SuiteService suiteService) {
        super(mediaService);
        this.courseService = courseService;
        this.suiteService = suiteService;
        suiteListener = new SuiteListenerImpl() {
            @Override
            public void onVideoSizeChanged(boolean lecturer, long uid, int width, int height) {
                CLog.info("TeacherCameraPresenter", "onVideoSizeChanged：" + lecturer + "," + uid + "," + width + "," + height + "," + suiteService.getTeacherUid());
                // This check uses the suite service's teacher uid, while the stream hooks compare
                // against the course service's.
                if (lecturer && uid == suiteService.getTeacherUid()) {
                    if (view == null) {
                        return;
                    }
                    // Zero or negative sizes are ignored; mute is applied only on the first
                    // positive size after a reset.
                    if (width > 0 && height > 0) {
                        if (!wasShowing) {
                            // 流存在情况下，默认静音
                            mediaService.setRemoteMute(uid, true);
                        }
                        wasShowing = true;
                        view.onVideoSizeChange(width, height);
                    }
                }
            }
        };
        this.suiteService.addListener(suiteListener);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Base teardown runs first, so the media listener is gone before the suite listener is
        // removed.
        suiteService.removeListener(suiteListener);
        suiteListener = null;
        suiteService = null;
    }

    public void onEventMainThread(OnClassStateChangedEvent event) {
        if (event.getClassState() == ClassState.On) {
            // 上课后判断是否恢复播放
            long selfUid = courseService.getTeacherUid();
            // The pending flag is consumed only when the teacher uid is known. Playback resumes
            // only if the teacher's stream is in the list, and ShowVideoEvent is posted in that
            // case.
            if (pendingVisible && selfUid > 0) {
                pendingVisible = false;
                // 判断流是否开启了视频
                List<Long> streamIds = mediaService.getStreamIds();
                for (long sid : streamIds) {
                    if (sid == selfUid) {
                        setTargetUid(sid);
                        EventBus.getDefault().post(new ShowVideoEvent(true));
                        break;
                    }
                }
            }
        } else {
            // 下课后隐藏画面
            setTargetUid(0);
        }
    }

    /**
     * 流停止后，关闭视频
     */
    @Override protected void onVideoStreamStopped(long streamId) {
        long selfUid = courseService.getTeacherUid();
        // Only the teacher stream stopping matters. The target is cleared, StopVideoEvent is
        // posted, audio is unmuted if it was muted, and the view is told the size is 0x0 so it
        // drops its stored dimensions.
        if (selfUid == streamId) {
            setTargetUid(0);
            EventBus.getDefault().post(new StopVideoEvent(true));
            if (wasShowing) {
                mediaService.setRemoteMute(streamId, false);
                wasShowing = false;
            }

            if (view != null) {
                view.onVideoSizeChange(0, 0);
            }
        }
    }

    /**
     * 流开始后，显示视频；未上课时等待上课
     */
    @Override protected void onVideoStreamStarted(long streamId) {
        if (!courseService.isClassOn()) {
            // Set for any stream before class, including non-teacher streams; the class-on handler
            // filters them.
            pendingVisible = true;
        } else {
            long selfUid = courseService.getTeacherUid();
            if (selfUid > 0 && selfUid == streamId) {
                setTargetUid(streamId);
                EventBus.getDefault().post(new ShowVideoEvent(true));
                // Mute again if a size was already reported and not cleared by a stop.
                if (wasShowing) {
                    mediaService.setRemoteMute(streamId, true);
                }
            }
        }
    }

    public void onEventMainThread(HideTeacherCamearViewEvent event) {
        setTargetUid(0);
    }

}
