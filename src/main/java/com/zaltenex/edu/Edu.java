/*
 * Runs one online classroom session as a process-wide singleton: initialize builds and logs into
 * the services in a fixed order, and uninit releases them in exactly the reverse order. The
 * service fields, the launcher and a few flags are shared by every listener and by the component
 * getter, which reads the fields at call time. initialize creates the classroom service, and
 * entering the classroom triggers setupLivePlatform, which joins the media room and logs in the
 * suite, whiteboard, IM and interactive services. Suite callbacks keep the course state in step
 * and post EventBus events. When the suite login fails, a delayed handler message can take the
 * class state from the whiteboard instead.
 */
package com.zaltenex.edu;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.zaltenex.classroom.ClassRoomListener;
import com.zaltenex.classroom.ClassRoomListenerImpl;
import com.zaltenex.classroom.ClassRoomService;
import com.zaltenex.classroom.LiveProperty;
import com.zaltenex.edu.app.AppType;
import com.zaltenex.edu.app.ViewLayout;
import com.zaltenex.edu.app.common.message.ChangeMainDisplayEvent;
import com.zaltenex.liveclass.app.common.message.OnAppUsingEvent;
import com.zaltenex.edu.base.component.ComponentManager;
import com.zaltenex.edu.base.component.ComponentType;
import com.zaltenex.edu.base.component.IComponent;
import com.zaltenex.edu.base.service.IServiceGetter;
import com.zaltenex.edu.base.service.ServiceType;
import com.zaltenex.edu.component.camera.message.OnClassPermissionChangedEvent;
import com.zaltenex.liveclass.component.chat.model.SmileysUtils;
import com.zaltenex.edu.component.classstate.message.OnClassStateChangedEvent;
import com.zaltenex.edu.component.classstate.model.ClassState;
import com.zaltenex.liveclass.component.handup.message.OnClassroomBehaviorBegin;
import com.zaltenex.liveclass.component.handup.message.OnClassroomBehaviorEnd;
import com.zaltenex.edu.component.handup.message.OnHandUpStudentChangedEvent;
import com.zaltenex.edu.component.log.Path;
import com.zaltenex.edu.component.message.message.ReLoginIMEvent;
import com.zaltenex.liveclass.component.robot.message.OnRobotNumberUpdateEvent;
import com.zaltenex.edu.module.activity.message.RetryClassEvent;
import com.zaltenex.edu.module.failhandle.view.FailMsgEvent;
import com.zaltenex.edu.module.feedback.FeedbackCallback;
import com.zaltenex.edu.module.feedback.FeedbackController;
import com.zaltenex.edu.service.course.CourseService;
import com.zaltenex.edu.service.growth.event.OnMediaFailEvent;
import com.zaltenex.edu.service.media.MediaListenerImpl;
import com.zaltenex.edu.service.media.MediaService;
import com.zaltenex.ghost.app.App;
import com.zaltenex.ghost.utils.FileUtils;
import com.zaltenex.ghost.utils.StringUtils;
import com.zaltenex.ghost.weak.WeakEventHandler;
import com.zaltenex.im.IMListener;
import com.zaltenex.im.IMListenerImpl;
import com.zaltenex.im.IMLog;
import com.zaltenex.im.MessageService;
import com.zaltenex.im.user.RoleType;
import com.zaltenex.interactive.InteractiveService;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteListenerImpl;
import com.zaltenex.liveclass.SuiteService;
import com.zaltenex.metrics.MetricsEvent;
import com.zaltenex.metrics.MetricsListener;
import com.zaltenex.metrics.MetricsService;
import com.zaltenex.metrics.event.MediaEvent;
import com.zaltenex.whiteboard.WhiteboardListener;
import com.zaltenex.whiteboard.WhiteboardListenerImpl;
import com.zaltenex.whiteboard.WhiteboardService;
import com.facebook.soloader.SoLoader;
import com.lorlanex.android.highavailable.HighAvailable;
import com.lorlanex.android.highavailable.log.HALog;
import com.lorlanex.android.highavailable.log.HALogger;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * 在线课堂入口
 */
public enum Edu {
    /**
     * The single enum constant is the only instance, so every field below lives for the whole
     * process and is shared by one session after another; uninit must reset whatever the next
     * initialize expects to be empty.
     */
    INSTANCE;
    private static final String TAG = "LC:Edu";
    /**
     * Created first among the session services; the course, suite, interactive and whiteboard
     * services are built from it, so it must be set before them and is released after them.
     */
    private ClassRoomService classRoomService;
    private ClassRoomListener classRoomListener;

    private MediaService mediaService;
    private MediaListenerImpl mediaListener;

    private SuiteService suiteService;
    private SuiteListener suiteListener;

    private InteractiveService interactiveService;

    private WhiteboardService whiteboardService;
    private WhiteboardListener whiteboardListener;

    private MessageService messageService;
    private IMListener imListener;
    /**
     * Comes from the intent in initialize; every init and login step reads ids, tokens and paths
     * from it, so none of them may run before it is assigned.
     */
    private EduLauncher launcher;
    /**
     * Stays null when the plugin class cannot be instantiated, so every use must check for null
     * first, as onLogin does.
     */
    private ILivePlugin livePlugin;

    /**
     * Both path fields are filled only while empty and uninit never clears them, so later sessions
     * reuse the directory computed in the first one.
     */
    private String whiteboardCachePath = "";
    private String whiteboardPath = "";

    /**
     * Guards initialize and uninit so that a repeated call to either returns early; it becomes
     * true only after every init step has run.
     */
    private boolean initialized = false;

    /**
     * Its only message code is 100, which MyEventHandler turns into a call to
     * syncClassStateFromWhiteboard.
     */
    private Handler handler;
    /**
     * Set on the first failed suite login and cleared on a successful one;
     * syncClassStateFromWhiteboard does nothing unless it is set.
     */
    private boolean loginFailed;
    /**
     * Follows the whiteboard open and close callbacks; it is the second condition for taking the
     * class state from the whiteboard.
     */
    private boolean whiteboardOpen;
    /**
     * Remembers the last teaching app reported while class is on, so onClassBegin can announce it
     * again; 0 means none.
     */
    private int currentAppId;
    private CourseService courseService;
    private ComponentManager componentManager;

    /**
     * Enum constructors run once, so this handler covers only the first session; initialize
     * creates a new one after uninit has set the field to null.
     */
    Edu() {
        WeakEventHandler<Edu> handler = new MyEventHandler();
        handler.setTarget(this);
        this.handler = handler;
    }


    private void leaveMetricsRoom() {
        MetricsService.getInstance().leaveRoom();
    }

    /**
     * Detaches the listener before uninit and nulls both fields, so a second call, or a call
     * before init, does nothing.
     */
    private void uninitSuiteService() {
        if (suiteService != null) {
            CLog.i(TAG, "uninitSuiteService");
            suiteService.removeListener(suiteListener);
            suiteService.uninit();
            suiteService = null;
            suiteListener = null;
        }
    }

    /**
     * Logs out before uninit, the same order uninitClassRoomService uses for its service.
     */
    private void uninitWhiteboardService() {
        if (whiteboardService != null) {
            CLog.i(TAG, "uninitWhiteboardService");
            whiteboardService.removeListener(whiteboardListener);
            whiteboardService.logout();
            whiteboardService.uninit();
            whiteboardListener = null;
            whiteboardService = null;
        }
    }

    /**
     * Needs launcher and classRoomService already set, since it reads the context from the
     * classroom service; it only creates the service, and the login happens later in
     * loginSuiteService.
     */
    private void initSuiteService() {
        CLog.i(TAG, "initSuiteService");
        suiteService = new SuiteService();
        suiteService.setMyUid(launcher.getUid());
        suiteService.init(classRoomService.getCtx(), Path.getDatabasePath(launcher.getAppId()),
                launcher.getOrgId(), launcher.getAppId(), 125);
        // Each callback turns a suite notification into course-state changes and EventBus events
        // for the UI.
        suiteListener = new SuiteListenerImpl() {

            @Override
            public void onLoginResp(boolean success, int code, String msg) {
                if (success) {
                    // Clearing the flag stops syncClassStateFromWhiteboard from acting and lets a
                    // later failure schedule a new retry.
                    loginFailed = false;
                    // 登录房间成功，取消重试
                    cancelLoginRetry();
                    // 同步上课状态
                    long teacherUid = suiteService.getTeacherUid();
                    CLog.i(TAG, "suite login success, teacher uid: " + teacherUid);
                    interactiveService.setTeacherUid(teacherUid);
                    // Class counts as on whenever a teacher uid is present, e.g. uid 0 leaves it
                    // off and a class state of Before is posted below.
                    courseService.setClassOn(teacherUid != 0);
                    mediaService.subscribeRemoteStreams(suiteService.getVrTeacherUids());


                    if (teacherUid > 0) {
                        EventBus.getDefault().post(new OnClassStateChangedEvent(ClassState.On));
                    } else {
                        EventBus.getDefault().post(new OnClassStateChangedEvent(ClassState.Before));
                    }
                } else {
                    CLog.w(TAG, "suite login fail, reason: " + code);
                    // Only the first of several consecutive failures schedules a retry; later
                    // failures see the flag already set and add nothing.
                    if (!loginFailed) {
                        loginFailed = true;
                        // 重试同步定时器
                        scheduleLoginRetry();
                    }
                }
            }

            @Override
            public void onFetchLog(String errDescribe) {
                // Uploads the class log, then reports the upload result back to the suite so it
                // can answer its fetch request.
                FeedbackController.reportClassLog(new FeedbackCallback() {
                    @Override
                    public void onResult(boolean success) {
                        suiteService.requestFetchLogResp(success);
                    }
                }, errDescribe);
            }

            @Override
            public void onTeachingAppUse(int appId) {
                // App changes that arrive before class begins are dropped and do not update
                // currentAppId.
                if (!courseService.isClassOn()) {
                    return;
                }
                CLog.i(TAG, "onTeachingAppUse appId : " + appId);
                // An app id of 0 is read as the whiteboard, so a teacher who reports 0 gets the
                // whiteboard layout below.
                if (appId == 0) {
                    appId = AppId.WHITEBOARD;
                }
                currentAppId = appId;
                CLog.i(TAG, "appId : " + appId);

                EventBus.getDefault().post(new OnAppUsingEvent(appId));

                // Only the camera, stream and whiteboard ids switch the main display; any other id
                // only produces the OnAppUsingEvent above.
                if (appId == AppId.TEACHER_CAMERA || appId == AppId.TEACHER_STREAM) {
                    // 老师摄像头
                    EventBus.getDefault().post(new ChangeMainDisplayEvent(AppType.Teacher));
                } else if (appId == AppId.WHITEBOARD) {
                    // 白板
                    EventBus.getDefault().post(new ChangeMainDisplayEvent(AppType.Other));
                }
            }

            @Override
            public void onClassPermissionUpdate(int type, boolean isPull) {
                CLog.i(TAG, "type：" + type + ",permission:" + isPull);
                EventBus.getDefault().post(new OnClassPermissionChangedEvent(type, isPull));
            }

            @Override
            public void onClassBegin(long teacherUid) {
                CLog.i(TAG, "suite class begin, teacher uid: " + teacherUid + "," + currentAppId);

                // Announces the app only when class was not already on, falling back to the
                // whiteboard when currentAppId is 0, e.g. currentAppId 0 posts WHITEBOARD.
                if (!courseService.isClassOn()) {
                    EventBus.getDefault().post(new OnAppUsingEvent(currentAppId > 0 ? currentAppId : AppId.WHITEBOARD));
                }

                // interactive set teacher uid
                interactiveService.setTeacherUid(teacherUid);
                // The long uid is narrowed to int here, so only its low 32 bits reach
                // CourseService.
                courseService.setTeacherUid((int) teacherUid);
                courseService.setClassOn(true);

                mediaService.subscribeRemoteStreams(suiteService.getVrTeacherUids());

                EventBus.getDefault().post(new OnClassStateChangedEvent(ClassState.On));
            }

            @Override
            public void onClassEnd(int reason) {
                CLog.i(TAG, "suite class end");

                // Only the course flag changes; currentAppId and the teacher uid are kept until
                // uninit.
                courseService.setClassOn(false);

                EventBus.getDefault().post(new OnClassStateChangedEvent(ClassState.After));
            }

            @Override
            public void onHandupStudentUpdate(List<Long> handupUids) {
                EventBus.getDefault().post(new OnHandUpStudentChangedEvent(handupUids));
            }

            @Override
            public void onRobotUpdate(boolean isValid, int robotNo) {
                // An invalid update is posted as robot number 0, e.g. isValid false with robotNo 3
                // posts 0.
                int robot = isValid ? robotNo : 0;
                EventBus.getDefault().post(new OnRobotNumberUpdateEvent(robot));
            }

            @Override
            public void onClassroomBehaviorBegin(int status) {
                EventBus.getDefault().post(new OnClassroomBehaviorBegin(status));
            }

            @Override
            public void onClassroomBehaviorEnd(int status) {
                EventBus.getDefault().post(new OnClassroomBehaviorEnd(status));
            }
        };
        suiteService.addListener(suiteListener);
    }

    /**
     * A uid of 0 or less skips the IM login and only logs a warning; ReLoginIMEvent runs the same
     * check again.
     */
    private void loginMessageService() {
        if (launcher.getUid() > 0) {
            messageService.login(launcher.getUid(), launcher.getEduToken(), launcher.getNickName(), launcher.getAvatar());
        } else {
            CLog.w(TAG, "app user uid is " + launcher.getUid() + ", not login im service");
        }
    }

    private void loginInteractiveService() {
        CLog.i(TAG, "loginInteractiveService");
        if (interactiveService != null) {
            interactiveService.login();
        }
    }

    private void loginSuiteService() {
        CLog.i(TAG, "loginSuiteService");
        if (suiteService != null) {
            suiteService.login(launcher.getLessonId());
        }
    }

    private void loginWhiteboardService() {
        CLog.i(TAG, "loginWhiteboardService");
        if (whiteboardService != null) {
            whiteboardService.login();
        }
    }

    /**
     * Removing pending code-100 messages first keeps at most one retry queued; it fires once after
     * 10 * 1000 = 10000 ms and nothing here reschedules it.
     */
    private void scheduleLoginRetry() {
        if (handler != null) {
            handler.removeMessages(100);
            handler.sendEmptyMessageDelayed(100, 10 * 1000);
        }
    }

    /**
     * Used both on suite login success and on whiteboard close, since a retry is useless once
     * either happens.
     */
    private void cancelLoginRetry() {
        if (handler != null) {
            handler.removeMessages(100);
        }
    }

    /**
     * Released last in uninit, because the other services were built from it during initialize.
     */
    private void uninitClassRoomService() {
        if (classRoomService != null) {
            classRoomService.removeListener(classRoomListener);
            classRoomService.logout();
            classRoomService.uninit();
            classRoomListener = null;
            classRoomService = null;
        }
    }

    /**
     * Nulling the field lets initComponentManager build a new manager in the next session, since
     * it only builds when the field is null.
     */
    private void uninitComponentManager() {
        if (componentManager != null) {
            componentManager.release();
            componentManager = null;
        }
    }

    private void uninitCourseService() {
        if (courseService != null) {
            CLog.i(TAG, "uninitCourseService");
            courseService.release();
            courseService = null;
        }
    }

    /**
     * Detach, log out, then destroy; the fields are nulled so the getter and the component service
     * lookup return null afterwards.
     */
    private void uninitMessageService() {
        if (messageService != null) {
            messageService.removeListener(imListener);
            messageService.logout();
            messageService.destroy();
            imListener = null;
            messageService = null;
        }
    }

    private void uninitInteractiveService() {
        if (interactiveService != null) {
            CLog.i(TAG, "uninitInteractiveService");
            interactiveService.uninit();
            interactiveService = null;
        }
    }

    /**
     * Leaves the media room instead of calling an uninit on the service, then drops the listener
     * and the reference.
     */
    private void uninitMediaService() {
        CLog.i(TAG, "uninitMediaService");
        if (mediaService != null) {
            mediaService.removeListener(mediaListener);
            mediaService.leaveRoom();
            mediaListener = null;
            mediaService = null;
        }
    }

    /**
     * Reached through EventBus only between register in initialize and unregister in uninit.
     */
    public void onEvent(ReLoginIMEvent event) {
        loginMessageService();
    }

    /**
     * Needs classRoomService for the context and launcher for the database path, so it runs after
     * both exist.
     */
    private void initInteractiveService() {
        CLog.i(TAG, "initInteractiveService");
        interactiveService = new InteractiveService();
        interactiveService.init(classRoomService.getCtx(), Path.getDatabasePath(launcher.getAppId()));
    }

    /**
     * Each getter returns the live field, which is null before initialize and after uninit.
     */
    public InteractiveService getInteractiveService() {
        return interactiveService;
    }

    public EduLauncher getLauncher() {
        return launcher;
    }

    public ILivePlugin getLivePlugin() {
        return livePlugin;
    }

    public MediaService getMediaService() {
        return mediaService;
    }

    public MessageService getMessageService() {
        return messageService;
    }

    public SuiteService getSuiteService() {
        return suiteService;
    }

    public WhiteboardService getWhiteboardService() {
        return whiteboardService;
    }

    /**
     * A token that StringUtils.isEmpty flags is replaced by an empty string, so CourseService and
     * the classroom login get the same value.
     */
    protected void loginClassRoomService() {
        String token = StringUtils.isEmpty(launcher.getToken()) ? "" : launcher.getToken();
        if (courseService != null) {
            courseService.setToken(token);
        }
        classRoomService.login(launcher.getEduToken(), token, launcher.getLoginType());
    }

    /**
     * 保证课堂状态与白板一致
     * suite 未登录成功且白板已打开时，从白板同步上课状态
     */
    public void syncClassStateFromWhiteboard() {
        // suite 未登录成功
        if (loginFailed) {
            // 只有在白板弹出的情况下 并且 suite也没有登录成功的情况下
            if (whiteboardOpen) {
                // 通过白板获取老师上课
                long teacherUid = whiteboardService.getTeacherUid();
                // Runs from the handler message 100 and acts only when the suite login has failed
                // and the whiteboard is open; the whiteboard's teacher uid then stands in for the
                // suite's.
                int appId;
                if (teacherUid > 0) {
                    // 只保留老师的流
                    List<Long> uids = mediaService.getStreamIds();
                    // Walks backward so that removing an item never shifts one not yet checked,
                    // e.g. [5, 9, 12] with teacher 9 removes 12, keeps 9, removes 5 and leaves
                    // [9].
                    for (int i = uids.size() - 1; i >= 0; i--) {
                        if (uids.get(i) != teacherUid) {
                            uids.remove(i);
                        }
                    }
                }

                // With the teacher's video active the whiteboard is announced first and the camera
                // after, so the last OnAppUsingEvent names the camera.
                if (mediaService.isVideoStreamActive(teacherUid)) {
                    // 老师卫星流打开
                    appId = AppId.TEACHER_CAMERA;
                    EventBus.getDefault().post(new OnAppUsingEvent(AppId.WHITEBOARD));
                } else {
                    // 老师卫星流关闭则使用白板的
                    appId = AppId.WHITEBOARD;
                }

                CLog.i(TAG, "suite login fial whitboard  teacheruid: " + teacherUid + ",appid:" + appId);
                // 互动集成通知老师
                interactiveService.setTeacherUid(teacherUid);

                // 课程上课
                courseService.setTeacherUid((int) teacherUid);
                // Same rule as the suite login path: any non-zero uid sets class on.
                courseService.setClassOn(teacherUid != 0);

                // 使用应用
                EventBus.getDefault().post(new OnAppUsingEvent(appId));

                // 课堂发送上课中
                if (teacherUid > 0) {
                    EventBus.getDefault().post(new OnClassStateChangedEvent(ClassState.On));
                } else {
                    EventBus.getDefault().post(new OnClassStateChangedEvent(ClassState.Before));
                }


                // Only the two app ids chosen above are possible here, so exactly one display
                // change is posted.
                if (appId == AppId.TEACHER_CAMERA) {
                    // 老师摄像头
                    EventBus.getDefault().post(new ChangeMainDisplayEvent(AppType.Teacher));
                } else if (appId == AppId.WHITEBOARD) {
                    // 白板
                    EventBus.getDefault().post(new ChangeMainDisplayEvent(AppType.Other));
                }
            }
        }
    }

    /**
     * Synchronized with initialize, so a teardown cannot overlap a setup; a call while not
     * initialized only logs.
     */
    public synchronized void uninit() {
        CLog.i(TAG, "uninit begin");
        if (!initialized) {
            return;
        }
        // Cleared before teardown, so a later initialize rebuilds everything even if a step below
        // throws.
        initialized = false;
        // After this, ReLoginIMEvent and RetryClassEvent are no longer delivered to this instance.
        EventBus.getDefault().unregister(this);

        // Undoes the FeedbackController.disable call made in initialize.
        FeedbackController.enable();

        // Releases in exactly the reverse of initialize's order: components, IM, whiteboard,
        // interactive, suite, media, course, classroom, then metrics.
        uninitComponentManager();

        uninitMessageService();

        uninitWhiteboardService();

        uninitInteractiveService();

        uninitSuiteService();

        uninitMediaService();

        uninitCourseService();

        uninitClassRoomService();

        leaveMetricsRoom();

        cancelLoginRetry();
        // The handler is dropped here and rebuilt by initialize; until then, scheduleLoginRetry and
        // cancelLoginRetry do nothing, because both check for null.
        handler = null;
        // Resets the session flags so the next session starts with no failed login, no open
        // whiteboard and no current app.
        loginFailed = false;
        whiteboardOpen = false;
        currentAppId = 0;
        CLog.i(TAG, "uninit end");
        CLog.flush();
    }

    /**
     * Type 1 retries the suite login, type 2 logs in the interactive service again, and any other
     * type is ignored.
     */
    public void onEvent(RetryClassEvent event) {
        switch (event.type) {
            case 1: {
                suiteService.retryLogin();
                break;
            }
            case 2: {
                loginInteractiveService();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Creates the metrics base folder and the whiteboard folder if missing, starts metrics, then
     * enters the metrics room with user, lesson and device details.
     */
    private void initMetricsService(Context context, String basePath) {
        File baseFile = new File(basePath);
        if (!baseFile.isDirectory()) {
            baseFile.mkdirs();
        }

        // Defaults to the same cache subfolder that initWhiteboardService uses for
        // whiteboardCachePath.
        if (TextUtils.isEmpty(whiteboardPath)) {
            whiteboardPath = context.getCacheDir().getAbsolutePath() + File.separator + "whiteboard";
        }
        File whiteboardFile = new File(whiteboardPath);
        if (!whiteboardFile.isDirectory()) {
            whiteboardFile.mkdirs();
        }

        MetricsService.getInstance().init(basePath, whiteboardPath, launcher.getAppId(),
                launcher.getAppChannel(), "1.0.23");
        // The listener supplies the device status on request and, on a warning, uploads the class
        // log and only logs whether the upload worked.
        MetricsService.getInstance().setMetricsListener(new MetricsListener() {
            @Override
            public String getSystemStatus() {
                return DevSettingInfo.getInstance().getSystemStatus();
            }

            @Override
            public void onWarnning() {
                FeedbackController.reportClassLog(new FeedbackCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (success) {
                            CLog.i(TAG, "metrics onWarnning uploadinclass success");
                        } else {
                            CLog.i(TAG, "metrics onWarnning uploadingclass fail");
                        }
                    }
                }, "metrics uplaod");
            }
        });
        // leaveMetricsRoom in uninit is the counterpart of this call.
        MetricsService.getInstance().enterRoom(launcher.getUid(), launcher.getToken(), launcher.getRoomId(), launcher.getNickName(),
                launcher.getAvatar(), launcher.getLessonId(), launcher.getClassName(), launcher.getClientType(),
                DevSettingInfo.getInstance().getDeviceModel(), DevSettingInfo.getInstance().getSystemVersion(),
                DevSettingInfo.getInstance().getDeviceBrand(),
                DevSettingInfo.getInstance().getAppVersion(), DevSettingInfo.getInstance().getNetworkType());
    }

    public CourseService getCourseService() {
        return courseService;
    }

    /**
     * Creates the media folder, then the service; joining the media room waits until
     * setupLivePlatform.
     */
    private void initMediaService(Context context) {
        String basePath = Path.getMediaPath(launcher.getAppId());
        File baseFile = new File(basePath);
        if (!baseFile.isDirectory()) {
            baseFile.mkdirs();
        }
        CLog.i(TAG, "initMediaService");
        mediaService = new MediaService();
        mediaService.init(context.getApplicationContext(), basePath);

        // onLiveTokenRefresh asks the classroom service for a new live token; the classroom
        // listener's onUpdateLiveToken is where a token from it reaches the media service.
        mediaListener = new MediaListenerImpl() {
            @Override
            public void onJoinRoomSuccess(String channel, String uid, int elapsed) {
                CLog.i(TAG, "onJoinRoomSuccess : channel : " + channel + ",uid : " + uid + ",elapsed : " + elapsed);
            }

            @Override
            public void onLiveTokenRefresh() {
                // The check covers a refresh that arrives after uninit has dropped the classroom
                // service.
                if (classRoomService != null) {
                    classRoomService.refreshLiveToke();
                }
            }
        };

        mediaService.addListener(mediaListener);
    }

    public ClassRoomService getClassRoomService() {
        return classRoomService;
    }

    /**
     * On re-entry the room id and uid passed in overwrite the launcher's before it is saved;
     * otherwise only the context is set and saved.
     */
    protected void configureLauncher(Context context, boolean isReEnter, long yyUid, long yyRoomId) {
        launcher.setContext(context);
        if (isReEnter) {
            launcher.setYyRoomId(yyRoomId);
            launcher.setYyUid(yyUid);
        }
        launcher.save();
    }


    /**
     * Returns true at once if already initialized, so a second intent's launcher is ignored;
     * returns false only when the intent has no launcher.
     */
    public synchronized boolean initialize(Context context, Intent intent) {
        if (initialized) {
            return true;
        }

        // Emoji setup errors are printed and initialize carries on without them.
        try {
            SmileysUtils.getInstance().init(context);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        // The native libraries load before the launcher check, so they are loaded even when
        // initialize returns false.
        SoLoader.init(context.getApplicationContext(), false);
        // need to load so to make useful
        SoLoader.loadLibrary("hqwxbase");
        SoLoader.loadLibrary("hqwxclassroom");
        SoLoader.loadLibrary("hqwxwhiteboard");

        // The launcher is read under the extra key "KEY_LAUNCHER"; a missing or null extra ends
        // initialize before any service or EventBus registration.
        this.launcher = (EduLauncher) intent.getSerializableExtra("KEY_LAUNCHER");
        if (this.launcher == null) {
            // not really init Edu
            Log.e(TAG, "got null launcher");
            return false;
        }
        // The deserialized launcher's context is cleared here; configureLauncher is the place that
        // sets it again.
        this.launcher.setContext((Context) null);

        // Any failure to create the plugin, including a bad class, leaves livePlugin null rather
        // than stopping initialize.
        try {
            livePlugin = (ILivePlugin) launcher.getLivePluginClass().newInstance();
        } catch (Exception e) {
            livePlugin = null;
        }
        // configure log service
        CLog.init(launcher.getAppId());
        // Installs a logger whose four methods do nothing, so HighAvailable's log output is
        // dropped.
        HALog.setLogger(new HALogger() {
            @Override
            public void d(String tag, String msg) {
            }

            @Override
            public void w(String tag, String msg) {
            }

            @Override
            public void e(String tag, String msg) {
            }

            @Override
            public void i(String tag, String msg) {
            }
        });
        HighAvailable.init(context);
        HighAvailable.setConfig(this.launcher.getHighAvailableConfig());

        // Registration happens only after the launcher check, so a false return leaves nothing to
        // unregister.
        EventBus.getDefault().register(this);

        // uninit sets the handler to null, so a session after the first one needs a new handler
        // before any login retry can be scheduled.
        if (handler == null) {
            WeakEventHandler<Edu> eventHandler = new MyEventHandler();
            eventHandler.setTarget(this);
            handler = eventHandler;
        }

        CLog.i(TAG, "Edu: 1.0.23, 125");
        CLog.i(TAG, "EduSdk: 1.0.15-54, 54");
        CLog.i(TAG, "Whiteboard: 1.0.17-54, 54");
        CLog.i(TAG, "IM: 1.0.11-47-SNAPSHOT, 47");
        CLog.i(TAG, "Launcher: " + launcher.toString());

        // Paired with FeedbackController.enable in uninit.
        FeedbackController.disable();

        // init view layout information
        ViewLayout.init(context);

        // enable analytics
        initMetricsService(context, Path.getMetricsPath(launcher.getAppId()));

        // Order matters: the classroom service must exist before course, suite, interactive and
        // whiteboard, which read it during their init, and the component manager comes last.
        initClassRoomService(context, Path.getDatabasePath(launcher.getAppId()));

        initCourseService(launcher.getOrgName(), launcher.getClassName(), launcher.getToken());

        initMediaService(context);

        initSuiteService();

        // interactive
        initInteractiveService();

        initWhiteboardService(context, Path.getWhiteboardPath(launcher.getAppId()), launcher.getUid());

        initMessageService(context, Path.getImPath(launcher.getAppId()));

        // init components
        initComponentManager(context);

        // Set only after every step has run; an exception before this line leaves initialized
        // false.
        initialized = true;
        CLog.i(TAG, "init end");
        return true;
    }

    /**
     * Creates the IM database folder and a student-role message service whose log calls are
     * forwarded to CLog at the same level.
     */
    private void initMessageService(Context context, String databasePath) {
        File databaseFile = new File(databasePath);
        if (!databaseFile.isDirectory()) {
            databaseFile.mkdirs();
        }

        messageService = new MessageService(context, launcher.getOrgId(), launcher.getAppId(), launcher.getAppKey(),
                RoleType.STUDENT, databasePath, new IMLog() {
            @Override
            public void d(String tag, String msg) {
                CLog.d(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                CLog.e(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                CLog.i(tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                CLog.w(tag, msg);
            }
        });
        // An empty listener subclass; it is still registered so uninitMessageService has a
        // listener to remove.
        imListener = new IMListenerImpl() {
        };
        messageService.addListener(imListener);
    }

    /**
     * An empty token posts a failure event and changes nothing; otherwise the token is stored, and
     * the classroom login is repeated only when success is false.
     */
    protected void onUpdateEduToken(boolean success, String eduToken) {
        CLog.i(TAG, "updateEduToken callback " + success);
        if (StringUtils.isEmpty(eduToken)) {
            EventBus.getDefault().post(new FailMsgEvent(false, "更新用户中心token失败,请重新登录"));
        } else {
            // 更新教育token
            launcher.setEduToken(eduToken);
            if (!success) {
                classRoomService.login(launcher.getEduToken(), launcher.getToken(), launcher.getLoginType());
            }
        }

    }

    /**
     * Only the "yylive" platform goes on; any other posts OnMediaFailEvent with code 7 and the
     * platform's message, and no service logs in.
     */
    private void setupLivePlatform(String livePlatform) {
        LiveProperty liveProperty = classRoomService.getCurLivePlatform();
        if (!liveProperty.platform.equals("yylive")) {
            EventBus.getDefault().post(new OnMediaFailEvent(7, liveProperty.message));
            return;
        }
        // Labels every later metrics event with the media platform and app id before the platform
        // event itself is reported.
        Map<String, String> globalLabels = new HashMap<>();
        globalLabels.put("media_platform", liveProperty.platform);
        globalLabels.put("media_appid", liveProperty.appId);
        MetricsService.getInstance().setGlobalLabel(globalLabels);
        MetricsEvent metricsEvent = MetricsEvent.create();
        metricsEvent.put(MediaEvent.Status.platform.appId.getKey(), liveProperty.appId);
        metricsEvent.put(MediaEvent.Status.platform.appKey.getKey(), liveProperty.appKey);
        metricsEvent.put(MediaEvent.Status.platform.platformName.getKey(), liveProperty.platform);
        metricsEvent.report();

        // Joins the media room with the room id and uid as strings and the platform's app id and
        // key, then logs in the remaining services in the order below.
        mediaService.enterRoom(livePlatform, String.valueOf(launcher.getRoomId()),
                String.valueOf(launcher.getUid()), liveProperty.appId, liveProperty.appKey);

        // 登录私云服务器
        loginSuiteService();
        // 登录白板房间
        loginWhiteboardService();
        // 登录消息服务
        loginMessageService();
        // 登录互动房间
        loginInteractiveService();
        // The room name replaces the course's only when it is non-empty.
        String classRoomName = classRoomService.getRoomName();
        if (!StringUtils.isEmpty(classRoomName)) {
            courseService.setRoomName(classRoomName);
        }
    }

    /**
     * Creates the database folder and the classroom service with room, lesson, app, org, signing
     * and device details, then attaches the listener that drives the later steps.
     */
    private void initClassRoomService(Context context, String databasePath) {
        File databaseFile = new File(databasePath);
        if (!databaseFile.isDirectory()) {
            databaseFile.mkdirs();
        }
        classRoomService = new ClassRoomService();
        long classId = launcher.getRoomId();
        String appId = launcher.getAppId();
        int orgid = launcher.getOrgId();
        String versionName = "1.0.23";
        String signKey = launcher.getSignKey();
        String deviceId = DevSettingInfo.getInstance().getDeviceId();
        String macAddress = DevSettingInfo.getInstance().getMacAddress();
        CLog.i(TAG, "initClassRoomService roomId : " + classId + ",appId:" + appId +
                ",orgId:" + orgid + ",versionName:" + versionName +
                ",deviceId:" + deviceId + ",maxAddress:" + macAddress +
                "," + launcher.getClientType());
        classRoomService.init(classId, launcher.getLessonId(), databasePath, appId,
                orgid, versionName, signKey, deviceId, macAddress, launcher.getClientType());

        classRoomListener = new ClassRoomListenerImpl() {
            @Override
            public void onLogin(boolean success, int errorId, String desc) {
                // Only this error id reacts here, and only when a live plugin exists; other failed
                // logins are ignored by this callback.
                if (errorId == 1018) { // token过期，更新token
                    CLog.i(TAG, "onLogin TokenExpired");
                    if (livePlugin != null) {
                        CLog.i(TAG, "livePlugin update tokenExpired");
                        // The context captured from initialize is cast to EduActivity for the
                        // plugin call, with false as the success flag.
                        livePlugin.updateEduToken((EduActivity) context, false);
                    }
                }
            }

            @Override
            public void onUpdateLiveToken(byte[] token) {
                // new String(byte[]) decodes with the platform default charset, and nothing is
                // done when media has been released.
                if (mediaService != null) {
                    mediaService.setSessionId(new String(token));
                }
            }

            @Override
            public void onNetStatusChanged(int netQuality) {
                CLog.i(TAG, "onNetStatusChanged:" + netQuality);
            }

            // A successful entry is what starts the media room join and the other service logins,
            // through setupLivePlatform.
            @Override
            public void onEnterClassroom(boolean success, String livePlatform) {
                CLog.i(TAG, "onEnterClassroom:" + success + "," + livePlatform);
                if (success) {
                    setupLivePlatform(livePlatform);
                }
            }

            @Override
            public void onLivePlatformChange(LiveProperty property) {
                // A change to any non-null platform ends in a failure event: code 7 with the
                // platform's message for non-"yylive" platforms, code 6 with a retry prompt
                // otherwise.
                if (property.platform != null) {
                    CLog.i(TAG, "onLivePlatformChange : " + property.platform);
                    if (!property.platform.equals("yylive")) {
                        EventBus.getDefault().post(new OnMediaFailEvent(7, property.message));
                    } else {
                        EventBus.getDefault().post(new OnMediaFailEvent(6, "老师切换了直播平台,请确认重试!"));
                    }
                }
            }

        };
        classRoomService.addListener(classRoomListener);
    }

    /**
     * Needs classRoomService already set, since CourseService.init receives it, and narrows the
     * launcher's long uid to int.
     */
    private void initCourseService(String orgName, String className, String classTypeName) {
        CLog.i(TAG, "initCourseService");
        courseService = new CourseService();
        courseService.init(launcher, classTypeName, className, orgName, classRoomService);
        courseService.setUid((int) launcher.getUid());
    }

    private void initWhiteboardService(Context context, String basePath, long uid) {
        CLog.i(TAG, "initWhiteboardService");
        // The cache folder defaults to the same cache subfolder used for whiteboardPath in
        // initMetricsService.
        if (TextUtils.isEmpty(whiteboardCachePath)) {
            whiteboardCachePath = context.getCacheDir().getAbsolutePath() + File.separator + "whiteboard";
        }
        File whiteboardFile = new File(whiteboardCachePath);
        if (!whiteboardFile.isDirectory()) {
            whiteboardFile.mkdirs();
        }
        whiteboardService = new WhiteboardService();
        File baseFile = new File(basePath);
        if (!baseFile.isDirectory()) {
            baseFile.mkdirs();
        }
        // Needs the classroom service's inner service, so it must run after initClassRoomService.
        whiteboardService.init(basePath, whiteboardCachePath, classRoomService.getClassroomService(), uid);
        whiteboardService.setBackgroundColor(-13619151);
        whiteboardService.setDrawingType(9999);
        // The open and close callbacks drive the login retry: opening schedules one if the suite
        // login has failed, closing cancels any pending one.
        whiteboardListener = new WhiteboardListenerImpl() {
            @Override
            public void onWhiteboardEnableEditDidChange(int i, int reason) {

            }

            @Override
            public void onWhiteboardOpen() {
                whiteboardOpen = true;
                // 白板弹出 并且 suite 没有登录成功的情况下，执行重试
                if (loginFailed) {
                    scheduleLoginRetry();
                }
            }

            @Override
            public void onWhiteboardClose() {
                whiteboardOpen = false;
                cancelLoginRetry();

            }

            @Override
            public void onLoginSuccess(String s) {
                CLog.i(TAG, "login whiteboard success");
            }
        };
        whiteboardService.addListener(whiteboardListener);

        // 解压资源文件
        File targetFile = new File(whiteboardService.getAudioPausePath());
        // Only the pause file is checked; when it exists, none of the three resources are copied
        // again, and copying runs on a separate thread so initialize does not wait.
        if (!targetFile.exists()) {
            new Thread() {
                @Override
                public void run() {
                    FileUtils.copyResource(App.getContext(), R.drawable.lc_content_type_audio_play,
                            whiteboardService.getAudioPlayPath());
                    FileUtils.copyResource(App.getContext(), R.drawable.lc_content_type_audio_pause,
                            whiteboardService.getAudioPausePath());
                    FileUtils.copyResource(App.getContext(), R.drawable.lc_content_type_video,
                            whiteboardService.getVideoPath());
                }
            }.start();
        }

    }

    /**
     * Turns handler message 100 into syncClassStateFromWhiteboard on the target instance; other
     * codes are ignored.
     */
    private static class MyEventHandler extends WeakEventHandler<Edu> {

        @Override
        public void handleEvent(Edu target, int msgCode) {
            switch (msgCode) {
                case 100:
                    target.syncClassStateFromWhiteboard();
            }
        }
    }

    /**
     * Builds the manager only once per session; its service getter reads the fields on each call,
     * so it returns null for services already released or for an unknown type.
     */
    private void initComponentManager(Context context) {
        if (componentManager == null) {
            IServiceGetter serviceGetter = new IServiceGetter() {
                @Override
                public Object getService(ServiceType type) {
                    if (type == ServiceType.ClassRoom) {
                        return classRoomService;
                    } else if (type == ServiceType.Media) {
                        return mediaService;
                    } else if (type == ServiceType.IM) {
                        return messageService;
                    } else if (type == ServiceType.Suite) {
                        return suiteService;
                    } else if (type == ServiceType.Interactive) {
                        return interactiveService;
                    } else if (type == ServiceType.Course) {
                        return courseService;
                    } else if (type == ServiceType.Whiteboard) {
                        return whiteboardService;
                    } else if (type == ServiceType.Launcher) {
                        return launcher;
                    }
                    return null;
                }
            };
            componentManager = new ComponentManager(serviceGetter);
            componentManager.init(context);

        }
    }

    /**
     * Returns null with a warning before initialize or after uninit, when there is no manager.
     */
    public IComponent getComponent(ComponentType type) {
        if (componentManager != null) {
            return componentManager.getComponent(type);
        }
        CLog.w(TAG, "ComponentManager is null");
        return null;
    }
}
