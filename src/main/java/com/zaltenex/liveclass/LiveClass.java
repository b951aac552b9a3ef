/*
 * Runs a single live-classroom session for the app. init reads a serialized launcher from the
 * start Intent, loads the native libraries and builds each service, wiring them together with
 * listeners and protocol senders that send their outgoing bytes through the YY service. Login
 * happens in stages: auth (or a YY account) leads to YY login, then a delayed channel join, then a
 * delayed login of chat, suite, growth and IM. The whiteboard logs in only once suite reports a
 * teacher. Incoming YY data is dispatched by service id, and state changes reach the UI as RxBus
 * events. uninit tears everything down in roughly the reverse order of init.
 */
package com.zaltenex.liveclass;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zaltenex.edusdk.Course;
import com.zaltenex.edusdk.GrowthListener;
import com.zaltenex.edusdk.GrowthListenerImpl;
import com.zaltenex.edusdk.GrowthService;
import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteListenerImpl;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.edusdk.Teacher;
import com.zaltenex.edusdk.User;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.utils.SimpleDownloader;
import com.zaltenex.ghost.weak.WeakEventHandler;
import com.zaltenex.im.IMService;
import com.zaltenex.im.Role;
import com.zaltenex.liveclass.app.AppType;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.app.camera.message.OnPlatformStudentChangedEvent;
import com.zaltenex.liveclass.app.camera.message.OnTeacherCameraChangedEvent;
import com.zaltenex.liveclass.app.camera.message.OnUserAudioVolumeEvent;
import com.zaltenex.liveclass.app.camera.message.OnUserInfoEvent;
import com.zaltenex.liveclass.app.common.message.ChangeMainDisplayEvent;
import com.zaltenex.liveclass.app.common.message.OnAppUsingEvent;
import com.zaltenex.liveclass.base.component.ComponentManager;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.component.IComponent;
import com.zaltenex.liveclass.base.service.IServiceGetter;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.component.camera.message.OnClassPermissionChangedEvent;
import com.zaltenex.liveclass.component.chat.model.SmileysUtils;
import com.zaltenex.liveclass.component.classstate.message.OnClassStateChangedEvent;
import com.zaltenex.liveclass.component.classstate.model.ClassState;
import com.zaltenex.liveclass.component.handup.message.OnClassroomBehaviorBegin;
import com.zaltenex.liveclass.component.handup.message.OnClassroomBehaviorEnd;
import com.zaltenex.liveclass.component.handup.message.OnHandUpStudentChangedEvent;
import com.zaltenex.liveclass.component.myinfo.message.OnMyUidChangedEvent;
import com.zaltenex.liveclass.component.robot.message.OnRobotNumberUpdateEvent;
import com.zaltenex.liveclass.module.feedback.FeedbackController;
import com.zaltenex.liveclass.service.auth.AuthListener;
import com.zaltenex.liveclass.service.auth.AuthService;
import com.zaltenex.liveclass.service.chat.ChatService;
import com.zaltenex.liveclass.service.chat.ProtocolSender;
import com.zaltenex.liveclass.service.course.CourseService;
import com.zaltenex.liveclass.service.media.MediaListener;
import com.zaltenex.liveclass.service.media.MediaListenerImpl;
import com.zaltenex.liveclass.service.media.MediaService;
import com.zaltenex.liveclass.service.yysdk.YYListener;
import com.zaltenex.liveclass.service.yysdk.YYListenerImpl;
import com.zaltenex.liveclass.service.yysdk.YYService;
import com.zaltenex.whiteboard.IDownloader;
import com.zaltenex.whiteboard.WhiteboardListener;
import com.zaltenex.whiteboard.WhiteboardListenerImpl;
import com.zaltenex.whiteboard.WhiteboardService;
import com.facebook.soloader.SoLoader;
import com.yyproto.base.ProtoReq;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * A single enum constant gives one instance for the whole process, so every field below is the
 * shared state of one classroom session at a time.
 */
public enum LiveClass {
    INSTANCE;

    private CourseService courseService;
    private AuthService authService;
    private AuthListener authListener;
    private YYService yyService;
    private YYListener yyListener;
    private ChatService chatService;
    private MediaService mediaService;
    private MediaListener mediaListener;
    private SuiteService suiteService;
    private SuiteListener suiteListener;
    private GrowthService growthService;
    private GrowthListener growthListener;
    private WhiteboardService whiteboardService;
    private WhiteboardListener whiteboardListener;
    private IMService imService;
    private ComponentManager componentManager;

    /**
     * Created once, but its target is only set at the end of init and released in uninit; the
     * delayed messages posted by the YY listener reach joinYYChannel and loginServices through it.
     */
    private MyEventHandler eventHandler = new MyEventHandler();

    private LiveClassLauncher launcher;
    private ILivePlugin livePlugin;

    /**
     * These two fields are not reset by uninit, and initWhiteboardService fills them only when
     * they are empty or null, so a later init reuses the same directory and downloader.
     */
    private IDownloader downloader = null;
    private String whiteboardDir = "";

    /**
     * Guards init and uninit, which are both synchronized on the instance: a second init is
     * ignored until uninit clears the flag, and an uninit before init does nothing.
     */
    private boolean initialized = false;

    @SuppressWarnings("unused")
    public CourseService getCourseService() {
        return courseService;
    }

    @SuppressWarnings("unused")
    public AuthService getAuthService() {
        return authService;
    }

    @SuppressWarnings("unused")
    public YYService getYYService() {
        return yyService;
    }

    @SuppressWarnings("unused")
    public ChatService getChatService() {
        return chatService;
    }

    @SuppressWarnings("unused")
    public MediaService getMediaService() {
        return mediaService;
    }

    @SuppressWarnings("unused")
    public SuiteService getSuiteService() {
        return suiteService;
    }

    @SuppressWarnings("unused")
    public GrowthService getGrowthService() {
        return growthService;
    }

    @SuppressWarnings("unused")
    public WhiteboardService getWhiteboardService() {
        return whiteboardService;
    }

    @SuppressWarnings("unused")
    public IMService getIMService() {
        return imService;
    }

    @SuppressWarnings("unused")
    public LiveClassLauncher getLauncher() {
        return launcher;
    }

    public ILivePlugin getLivePlugin() {
        return livePlugin;
    }

    /** Opens the room of another class with the same launcher (the current room is closed first). */
    public void joinNewClass(Context context, long classId) {
        configureLauncher(context, classId);
    }

    /**
     * Sets a context and the given lesson id as the sub-sid on the launcher kept from init, then
     * validates it. This requires init to have run, since launcher is only assigned there.
     */
    protected void configureLauncher(Context context, long lessonId) {
        launcher.setContext(context);
        launcher.setSubSid(lessonId);
        launcher.validate();
    }

    /**
     * The order of the service inits matters. Course, chat and media read yyService's proto
     * manager or media interface, and chat also takes courseService, so YY must be built before
     * them. The flag is set before any work is done.
     */
    public synchronized void init(Context context, Intent intent) {
        if (initialized) {
            return;
        }
        initialized = true;

        try {
            // The smileys data is optional for startup: any of the three parse or IO errors is
            // printed and init carries on.
            SmileysUtils.getInstance().init(context);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        // 加载so
        SoLoader.init(context.getApplicationContext(), false);
        // A load failure is caught and only logged, so init goes on to build the services either
        // way.
        try {
            SoLoader.loadLibrary("hqbjni");
            SoLoader.loadLibrary("hqblog");
            SoLoader.loadLibrary("edusdk");
            SoLoader.loadLibrary("whiteboard");
            SoLoader.loadLibrary("hqim");
        } catch (UnsatisfiedLinkError e) {
            // As IMService does for its library: without the native SDKs the room runs on their stand-ins.
            CLog.warn(TAG, "load shared libraries fail: " + e.getMessage());
        }

        // 获取Intent中的启动参数
        launcher = (LiveClassLauncher) intent.getSerializableExtra("KEY_LAUNCHER");
        // The launcher comes from the Intent as a Serializable under KEY_LAUNCHER; its context is
        // cleared here, and configureLauncher supplies one again when switching class.
        launcher.setContext(null);

        // 根据启动参数，获取Plugin
        try {
            // Instantiates the plugin class by reflection with its no-argument constructor. Any
            // failure leaves livePlugin null, so callers of getLivePlugin must handle null.
            livePlugin = (ILivePlugin) launcher.getPluginClass().newInstance();
        } catch (Exception e) {
            livePlugin = null;
        }

        // 配置日志
        CLog.setAppId(launcher.getAppId());
        CLog.info(TAG, "LiveClass: 1.11.9-327-SNAPSHOT, 327");
        CLog.info(TAG, "HqbLog: 0.0.2-81, 81");
        CLog.info(TAG, "EduSdk: 1.4.12-34, 34");
        CLog.info(TAG, "Whiteboard: 1.1.7-16-SNAPSHOT, 16");
        CLog.info(TAG, "IM: 1.1.10-37-SNAPSHOT, 37");
        CLog.info(TAG, "Launcher: " + launcher.toString());

        // 默认配置
        FeedbackController.startListening();
        // Fills ViewLayout's size table from this context before any component is created by
        // initComponentManager below.
        ViewLayout.initSizes(context);

        // 初始化服务
        initAuthService();
        // YY first among the dependent services: course, chat, media and the protocol senders of
        // suite, growth and whiteboard all reach into yyService.
        initYYService(context, launcher.getYySdkAppKey(), launcher.getYySdkAppName(), launcher.getYySdkLogPath());
        initCourseService(context, launcher.getAppName(), launcher.getCourseName(), launcher.getAppUsername(), launcher.getSid(), launcher.getSubSid());
        initChatService(context);
        initMediaService();
        initSuiteService();
        initGrowthService(context);
        initWhiteboardService(context);
        initIMService(context);

        // 初始化组件管理器
        initComponentManager(context);

        // 默认状态上报
        eventHandler.setTarget(this);
        // The state reporter gets sid and sub-sid now; the uid is only known after joining the
        // channel and is set in onJoinChannelResult.
        StateReporter.setSid(launcher.getSid());
        StateReporter.setSubSid(launcher.getSubSid());

        CLog.info(TAG, "init end");
    }

    /**
     * The component manager is destroyed before the services so components stop using them first.
     * YY is torn down after the services whose protocol senders send through it, and auth is last.
     */
    public synchronized void uninit() {
        CLog.info(TAG, "uninit begin");
        if(!initialized) {
            return;
        }
        initialized = false;

        // 取消配置
        FeedbackController.stopListening();

        // 取消事件
        eventHandler.release();

        // 卸载组件管理器
        uninitComponentManager();

        // 卸载服务
        uninitIMService();
        uninitWhiteboardService();
        uninitGrowthService();
        uninitSuiteService();
        uninitMediaService();
        uninitChatService();
        uninitCourseService();
        uninitYYService();
        uninitAuthService();

        // 重置状态上报
        StateReporter.setReporter(new StateReporter.DefaultStateReporter());

        // Each uninit helper checks for null and then clears its field, so tearing down works even
        // if some service was never built.
        CLog.info(TAG, "uninit end");
    }

    /**
     * With a YY account in the launcher, YY login starts at once; otherwise a token is requested
     * and onAuthSuccess continues to loginYYService once credentials arrive.
     */
    protected void loginIfNeeded() {
        if (!TextUtils.isEmpty(launcher.getYyAccount())) {
            loginYYService();
        } else {
            authService.requestToken();
        }
    }

    /**
     * Needs yyService already built, as it takes its proto manager; sid and sub-sid here become
     * the ids used by every later join and send.
     */
    private void initCourseService(Context context,
                                   String appName,
                                   String courseName,
                                   String appUsername,
                                   long sid,
                                   long subSid) {
        CLog.info(TAG, "initCourseService");
        courseService = new CourseService();
        courseService.init(context, launcher, sid, subSid, appUsername, courseName, appName, yyService.getProtoManager());
    }

    private void uninitCourseService() {
        if (courseService != null) {
            CLog.info(TAG, "uninitCourseService");
            courseService.uninit();
            courseService = null;
        }
    }

    /**
     * Sets the org, uid and token from the launcher. On success the credentials are written back
     * into the launcher, so the following loginYYService sees a non-empty signature and takes the
     * signature branch. The username is also pushed into course and chat.
     */
    private void initAuthService() {
        authService = new AuthService();
        authService.setUser(launcher.getOrgId(), launcher.getAppUid(), launcher.getAppToken());
        authListener = new AuthListener() {
            @Override
            public void onAuthSuccess(String signature, String secret, String extra, String appUsername) {
                launcher.setSignature(signature);
                launcher.setSecret(secret);
                launcher.setExtra(extra);
                launcher.setAppUsername(appUsername);

                courseService.setAppUsername(appUsername);
                chatService.setNickname(appUsername);
                loginYYService();
            }

            @Override
            public void onAuthFailed(int errorType, String errorMsg, String errorCode, String errorDetails) {
            }
        };
        authService.addListener(authListener);
    }

    /**
     * Clears the listeners before dropping the service, so a late auth result does not run
     * onAuthSuccess after teardown.
     */
    private void uninitAuthService() {
        if (authService != null) {
            CLog.info(TAG, "uninitAuthService");
            authService.clearListeners();
            authService = null;
        }
    }

    /**
     * The listener built here drives the login chain. Login success schedules the channel join,
     * and a successful join schedules the other services' logins. onData routes incoming protocol
     * bytes to the services.
     */
    private void initYYService(Context context, String yyAppKey, String yyAppName, String logPath) {
        CLog.info(TAG, "initYYService");
        yyService = new YYService();
        yyService.init(context, yyAppKey, yyAppName ,logPath);
        yyListener = new YYListenerImpl() {
            @Override
            public void onLoginResult(boolean success, int resultCode, int errorType, String errorMsg) {
                if (success) {
                    // The join is posted as a message 500 ms later instead of being called
                    // directly; MyEventHandler maps MSG_JOIN_YY_CHANNEL to joinYYChannel.
                    eventHandler.sendEmptyMessageDelayed(MSG_JOIN_YY_CHANNEL, 500);
                } else {
                    CLog.warn(TAG, "login fail " + resultCode + ", " + errorType + ", " + errorMsg);
                }
            }

            @Override
            public void onJoinChannelResult(boolean success, int result, String channelInfo) {
                CLog.debug(TAG, "onJoinChannel result:" + result);
                if (success) {
                    // Subscribing first lets onData receive the suite, growth and whiteboard app
                    // ids. The uid is stored in courseService before the delayed login message,
                    // because loginServices reads it from there.
                    yyService.subscribeApps(AppId.getSubscribedAppIds());
                    int uid = yyService.getMyUid();
                    courseService.setMyUid(uid);
                    StateReporter.setUid(uid);
                    eventHandler.sendEmptyMessageDelayed(MSG_LOGIN_OTHER_SERVICE, 500);
                    RxBus.getDefault().post(new OnMyUidChangedEvent(uid));
                } else {
                    CLog.warn(TAG, "join channel fail " + result);
                }
            }

            @Override
            public void onKicked(int errorResult, String channelInfo, boolean autoRejoin) {
                CLog.warn(TAG, "on kick " + errorResult);
            }

            // Dispatches by service id: suite and whiteboard get only the bytes, and growth also
            // gets which of its two ids arrived. Other ids are dropped, and each target is
            // null-checked, so data after its service is torn down is ignored.
            @Override
            public void onData(int svcType, byte[] data) {
                CLog.debug(TAG, "onData svcType:" + svcType);
                if (svcType == AppId.SUITE) {
                    if (suiteService != null) {
                        suiteService.onProtocolArrived(data);
                    }
                } else if (svcType == AppId.GROWTH_PRIMARY || svcType == AppId.GROWTH_SECONDARY) {
                    if (growthService != null) {
                        growthService.onProtocolArrived(svcType, data);
                    }
                } else if (svcType == AppId.WHITEBOARD) {
                    if (whiteboardService != null) {
                        whiteboardService.onProtocolArrived(data);
                    }
                }
            }
        };
        yyService.addListener(yyListener);
    }

    /**
     * A non-empty signature, set by onAuthSuccess, selects the signature login; otherwise the
     * launcher's YY account and account info are used.
     */
    protected void loginYYService() {
        CLog.info(TAG, "loginYYService");
        if (!TextUtils.isEmpty(launcher.getSignature())) {
            yyService.login(launcher.getSignature(), launcher.getSecret(), launcher.getExtra());
        } else {
            yyService.login(launcher.getYyAccount(), launcher.getYyAccountInfo());
        }
    }

    /**
     * Joins using the sid and sub-sid held by courseService, which were given to it from the
     * launcher in initCourseService.
     */
    private void joinYYChannel() {
        yyService.joinChannel(courseService.getSid(), courseService.getSubSid());
    }

    /**
     * Runs once the channel join has set my uid. The whiteboard is not logged in here; it follows
     * from the suite listener once a teacher is present.
     */
    private void loginServices() {
        queryChannelInfo();
        loginChatService();
        loginSuiteService();
        loginGrowthService();
        loginIMService();
    }

    private void queryChannelInfo() {
        CLog.info(TAG, "queryChannelInfo");
        if (yyService != null) {
            yyService.queryChannelInfo();
        }
    }

    /**
     * The channel is left and the session logged out before the native layer is released.
     */
    private void uninitYYService() {
        if (yyService != null) {
            CLog.info(TAG, "uninitYYService");
            yyService.leaveChannel();
            yyService.logout();
            yyService.uninit();
            yyListener = null;
            yyService = null;
        }
    }

    /**
     * The sender reads the yyService field each time it sends, so chat requests go through the
     * current YY session.
     */
    private void initChatService(Context context) {
        CLog.info(TAG, "initChatService");
        chatService = new ChatService();
        chatService.init(context, yyService.getProtoManager(), courseService);
        chatService.setProtocolSender(new ProtocolSender() {
            @Override
            public void send(ProtoReq protoReq) {
                yyService.getSession().sendRequest(protoReq);
            }
        });
    }

    /**
     * Joins with my uid from the channel join, and also hands over growthService.
     */
    private void loginChatService() {
        CLog.info(TAG, "loginChatService");
        if (chatService != null) {
            chatService.joinChannel(
                    courseService.getMyUid(),
                    courseService.getSid(),
                    courseService.getSubSid(),
                    growthService);
        }
    }

    private void uninitChatService() {
        if (chatService != null) {
            CLog.info(TAG, "uninitChatService");
            chatService.release();
            chatService = null;
        }
    }

    /**
     * Only audio volume is handled: each report becomes an OnUserAudioVolumeEvent on RxBus for the
     * UI.
     */
    private void initMediaService() {
        CLog.info(TAG, "initMediaService");
        mediaService = new MediaService();
        mediaService.init(yyService.getMediaInterface());
        mediaListener = new MediaListenerImpl() {
            @Override
            public void onUserAudioVolume(final int uid, final int volume) {
                RxBus.getDefault().post(new OnUserAudioVolumeEvent(uid, volume));
            }
        };
        mediaService.setListener(mediaListener);
    }

    private void uninitMediaService() {
        if (mediaService != null) {
            CLog.info(TAG, "uninitMediaService");
            mediaService.uninit();
            mediaService = null;
        }
    }

    /**
     * Set up with launcher values. Its sender tags outgoing bytes with AppId.SUITE and reads sid
     * and sub-sid from courseService at send time.
     */
    private void initSuiteService() {
        CLog.info(TAG, "initSuiteService");
        suiteService = new SuiteService();

        suiteService.init(
                launcher.getAppId(),
                launcher.getLessonId(),
                launcher.getAppUid(),
                launcher.getOrgId()
        );

        suiteService.setProtocolSender(new SuiteService.ProtocolSender() {
            @Override
            public void send(byte[] bytes) {
                yyService.sendData(AppId.SUITE, courseService.getSid(), courseService.getSubSid(), bytes);
            }
        });
        suiteListener = new SuiteListenerImpl() {
            @Override
            public void onLoginResult(int reason) {
                // Reason 0 is success. A teacher uid of 0 means no teacher is in class: class-on
                // becomes false, the whiteboard is skipped and the state is Before. For example, a
                // nonzero teacher uid sets class-on, logs the whiteboard in and posts
                // ClassState.On.
                if (reason == 0) {
                    int teacherUid = suiteService.getTeacherUid();
                    CLog.info(TAG,"suite login success, teacher uid: " + teacherUid);

                    growthService.setTeacherUid(teacherUid);
                    courseService.setTeacherUid(teacherUid);
                    courseService.setClassOn(teacherUid != 0);

                    if (teacherUid != 0) {
                        // 当教师不为0时，白板才登录
                        loginWhiteboardService();
                    }

                    // Update class state
                    RxBus.getDefault().post(new OnClassStateChangedEvent(teacherUid != 0 ? ClassState.On : ClassState.Before));

                    // Update app type
                    int appId = suiteService.getAppId();
                    RxBus.getDefault().post(new OnAppUsingEvent(appId));

                    // Update teacher camera and main display
                    RxBus.getDefault().post(new OnTeacherCameraChangedEvent(teacherUid, suiteService.isTeacherCameraOn()));
                    // The main display is switched to the teacher view only when the app in use is
                    // the teacher app; otherwise it is left as it is.
                    if (appId == AppId.TEACHER) {
                        RxBus.getDefault().post(new ChangeMainDisplayEvent(AppType.Teacher));
                    }
                } else {
                    CLog.warn(TAG,"suite login fail, reason: " + reason);
                }
            }

            @Override
            public void onClassBegin(int teacherUid) {
                CLog.info(TAG,"suite class begin, teacher uid: " + teacherUid);
                growthService.setTeacherUid(teacherUid);
                courseService.setTeacherUid(teacherUid);
                courseService.setClassOn(true);
                loginWhiteboardService();

                // Update class state
                RxBus.getDefault().post(new OnClassStateChangedEvent(ClassState.On));
            }

            @Override
            public void onClassEnd(int teacherUid) {
                CLog.info(TAG,"suite class end");
                courseService.setClassOn(false);
                whiteboardService.resetWhiteboardInfo();
                whiteboardService.logout();

                // Update class state
                RxBus.getDefault().post(new OnClassStateChangedEvent(ClassState.After));
            }

            @Override
            public void onAppUsing(int appId) {
                RxBus.getDefault().post(new OnAppUsingEvent(appId));
            }

            @Override
            public void onTeacherCameraOn() {
                RxBus.getDefault().post(new OnTeacherCameraChangedEvent(suiteService.getTeacherUid(), true));
            }

            @Override
            public void onTeacherCameraOff() {
                RxBus.getDefault().post(new OnTeacherCameraChangedEvent(suiteService.getTeacherUid(), false));
            }

            @Override
            public void onClassroomBehaviorBegin(int i) {
                RxBus.getDefault().post(new OnClassroomBehaviorBegin(i));
            }

            @Override
            public void onClassroomBehaviorEnd(int i) {
                RxBus.getDefault().post(new OnClassroomBehaviorEnd(i));
            }

            @Override
            public void onHandUpStudentsChanged(List<Integer> list) {
                RxBus.getDefault().post(new OnHandUpStudentChangedEvent(list));
            }

            @Override
            public void onPlatformStudentsChanged(List<Integer> list) {
                RxBus.getDefault().post(new OnPlatformStudentChangedEvent(list));
            }

            @Override
            public void onClassPermissionChanged(Map<Integer, Boolean> map) {
                RxBus.getDefault().post(new OnClassPermissionChangedEvent(map));
            }

            @Override
            public void onRobotNumberUpdate(boolean robotEnabled, int robotCount) {
                // Disabled robots always give 0 whatever the count: enabled with 5 gives 5,
                // disabled with 5 gives 0.
                final int robotTargetNum;
                if (!robotEnabled) {
                    robotTargetNum = 0;
                } else {
                    robotTargetNum = robotCount;
                }

                RxBus.getDefault().post(new OnRobotNumberUpdateEvent(robotTargetNum));
            }
        };
        suiteService.addListener(suiteListener);
    }

    /**
     * Uses my uid and ids from courseService, so it only gives a useful login after the channel
     * join has stored the uid.
     */
    private void loginSuiteService() {
        CLog.info(TAG, "loginSuiteService");
        if (suiteService != null) {
            suiteService.login(courseService.getMyUid(), courseService.getSid(), courseService.getSubSid());
        }
    }

    private void uninitSuiteService() {
        if (suiteService != null) {
            CLog.info(TAG, "uninitSuiteService");
            suiteService.uninit();
            suiteService = null;
            suiteListener = null;
        }
    }

    /**
     * Growth listens on two app ids. Its sender passes the id chosen by the growth service as YY's
     * service id, with sid and sub-sid from courseService.
     */
    private void initGrowthService(Context context) {
        CLog.info(TAG, "initGrowthService");
        growthService = new GrowthService();
        growthService.init(AppId.GROWTH_PRIMARY, AppId.GROWTH_SECONDARY);
        growthService.setProtocolSender(new GrowthService.ProtocolSender() {
            @Override
            public void send(int sid, byte[] bytes) {
                yyService.sendData(sid, courseService.getSid(), courseService.getSubSid(), bytes);
            }
        });
        growthListener = new GrowthListenerImpl() {
            @Override
            public void onCourseInfoResp(Course course) {
                CLog.info(TAG, "onCourseInfoResp courseName: " + course.courseName + ", courseId: " + course.courseId + ", classId: " + course.classId + ", lessonId: " + course.lessonId);
                courseService.setCourseName(course.courseName);
                courseService.setCourseId(course.courseId);
                courseService.setClassId(course.classId);
                courseService.setLessonId(course.lessonId);
            }

            @Override
            public void onTeacherInfoResp(Teacher teacher) {
                CLog.info(TAG, "onTeacherInfoResp name: " + teacher.name);
                courseService.setTeacherName(teacher.name);
            }

            @Override
            public void onUserInfoResp(User user) {
                CLog.info(TAG, "onUserInfoResp name: " + user.name);
                RxBus.getDefault().post(new OnUserInfoEvent(user));
            }
        };
        growthService.addListener(growthListener);
    }

    private void loginGrowthService() {
        CLog.info(TAG, "loginGrowthService");
        if (growthService != null) {
            growthService.login(courseService.getMyUid(), courseService.getSid(), courseService.getSubSid());
        }
    }

    private void uninitGrowthService() {
        if (growthService != null) {
            CLog.info(TAG, "uninitGrowthService");
            growthService.uninit();
            growthService = null;
        }
    }

    /**
     * The directory defaults to a whiteboard folder under the app cache. It is created if missing,
     * and a SimpleDownloader for it is made only if none exists.
     */
    private void initWhiteboardService(Context context) {
        CLog.info(TAG, "initWhiteboardService");
        if (TextUtils.isEmpty(whiteboardDir)) {
            whiteboardDir = context.getCacheDir().getAbsolutePath() + File.separator + "whiteboard";
        }
        final File wbDir = new File(whiteboardDir);
        if (!wbDir.isDirectory()) {
            wbDir.mkdirs();
        }
        if(downloader == null) {
            downloader = new SimpleDownloader(whiteboardDir);
        }
        whiteboardService = new WhiteboardService();
        whiteboardService.init(downloader, whiteboardDir);
        whiteboardService.setProtocolSender(new WhiteboardService.ProtocolSender() {
            @Override
            public void send(byte[] bytes) {
                yyService.sendData(AppId.WHITEBOARD, courseService.getSid(), courseService.getSubSid(), bytes);
            }
        });
        whiteboardService.setBackgroundColor(0xff303031);
        whiteboardService.setTouchMode(3);
        whiteboardListener = new WhiteboardListenerImpl();
        whiteboardService.addListener(whiteboardListener);
    }

    /**
     * Called from the suite listener when a teacher is present, not from loginServices; the null
     * check covers a login arriving after teardown.
     */
    private void loginWhiteboardService() {
        CLog.info(TAG, "loginWhiteboardService");
        if (whiteboardService != null) {
            whiteboardService.login(courseService.getMyUid(), courseService.getSubSid());
        }
    }

    /**
     * The listener is removed before logout so the logout raises no callbacks here.
     */
    private void uninitWhiteboardService() {
        if (whiteboardService != null) {
            CLog.info(TAG, "uninitWhiteboardService");
            whiteboardService.removeListener(whiteboardListener);
            whiteboardService.logout();
            whiteboardService.uninit();
            whiteboardService = null;
        }
    }

    /**
     * The IM service is built with the launcher's org, app id and IM key, always as a student.
     */
    private void initIMService(Context context) {
        imService = new IMService(context,
                launcher.getOrgId(),
                launcher.getAppId(),
                launcher.getAppIMKey(),
                Role.Student);
    }

    /**
     * IM login needs an app uid above 0; for 0 or a negative uid it only logs a warning, and the
     * other services still log in.
     */
    private void loginIMService() {
        if (launcher.getAppUid() > 0) {
            imService.login(courseService.getMyUid(),
                    launcher.getAppUid(),
                    launcher.getAppToken(),
                    launcher.getSid(),
                    launcher.getSubSid()
            );
        } else {
            CLog.warn(TAG, "app user uid is " + launcher.getAppUid() + ", not login im service");
        }
    }

    /**
     * Logs out before destroying, then drops the reference.
     */
    private void uninitIMService()  {
        if (imService != null) {
            imService.logout();
            imService.destroy();
            imService = null;
        }
    }

    /**
     * Built only once. The getter reads the fields at each call, so components get the current
     * service, or null after teardown or for a type not listed.
     */
    private void initComponentManager(Context context) {
        if (componentManager == null) {
            IServiceGetter serviceGetter = new IServiceGetter() {
                @Override
                public Object getService(ServiceType type) {
                    if (type == ServiceType.YY) {
                        return yyService;
                    } else if (type == ServiceType.Chat) {
                        return chatService;
                    } else if (type == ServiceType.Media) {
                        return mediaService;
                    } else if (type == ServiceType.IM) {
                        return imService;
                    } else if (type == ServiceType.Suite) {
                        return suiteService;
                    } else if (type == ServiceType.Growth) {
                        return growthService;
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

    private void uninitComponentManager() {
        if (componentManager != null) {
            componentManager.destroy();
            componentManager = null;
        }
    }

    /**
     * Returns null with a warning when no component manager exists, as before init or after
     * uninit.
     */
    @SuppressWarnings("unused")
    public IComponent getComponent(ComponentType type) {
        if (componentManager != null) {
            return componentManager.getComponent(type);
        } else {
            CLog.warn(TAG, "ComponentManager is null");
        }
        return null;
    }

    /**
     * Maps the two delayed message codes to their steps on the target instance; any other code is
     * ignored.
     */
    private static class MyEventHandler extends WeakEventHandler<LiveClass> {
        @Override
        public void handleEvent(LiveClass liveClass, int msgCode) {
            switch (msgCode) {
                case MSG_JOIN_YY_CHANNEL:
                    liveClass.joinYYChannel();
                    break;
                case MSG_LOGIN_OTHER_SERVICE:
                    liveClass.loginServices();
                    break;
            }
        }
    }

    /**
     * Message codes posted with a 500 ms delay by the YY listener and handled in MyEventHandler.
     */
    private static final int MSG_JOIN_YY_CHANNEL = 101;
    private static final int MSG_LOGIN_OTHER_SERVICE = 102;

    private static final String TAG = "LC:LiveClass";
}
