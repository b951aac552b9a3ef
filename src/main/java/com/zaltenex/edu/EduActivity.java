package com.zaltenex.edu;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltenex.classroom.ClassRoomService;
import com.zaltenex.edu.app.AppControl;
import com.zaltenex.edu.app.AppType;
import com.zaltenex.edu.app.ViewLayout;
import com.zaltenex.edu.app.camera.view.StudentCameraPresenter;
import com.zaltenex.edu.app.camera.view.StudentCameraView;
import com.zaltenex.edu.app.camera.view.TeacherCameraPresenter;
import com.zaltenex.edu.app.camera.view.TeacherCameraView;
import com.zaltenex.edu.app.course.CoursePresenter;
import com.zaltenex.edu.app.course.CourseView;
import com.zaltenex.edu.app.deskshare.DeskSharePresenter;
import com.zaltenex.edu.app.deskshare.DeskShareView;
import com.zaltenex.edu.app.preview.PreviewPresenter;
import com.zaltenex.edu.app.preview.PreviewView;
import com.zaltenex.edu.app.whiteboard.WhiteboardPresenter;
import com.zaltenex.edu.app.whiteboard.WhiteboardView;
import com.zaltenex.edu.base.component.ComponentType;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.edu.component.ad.AdComponent;
import com.zaltenex.edu.component.answercard.AnswerCardComponent;
import com.zaltenex.edu.component.assistant.AssistantComponent;
import com.zaltenex.edu.component.camera.CameraComponent;
import com.zaltenex.edu.component.chat.RoomChatComponent;
import com.zaltenex.edu.component.conversation.ConversationComponent;
import com.zaltenex.edu.component.courseware.CoursewareComponent;
import com.zaltenex.edu.component.goods.GoodsComponent;
import com.zaltenex.edu.component.iap.broadcast.PayResultBroadcastHandler;
import com.zaltenex.edu.component.mic.MicComponent;
import com.zaltenex.edu.component.notice.NoticeComponent;
import com.zaltenex.edu.component.setting.SettingComponent;
import com.zaltenex.edu.component.share.ShareComponent;
import com.zaltenex.edu.component.teacherinfo.TeacherInfoComponent;
import com.zaltenex.edu.component.videoquality.QualityComponent;
import com.zaltenex.edu.component.viewstate.Orientation;
import com.zaltenex.edu.component.viewstate.ViewStateComponent;
import com.zaltenex.liveclass.component.viewstate.message.ChangeScreenOrientationEvent;
import com.zaltenex.liveclass.component.viewstate.message.OnScreenOrientationChangedEvent;
import com.zaltenex.edu.component.whiteboard.WhiteboardComponent;
import com.zaltenex.edu.module.actionbar.view.ActionBarPresenter;
import com.zaltenex.edu.module.actionbar.view.ActionBarView;
import com.zaltenex.liveclass.module.activity.message.ConfirmQuitClassEvent;
import com.zaltenex.edu.module.activity.message.OnEduActivityEvent;
import com.zaltenex.liveclass.module.activity.message.OpenCourseCenterEvent;
import com.zaltenex.liveclass.module.activity.message.QuitClassEvent;
import com.zaltenex.edu.module.activity.message.ReenterClassEvent;
import com.zaltenex.edu.module.ad.view.AdPresenter;
import com.zaltenex.edu.module.ad.view.AdView;
import com.zaltenex.edu.module.address.view.AddressPresenter;
import com.zaltenex.edu.module.address.view.AddressView;
import com.zaltenex.edu.module.answercard.view.AnswerCardPresenter;
import com.zaltenex.edu.module.answercard.view.AnswerCardView;
import com.zaltenex.edu.module.broswer.view.BrowserPresenter;
import com.zaltenex.edu.module.broswer.view.BrowserView;
import com.zaltenex.edu.module.camcontrol.view.CameraControlPresenter;
import com.zaltenex.edu.module.camcontrol.view.CameraControlView;
import com.zaltenex.edu.module.consultation.view.ConsultationPresenter;
import com.zaltenex.edu.module.consultation.view.ConsultationView;
import com.zaltenex.edu.module.controlbar.view.ControlBarPresenter;
import com.zaltenex.edu.module.controlbar.view.ControlBarView;
import com.zaltenex.edu.module.coupon.view.CouponPresenter;
import com.zaltenex.edu.module.coupon.view.CouponView;
import com.zaltenex.edu.module.danmaku.view.DanmakuPresenter;
import com.zaltenex.edu.module.danmaku.view.DanmakuView;
import com.zaltenex.edu.module.discuss.view.DiscussPresenter;
import com.zaltenex.edu.module.discuss.view.DiscussView;
import com.zaltenex.edu.module.failhandle.view.FailHandlePresenter;
import com.zaltenex.edu.module.failhandle.view.FailHandleView;
import com.zaltenex.edu.module.floataction.view.FloatActionPresenter;
import com.zaltenex.edu.module.floataction.view.FloatActionView;
import com.zaltenex.edu.module.gesture.view.GesturePresenter;
import com.zaltenex.edu.module.gesture.view.GestureView;
import com.zaltenex.edu.module.goods.view.GoodsPresenter;
import com.zaltenex.edu.module.goods.view.GoodsView;
import com.zaltenex.edu.module.guide.view.GuidePresenter;
import com.zaltenex.edu.module.guide.view.GuideView;
import com.zaltenex.edu.module.miccontrol.view.MicControlPresenter;
import com.zaltenex.edu.module.miccontrol.view.MicControlView;
import com.zaltenex.edu.module.notice.view.NoticePresenterP;
import com.zaltenex.edu.module.notice.view.NoticeViewP;
import com.zaltenex.edu.module.portraitlayout.view.PortraitLayoutPresenter;
import com.zaltenex.edu.module.portraitlayout.view.PortraitLayoutView;
import com.zaltenex.edu.module.rank.RankComponent;
import com.zaltenex.edu.module.rank.view.RankPresenter;
import com.zaltenex.edu.module.rank.view.RankView;
import com.zaltenex.edu.module.setting.view.SettingPresenter;
import com.zaltenex.edu.module.setting.view.SettingView;
import com.zaltenex.liveclass.module.share.message.WxShareEvent;
import com.zaltenex.edu.module.share.view.SharePresenter;
import com.zaltenex.edu.module.share.view.ShareView;
import com.zaltenex.edu.module.signal.SignalComponent;
import com.zaltenex.edu.module.signal.view.SignalPresenter;
import com.zaltenex.edu.module.signal.view.SignalView;
import com.zaltenex.edu.module.signin.view.SignInPresenter;
import com.zaltenex.edu.module.signin.view.SignInView;
import com.zaltenex.edu.module.slide.view.SlideControlPresenter;
import com.zaltenex.edu.module.slide.view.SlideControlView;
import com.zaltenex.edu.module.slide.view.SlidePresenter;
import com.zaltenex.edu.module.slide.view.SlideView;
import com.zaltenex.edu.module.tabbar.view.TabBarPresenter;
import com.zaltenex.edu.module.tabbar.view.TabBarView;
import com.zaltenex.edu.module.teacherappraise.view.TeacherAppraisePresenter;
import com.zaltenex.edu.module.teacherappraise.view.TeacherAppraiseView;
import com.zaltenex.edu.module.teacherinfo.view.TeacherInfoPresenter;
import com.zaltenex.edu.module.teacherinfo.view.TeacherInfoView;
import com.zaltenex.edu.module.textinput.view.TextInputPresenter;
import com.zaltenex.edu.module.textinput.view.TextInputView;
import com.zaltenex.edu.module.title.view.TitlePresenter;
import com.zaltenex.edu.module.title.view.TitleView;
import com.zaltenex.edu.module.toolbar.view.ToolbarPresenter;
import com.zaltenex.edu.module.toolbar.view.ToolbarView;
import com.zaltenex.edu.module.whiteboardcontrol.view.WhiteboardControlPresenter;
import com.zaltenex.edu.module.whiteboardcontrol.view.WhiteboardControlPresenterL;
import com.zaltenex.edu.module.whiteboardcontrol.view.WhiteboardControlView;
import com.zaltenex.edu.module.whiteboardcontrol.view.WhiteboardControlViewL;
import com.zaltenex.edu.module.whiteboardthumb.view.WhiteboardThumbPresenter;
import com.zaltenex.edu.module.whiteboardthumb.view.WhiteboardThumbView;
import com.zaltenex.edu.service.course.CourseService;
import com.zaltenex.edu.service.media.MediaService;
import com.zaltenex.ghost.app.App;
import com.zaltenex.ghost.model.ActivityEvent;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.ghost.thirdsdk.wechat.WxPayInfo;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareInfo;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareMedia;
import com.zaltenex.ghost.utils.FileUtils;
import com.zaltenex.ghost.utils.LayoutHelper;
import com.zaltenex.ghost.utils.PackageUtils;
import com.zaltenex.ghost.weak.WeakEventHandler;
import com.zaltenex.ghost.widget.base.BaseActivity;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.im.MessageService;
import com.zaltenex.interactive.InteractiveService;
import com.zaltenex.liveclass.SuiteService;
import com.zaltenex.metrics.MetricsEvent;
import com.zaltenex.metrics.event.EnvironmentEvent;
import com.zaltenex.whiteboard.WhiteboardService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

public class EduActivity extends BaseActivity {

    /**
     * Base delay in ms before the portrait layout is built after start; slow starts add 500 ms.
     */
    private static final int START_ORIENTATION_LAYOUT_DELAY = 600;
    private static final int START_ORIENTATION_LAYOUT_MSG_WHAT = 100;

    private Edu edu = Edu.INSTANCE;
    private GroupManager groupManager = new GroupManager();
    private AppControl appControl = new AppControl();

    /**
     * None until the first updateScreenOrientation, so that first call is never skipped as
     * unchanged.
     */
    private ScreenOrientation screenOrientation = ScreenOrientation.None;

    // 是否经过 onCreate 初始化过
    private boolean intentAccepted = false;
    // 是否已经释放资源下课
    private boolean released = false;

    // 是否是横屏模式
    private boolean landscapeMode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the app context is ready for anything the base class or
        // layout inflation touches.
        App.init(this);
        // Saved fragment state is dropped so the framework does not restore old fragments. Every
        // fragment here is rebuilt in code and given its presenter by this class, so restored
        // copies would sit beside the new ones without a presenter.
        if (savedInstanceState != null) {
            // 移除保存的 Fragment 状态
            savedInstanceState.remove("android:fragments");
        }
        super.onCreate(savedInstanceState);

        // 屏幕常亮
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        setContentView(R.layout.lc_activity_liveclass);

        // Every other lifecycle callback checks intentAccepted, which is set here; if the intent
        // is rejected the activity finishes and the later callbacks return early.
        startClass();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!intentAccepted) {
            return;
        }
        CLog.info("LC:EduActivity", "onResume");
        EventBus.getDefault().post(new OnEduActivityEvent(ActivityEvent.RESUME));
        ILivePlugin livePlugin = edu.getLivePlugin();
        if (livePlugin != null) {
            livePlugin.onActivityResume(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!intentAccepted) {
            return;
        }

        MetricsEvent env = MetricsEvent.create();
        env.setType("Environment");
        env.put(EnvironmentEvent.Status.lifecycle.key(), "foreground");
        env.send();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!intentAccepted) {
            return;
        }

        // 状态
        MetricsEvent env = MetricsEvent.create();
        env.setType("Environment");
        env.put(EnvironmentEvent.Status.lifecycle.key(), "background");
        env.send();

        CLog.info("LC:EduActivity", "onStop");
        // After release the components are uninitialised, so lifecycle events are no longer
        // broadcast.
        if (!released) {
            EventBus.getDefault().post(new OnEduActivityEvent(ActivityEvent.STOP));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!intentAccepted) {
            return;
        }
        CLog.info("LC:EduActivity", "onPause");
        if (!released) {
            EventBus.getDefault().post(new OnEduActivityEvent(ActivityEvent.PAUSE));
        }
    }

    @Override
    public void onBackPressed() {
        CLog.info("LC:EduActivity", "onBackPressed");
        showQuitConfirmDialog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CLog.warn("LC:EduActivity", "onNewIntent");
        // The running class is torn down and the new intent is started as a fresh launch rather
        // than being applied to this instance.
        quitClass();
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!intentAccepted) {
            return;
        }
        CLog.info("LC:EduActivity", "onDestroy");
        releaseResources();
        ILivePlugin livePlugin = edu.getLivePlugin();
        if (livePlugin != null) {
            livePlugin.onActivityDestroy(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Failures during relayout are logged and swallowed so a rotation cannot crash the
        // activity.
        try {
            super.onConfigurationChanged(newConfig);
            // Rotation can arrive after the class was quit; the released views must not be rebuilt
            // then.
            if (released) {
                return;
            }
            CLog.debug("LC:EduActivity", "onConfigurationChanged " + newConfig.orientation);
            ViewLayout.update(this);

            // Any orientation other than landscape, including square or undefined, is treated as
            // portrait.
            ScreenOrientation newOrientation = ScreenOrientation.Portrait;
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                newOrientation = ScreenOrientation.Landscape;
            }
            updateScreenOrientation(newOrientation, true);
        } catch (Exception e) {
            CLog.warn("LC:EduActivity", "onConfigurationChanged with exception: " + e.getMessage());
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A touch anywhere folds the landscape whiteboard extension away before the gesture
        // presenter sees the event.
        if (landscapeWhiteboardControlPresenter != null) {
            landscapeWhiteboardControlPresenter.setExtendVisible(false);
        }
        // Returns false once release has nulled the gesture presenter.
        return gesturePresenter != null && gesturePresenter.onTouchEvent(event);
    }

    // 请求指定方向
    public void onEventMainThread(ChangeScreenOrientationEvent event) {
        applyRequestedOrientation(event.getOrientation());
    }

    // 确认退出课堂
    public void onEventMainThread(ConfirmQuitClassEvent event) {
        showQuitConfirmDialog();
    }

    // 微信分享
    public void onEventMainThread(WxShareEvent event) {
        goWechatShare(event.getShareInfo());
    }

    // 弹出课程中心
    public void onEventMainThread(OpenCourseCenterEvent event) {
        CLog.info("LC:EduActivity", "OpenCourseCenterEvent");
        quitClass();
        openCourseCenter();
    }

    // 重进课堂
    public void onEventMainThread(ReenterClassEvent event) {
        CLog.info("LC:EduActivity", "ReenterClassEvent");
        quitClass();
        edu.configureLauncher(this, event.getCourseId(), event.getLessonId(), event.getRoomId());
    }

    // 退出课堂
    public void onEventMainThread(QuitClassEvent event) {
        CLog.info("LC:EduActivity", "QuitClassEvent");
        quitClass();
    }

    private Handler eventHandler;
    private WhiteboardControlViewL landscapeWhiteboardControlView;

    /**
     * The handler holds the activity weakly, so delayed messages do not keep a finished activity
     * in memory.
     */
    public EduActivity() {
        WeakEventHandler<EduActivity> handler = new MyEventHandler();
        handler.attach(this);
        this.eventHandler = handler;
    }

    private void startClass() {
        long now = System.currentTimeMillis();
        intentAccepted = edu.initialize(this, getIntent());
        if (!intentAccepted) {
            finish();
            return;
        }
        CLog.info("LC:EduActivity", "onCreate");
        EventBus.getDefault().register(this);
        initLayout();
        initPresenters();

        // 是否是竖屏/横屏模式
        ScreenOrientation orientation = OrientationSetting.load(this);
        // If the requested orientation already matches the saved one, no configuration change will
        // follow, so the layout is built now. Otherwise a new orientation is requested and
        // onConfigurationChanged calls updateScreenOrientation once the rotation happens.
        if (isOrientationMatched(orientation, getRequestedOrientation())) {
            landscapeMode = orientation == ScreenOrientation.Landscape;
            // landscapeMode doubles as layoutApps. Landscape lays out overlays and apps at once,
            // while portrait defers that to the delayed refreshOrientationLayout message.
            updateScreenOrientation(orientation, landscapeMode);
        } else {
            // landscapeMode keeps its default of true on this path, so the class room login below
            // runs straight away.
            applyRequestedOrientation(orientation);
        }
        // 支付宝/微信支付广播
        PayResultBroadcastHandler.register(this);
        // 竖屏，直接显示课程中心
        if (!landscapeMode) {
            // In portrait the course view is added before the delayed layout so the course center
            // shows at once; showOrientationViews later skips it because it is no longer null.
            if (null == courseView) {
                ViewGroup appGroup = (ViewGroup) findViewById(R.id.lc_liveclass_apps);
                courseView = new CourseView(this);
                courseView.setPresenter(coursePresenter);
                appGroup.addView(courseView);
                appControl.addApp(AppType.Course, courseView);
                appControl.setOrientation(screenOrientation);
            }
            long duration = System.currentTimeMillis() - now;
            // The delay is 600 ms normally and 1100 ms when initialisation took over a second. Any
            // pending message is removed first so only one refresh runs.
            if (duration > 1000) {
                // 初始化耗时较长时延迟更久
                eventHandler.removeMessages(START_ORIENTATION_LAYOUT_MSG_WHAT);
                eventHandler.sendEmptyMessageDelayed(START_ORIENTATION_LAYOUT_MSG_WHAT, (START_ORIENTATION_LAYOUT_DELAY + 500));
            } else {
                eventHandler.removeMessages(START_ORIENTATION_LAYOUT_MSG_WHAT);
                eventHandler.sendEmptyMessageDelayed(START_ORIENTATION_LAYOUT_MSG_WHAT, START_ORIENTATION_LAYOUT_DELAY);
            }
        } else {
            // Landscape logs in now. Portrait logs in from refreshOrientationLayout after the
            // delayed layout.
            edu.loginClassRoomService();
        }
    }

    /**
     * Releases first, then finishes. The later onDestroy finds released already set and skips the
     * work.
     */
    private void quitClass() {
        CLog.info("LC:EduActivity", "quitClass");
        releaseResources();
        finish();
    }

    private void showQuitConfirmDialog() {
        CommonDialogView.Builder builder = new CommonDialogView.Builder(new Dialog(this, R.style.lc_dialog_fullscreen_dim));
        builder.setLayout(R.layout.lc_dlg_common_5);
        builder.setMessage("您是否要退出课堂？");
        builder.setLeftButton("取消", null);
        // Confirming runs the same release-and-finish path as a quit event; cancelling only closes
        // the dialog.
        builder.setRightButton("确定", new DialogInterface.OnClickListener()  {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                CLog.info("LC:EduActivity", "did confirm quit class");
                quitClass();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setCancelable(true);
        builder.show();
    }

    private void initLayout() {
        CLog.debug("LC:EduActivity", "initLayout");
        LayoutHelper.setLayout(findViewById(R.id.lc_p_main_video_ph), ViewLayout.mainVideoLayout);
        LayoutHelper.setLayout(findViewById(R.id.lc_p_fragment_toolbar), ViewLayout.mainVideoLayout);
    }

    /**
     * Only an exact Portrait or Landscape match counts. ScreenOrientation.None, or any other
     * requested value such as unspecified, never matches.
     */
    private boolean isOrientationMatched(ScreenOrientation portrait, int i) {
        return (((portrait == ScreenOrientation.Portrait) && (i == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT))
                || ((portrait == ScreenOrientation.Landscape) && (i == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)));
    }

    /**
     * Anything other than Landscape, including None, is requested as portrait. The choice is saved
     * so the next start reads it back through OrientationSetting.load. Always returns true.
     */
    private boolean applyRequestedOrientation(ScreenOrientation orientation) {
        CLog.info("LC:EduActivity", "setScreenOrientation " + orientation);
        setRequestedOrientation(orientation == ScreenOrientation.Landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        OrientationSetting.save(this, orientation);
        return true;
    }

    /**
     * Runs from the delayed handler message in portrait start-up. It builds overlays and app
     * views, announces the orientation, then joins the room, in the same order as the landscape
     * path.
     */
    public void refreshOrientationLayout() {
        // 创建浮动视图
        createOverlayViews();
        showOrientationViews(screenOrientation);
        // 发送 Layout 消息
        EventBus.getDefault().post(new OnScreenOrientationChangedEvent(screenOrientation));
        // 加入 Room
        edu.loginClassRoomService();
    }

    /**
     * Idempotent: quitClass and onDestroy can both reach this, and the released flag makes the
     * second call a no-op. Afterwards eventHandler, groupManager, appControl and screenOrientation
     * are null, so nothing that uses them may run after release.
     */
    private void releaseResources() {
        CLog.info("LC:EduActivity", "try release");
        if (released) {
            return;
        }
        released = true;
        CLog.info("LC:EduActivity", "do release");
        // Pending layout messages are removed before the handler is dropped, so
        // refreshOrientationLayout cannot fire on a released activity.
        eventHandler.removeMessages(START_ORIENTATION_LAYOUT_MSG_WHAT);
        eventHandler = null;
        // 释放事件
        EventBus.getDefault().unregister(this);
        // 释放微信支付宝支付广播监听
        PayResultBroadcastHandler.unregister(this);
        // 关闭浮动白板
        if (whiteboardThumbView != null) {
            whiteboardThumbView.close();
        }
        // 释放 GroupManager
        groupManager.release();
        // 竖屏相关视图
        detachPortraitViews(true);
        // 横屏相关视图
        releaseLandscapeViews(true);
        // 弹窗视图
        releaseOverlayViews();
        // 应用视图
        releaseAppViews();

        // edu.uninit comes after all views and presenters are destroyed, so none of them is left
        // using services that are already torn down.
        edu.uninit();
        groupManager = null;
        appControl = null;
        screenOrientation = null;
    }

    /**
     * All app views and presenters are released in one transaction. commitAllowingStateLoss is
     * used because this can run after onSaveInstanceState, and a commit failure is only logged so
     * the rest of the release continues.
     */
    private void releaseAppViews() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // 白板
        removeView(whiteboardView, transaction);
        whiteboardView = null;
        destroyPresenter(whiteboardPresenter);
        whiteboardPresenter = null;
        // 桌面共享
        removeView(deskShareView, transaction);
        deskShareView = null;
        destroyPresenter(deskSharePresenter);
        deskSharePresenter = null;
        // 预览
        removeView(previewView, transaction);
        previewView = null;
        destroyPresenter(previewPresenter);
        previewPresenter = null;
        // 老师相机
        removeView(teacherCameraView, transaction);
        teacherCameraView = null;
        destroyPresenter(teacherCameraPresenter);
        teacherCameraPresenter = null;
        // 学生相机
        removeView(studentCameraView, transaction);
        studentCameraView = null;
        destroyPresenter(studentCameraPresenter);
        studentCameraPresenter = null;
        // 课程
        removeView(courseView, transaction);
        courseView = null;
        destroyPresenter(coursePresenter);
        coursePresenter = null;
        // Transaction
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // appControl
        appControl.release();
    }

    //region 浮动窗口
    private AddressView addressView;
    private AddressPresenter addressPresenter;
    private GoodsView goodsView;
    private GoodsPresenter goodsPresenter;
    private CouponView couponView;
    private CouponPresenter couponPresenter;
    private AdView adView;
    private AdPresenter adPresenter;
    private RankView rankView;
    private RankPresenter rankPresenter;
    private ShareView shareView;
    private SharePresenter sharePresenter;
    private FloatActionView floatActionView;
    private FloatActionPresenter floatActionPresenter;
    private CameraControlView cameraControlView;
    private CameraControlPresenter cameraControlPresenter;
    private FailHandleView failHandleView;
    private FailHandlePresenter failHandlePresenter;
    private GuideView guideView;
    private GuidePresenter guidePresenter;

    private SlideControlPresenter slideControlPresenter;
    private SlideControlView slideControlView;
    private SlideView slideView;
    private SlidePresenter slidePresenter;

    private AnswerCardView answerCardView;
    private AnswerCardPresenter answerCardPresenter;
    private PortraitLayoutView portraitLayoutView;
    private PortraitLayoutPresenter portraitLayoutPresenter;


    private SignalView signalView;
    private SignalPresenter signalPresenter;
    private BrowserView browserView;
    private BrowserPresenter browserPresenter;
    private SignInView signInView;
    private SignInPresenter signInPresenter;


    /**
     * Idempotent: each overlay is built only if its field is null, so both the landscape path and
     * the portrait delayed refresh can call it. Only slideView is a fragment added to the
     * transaction.
     */
    private void createOverlayViews() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // 地址信息
        if (addressView == null) {
            addressView = new AddressView(this, groupManager);
            addressView.setPresenter(addressPresenter);
        }
        // 商品
        if (goodsView == null) {
            goodsView = new GoodsView(this, groupManager);
            goodsView.setPresenter(goodsPresenter);
        }
        // 优惠券
        if (couponView == null) {
            couponView = new CouponView(this, groupManager);
            couponView.setPresenter(couponPresenter);
        }
        // 广告
        if (adView == null) {
            adView = new AdView(this, groupManager);
            adView.setPresenter(adPresenter);
        }
        // 排行榜
        if (rankView == null) {
            rankView = new RankView(this, groupManager);
            rankView.setPresenter(rankPresenter);
        }
        // 分享
        if (shareView == null) {
            shareView = new ShareView(this, groupManager);
            shareView.setPresenter(sharePresenter);
        }
        // 悬浮按钮
        if (floatActionView == null) {
            View viewGoods = findViewById(R.id.lc_p_btn_goods);
            View viewCoupon = findViewById(R.id.lc_p_btn_coupon);
            TextView addOneText = (TextView) findViewById(R.id.lc_goods_add_one);
            View viewRank = findViewById(R.id.lc_p_btn_rank);
            // The float action view is always built for portrait, whatever the current
            // orientation.
            floatActionView = new FloatActionView(ScreenOrientation.Portrait, viewGoods, viewCoupon, addOneText, viewRank);
            floatActionView.setPresenter(floatActionPresenter);
        }

        if (slideControlView == null) {
            View viewShowSide = findViewById(R.id.lc_btn_show_side);
            slideControlView = new SlideControlView(viewShowSide);
            slideControlView.setPresenter(slideControlPresenter);
        }
        if (slideView == null) {
            slideView = new SlideView();
            slideView.setPresenter(slidePresenter);
            transaction.add(R.id.lc_l_side_fragment, slideView);
        }
        // 镜头控制
        if (cameraControlView == null) {
            cameraControlView = new CameraControlView(this, groupManager);
            cameraControlView.setPresenter(cameraControlPresenter);
        }
        // 失败处理
        if (failHandleView == null) {
            failHandleView = new FailHandleView(this);
            failHandleView.setPresenter(failHandlePresenter);
        }
        // 引导
        if (guideView == null) {
            guideView = new GuideView(this, groupManager);
            guideView.setPresenter(guidePresenter);
        }
        // 横竖屏相关
        if (portraitLayoutView == null) {
            View portraitCenterLayoutEndView = findViewById(R.id.lc_p_center_video_diver);
            View endBgView = findViewById(R.id.lc_p_bottom_bg);
            portraitLayoutView = new PortraitLayoutView(portraitCenterLayoutEndView, endBgView);
            portraitLayoutView.setPresenter(portraitLayoutPresenter);
        }
        // 答题卡
        if (answerCardView == null) {
            answerCardView = new AnswerCardView(this, groupManager);
            answerCardView.setPresenter(answerCardPresenter);
        }
        // 信号
        if (signalView == null) {
            signalView = new SignalView(this);
            signalView.setPresenter(signalPresenter);
        }
        // 浏览器
        if (browserView == null) {
            browserView = new BrowserView(this);
            browserView.setPresenter(browserPresenter);
        }
        // 签到
        if (signInView == null) {
            signInView = new SignInView(this, groupManager);
            signInView.setPresenter(signInPresenter);
        }

        // Transaction
        transaction.commitAllowingStateLoss();
    }

    /**
     * Overlay presenters are always destroyed here, because this runs only from full release and
     * not on rotation.
     */
    private void releaseOverlayViews() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // 商品
        removeView(goodsView, transaction);
        goodsView = null;
        destroyPresenter(goodsPresenter);
        goodsPresenter = null;
        // 地址
        removeView(addressView, transaction);
        addressView = null;
        destroyPresenter(addressPresenter);
        addressPresenter = null;
        // 优惠券
        removeView(couponView, transaction);
        couponView = null;
        destroyPresenter(couponPresenter);
        couponPresenter = null;
        // 广告
        removeView(adView, transaction);
        adView = null;
        destroyPresenter(adPresenter);
        adPresenter = null;
        // 排行榜
        removeView(rankView, transaction);
        rankView = null;
        destroyPresenter(rankPresenter);
        rankPresenter = null;
        // 分享
        removeView(shareView, transaction);
        shareView = null;
        destroyPresenter(sharePresenter);
        sharePresenter = null;
        // 悬浮按钮
        removeView(floatActionView, transaction);
        floatActionView = null;
        destroyPresenter(floatActionPresenter);
        floatActionPresenter = null;
        // 隐藏 side 按钮
        removeView(slideControlView, transaction);
        slideControlView = null;
        destroyPresenter(slideControlPresenter);
        slideControlPresenter = null;
        // side 页
        removeView(slideView, transaction);
        slideView = null;
        destroyPresenter(slidePresenter);
        slidePresenter = null;
        // 镜头控制
        removeView(cameraControlView, transaction);
        cameraControlView = null;
        destroyPresenter(cameraControlPresenter);
        cameraControlPresenter = null;
        // 失败处理
        removeView(failHandleView, transaction);
        failHandleView = null;
        destroyPresenter(failHandlePresenter);
        failHandlePresenter = null;
        // 引导
        removeView(guideView, transaction);
        guideView = null;
        destroyPresenter(guidePresenter);
        guidePresenter = null;
        // 横竖屏相关
        removeView(portraitLayoutView, transaction);
        portraitLayoutView = null;
        destroyPresenter(portraitLayoutPresenter);
        portraitLayoutPresenter = null;
        // 答题卡
        removeView(answerCardView, transaction);
        answerCardView = null;
        destroyPresenter(answerCardPresenter);
        answerCardPresenter = null;
        // 信号
        removeView(signalView, transaction);
        signalView = null;
        destroyPresenter(signalPresenter);
        signalPresenter = null;
        // 浏览器
        removeView(browserView, transaction);
        browserView = null;
        destroyPresenter(browserPresenter);
        browserPresenter = null;
        // 签到
        removeView(signInView, transaction);
        signInView = null;
        destroyPresenter(signInPresenter);
        signInPresenter = null;

        // Transaction
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion 浮动窗口

    //region Landscape相关视图
    private TitleView titleView;
    private TitlePresenter titlePresenter;
    private SettingView settingView;
    private SettingPresenter settingPresenter;
    private DanmakuView danmakuView;
    private DanmakuPresenter danmakuPresenter;
    private GestureView gestureView;
    private GesturePresenter gesturePresenter;
    private WhiteboardControlPresenterL landscapeWhiteboardControlPresenter;

    private ActionBarView actionBarView;
    private ActionBarPresenter actionBarPresenter;

    private WhiteboardThumbView whiteboardThumbView;
    private WhiteboardThumbPresenter whiteboardThumbPresenter;


    /**
     * Not guarded against existing views. updateScreenOrientation releases the landscape views
     * first, and its same-orientation check prevents a second call.
     */
    private void createLandscapeViews() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Action Bar
        actionBarView = new ActionBarView();
        actionBarView.setPresenter(actionBarPresenter);
        transaction.add(R.id.lc_liveclass_landscape_action_bar, actionBarView);

        landscapeWhiteboardControlView = new WhiteboardControlViewL();
        landscapeWhiteboardControlView.setPresenter(landscapeWhiteboardControlPresenter);
        transaction.add(R.id.lc_liveclass_landscape_whiteboard_bar, landscapeWhiteboardControlView);

        // 白板缩略图
        whiteboardThumbView = new WhiteboardThumbView();
        whiteboardThumbView.setPresenter(whiteboardThumbPresenter);
        // The thumbnail and the title share the same container; the order they are added sets
        // their order there.
        transaction.add(R.id.lc_liveclass_landscape_top, whiteboardThumbView);

        // 标题
        titleView = new TitleView();
        titleView.setPresenter(titlePresenter);
        transaction.add(R.id.lc_liveclass_landscape_top, titleView);
        // 设置
        settingView = new SettingView(this);
        settingView.setPresenter(settingPresenter);

        danmakuView = new DanmakuView();
        danmakuView.setPresenter(danmakuPresenter);
        transaction.add(R.id.lc_fragment_danmaku, danmakuView);

        // 全局手势
        gestureView = new GestureView(this);
        gestureView.setPresenter(gesturePresenter);

        transaction.commitAllowingStateLoss();
    }

    /**
     * releasePresenters false is the rotation case: views go away and presenters stay for the next
     * createLandscapeViews. True is the final release.
     */
    private void releaseLandscapeViews(boolean releasePresenters) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Action Bar
        removeView(actionBarView, transaction);
        actionBarView = null;
        if (releasePresenters) {
            destroyPresenter(actionBarPresenter);
            actionBarPresenter = null;
        }

        // 白板控制
        removeView(landscapeWhiteboardControlView, transaction);
        landscapeWhiteboardControlView = null;
        if (releasePresenters) {
            destroyPresenter(landscapeWhiteboardControlPresenter);
            landscapeWhiteboardControlPresenter = null;
        }

        // 白板缩略图
        removeView(whiteboardThumbView, transaction);
        whiteboardThumbView = null;
        if (releasePresenters) {
            destroyPresenter(whiteboardThumbPresenter);
            whiteboardThumbPresenter = null;
        }

        // 标题
        removeView(titleView, transaction);
        titleView = null;
        if (releasePresenters) {
            destroyPresenter(titlePresenter);
            titlePresenter = null;
        }

        // 设置
        removeView(settingView, transaction);
        settingView = null;
        if (releasePresenters) {
            destroyPresenter(settingPresenter);
            settingPresenter = null;
        }
        removeView(danmakuView, transaction);
        danmakuView = null;
        if (releasePresenters) {
            destroyPresenter(danmakuPresenter);
            danmakuPresenter = null;
        }

        removeView(gestureView, transaction);
        gestureView = null;
        if (releasePresenters) {
            destroyPresenter(gesturePresenter);
            gesturePresenter = null;
        }

        // Transaction
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion Landscape相关视图

    //region Portrait相关页面
    private TabBarView tabBarView;
    private TabBarPresenter tabBarPresenter;
    private DiscussView discussView;
    private DiscussPresenter discussPresenter;
    private ConsultationView consultationView;
    private ConsultationPresenter consultationPresenter;
    private TeacherInfoView teacherInfoView;
    private TeacherInfoPresenter teacherInfoPresenter;
    private TeacherAppraiseView teacherAppraiseView;
    private TeacherAppraisePresenter teacherAppraisePresenter;
    private ControlBarView controlBarView;
    private ControlBarPresenter controlBarPresenter;
    private ToolbarView toolbarView;
    private ToolbarPresenter toolbarPresenter;
    private NoticeViewP noticeView;
    private NoticePresenterP noticePresenter;
    private MicControlView micControlView;
    private MicControlPresenter micControlPresenter;
    private WhiteboardControlView whiteboardControlView;
    private WhiteboardControlPresenter whiteboardControlPresenter;
    // 文本输入页
    private TextInputView textInputView;
    private TextInputPresenter textInputPresenter;

    /**
     * The tab bar and discuss fragments are reused if present, and only get their presenter set
     * again. The other portrait views are always new, which relies on detachPortraitViews having
     * cleared them.
     */
    private void createPortraitViews() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // TabBar
        if (tabBarView == null) {
            tabBarView = new TabBarView();
            tabBarView.setPresenter(tabBarPresenter);
            transaction.add(R.id.lc_p_fragment_tab_bar, tabBarView);
        } else {
            tabBarView.setPresenter(tabBarPresenter);
        }

        // Discuss
        if (discussView == null) {
            discussView = new DiscussView();
            discussView.setPresenter(discussPresenter);
            transaction.add(R.id.lc_p_fragment_discuss_and_consultation, discussView);
            // Discuss, consultation and teacher info share one container and start hidden; the tab
            // bar decides which one shows.
            transaction.hide(discussView);
        } else {
            discussView.setPresenter(discussPresenter);
        }

        // Consultation
        View holdView = findViewById(R.id.lc_p_bottom_holder);
        consultationView = new ConsultationView();
        consultationView.setBottomHolder(holdView);
        consultationView.setPresenter(consultationPresenter);
        transaction.add(R.id.lc_p_fragment_discuss_and_consultation, consultationView);
        transaction.hide(consultationView);

        // Teacher Info
        teacherInfoView = new TeacherInfoView();
        teacherInfoView.setPresenter(teacherInfoPresenter);
        transaction.add(R.id.lc_p_fragment_discuss_and_consultation, teacherInfoView);
        transaction.hide(teacherInfoView);

        // Teacher Appraise
        teacherAppraiseView = new TeacherAppraiseView(this, groupManager);
        teacherAppraiseView.setPresenter(teacherAppraisePresenter);

        // Control Bar
        controlBarView = new ControlBarView();
        controlBarView.setPresenter(controlBarPresenter);
        transaction.add(R.id.lc_p_fragment_control, controlBarView);

        // Toolbar
        toolbarView = new ToolbarView();
        toolbarView.setPresenter(toolbarPresenter);
        transaction.add(R.id.lc_p_fragment_toolbar, toolbarView);

        // Notice
        noticeView = new NoticeViewP(this, groupManager);
        noticeView.setPresenter(noticePresenter);

        // Portrait 麦克风调控页
        micControlView = new MicControlView(this, groupManager);
        micControlView.setPresenter(micControlPresenter);

        // 白板调控页
        whiteboardControlView = new WhiteboardControlView(this, groupManager);
        whiteboardControlView.setPresenter(whiteboardControlPresenter);

        // 文本输入页
        textInputView = new TextInputView(this);
        textInputView.setPresenter(textInputPresenter);

        transaction.commitAllowingStateLoss();
    }

    /**
     * Same split as releaseLandscapeViews: false on rotation keeps presenters, true on final
     * release destroys them.
     */
    private void detachPortraitViews(boolean releasePresenters) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // TabBar
        removeView(tabBarView, transaction);
        tabBarView = null;
        if (releasePresenters) {
            destroyPresenter(tabBarPresenter);
            tabBarPresenter = null;
        }
        // Discuss
        removeView(discussView, transaction);
        discussView = null;
        if (releasePresenters) {
            destroyPresenter(discussPresenter);
            discussPresenter = null;
        }
        // Consultation
        if (!releasePresenters) {
            consultationPresenter.closeConversation();
        }
        removeView(consultationView, transaction);
        consultationView = null;
        if (releasePresenters) {
            destroyPresenter(consultationPresenter);
            consultationPresenter = null;
        }

        // Teacher Info
        removeView(teacherInfoView, transaction);
        teacherInfoView = null;
        if (releasePresenters) {
            destroyPresenter(teacherInfoPresenter);
            teacherInfoPresenter = null;
        }

        // Teacher Appraise
        removeView(teacherAppraiseView, transaction);
        teacherAppraiseView = null;
        if (releasePresenters) {
            destroyPresenter(teacherAppraisePresenter);
            teacherAppraisePresenter = null;
        }

        // Control bar
        removeView(controlBarView, transaction);
        controlBarView = null;
        if (releasePresenters) {
            destroyPresenter(controlBarPresenter);
            controlBarPresenter = null;
        }

        // Toolbar
        removeView(toolbarView, transaction);
        toolbarView = null;
        if (releasePresenters) {
            destroyPresenter(toolbarPresenter);
            toolbarPresenter = null;
        }

        // Notice
        removeView(noticeView, transaction);
        noticeView = null;
        if (releasePresenters) {
            destroyPresenter(noticePresenter);
            noticePresenter = null;
        }

        // Portrait 麦克风调控页
        removeView(micControlView, transaction);
        micControlView = null;
        if (releasePresenters) {
            destroyPresenter(micControlPresenter);
            micControlPresenter = null;
        }

        // 白板调控页
        removeView(whiteboardControlView, transaction);
        whiteboardControlView = null;
        if (releasePresenters) {
            destroyPresenter(whiteboardControlPresenter);
            whiteboardControlPresenter = null;
        }

        // 文本输入页
        removeView(textInputView, transaction);
        textInputView = null;
        if (releasePresenters) {
            destroyPresenter(textInputPresenter);
            textInputPresenter = null;
        }

        // Transaction
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion Portrait相关页面

    //region LiveClass服务
    // 白板
    private WhiteboardView whiteboardView;
    private WhiteboardPresenter whiteboardPresenter;
    // 桌面共享
    private DeskShareView deskShareView;
    private DeskSharePresenter deskSharePresenter;
    // 预览
    private PreviewView previewView;
    private PreviewPresenter previewPresenter;
    // 老师相机
    private TeacherCameraView teacherCameraView;
    private TeacherCameraPresenter teacherCameraPresenter;
    // 学生相机
    private StudentCameraView studentCameraView;
    private StudentCameraPresenter studentCameraPresenter;
    // 课程中心
    private CourseView courseView;
    private CoursePresenter coursePresenter;

    /**
     * Builds every presenter up front, for both orientations, so views created later on rotation
     * only attach to them. The component casts assume edu.getComponent returns the matching type
     * for each ComponentType.
     */
    private void initPresenters() {
        CLog.info("LC:EduActivity", "initPresenters begin");
        // Nothing is added to this transaction before it is committed.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Services
        MediaService mediaService = edu.getMediaService();
        CourseService courseService = edu.getCourseService();
        SuiteService suiteService = edu.getSuiteService();
        InteractiveService interactiveService = edu.getInteractiveService();
        WhiteboardService whiteboardService = edu.getWhiteboardService();
        ClassRoomService classRoomService = edu.getClassRoomService();
        EduLauncher launcher = edu.getLauncher();
        MessageService messageService = edu.getMessageService();
        // Component
        MicComponent micComponent = (MicComponent) edu.getComponent(ComponentType.Mic);
        RoomChatComponent roomChatComponent = (RoomChatComponent) edu.getComponent(ComponentType.RoomChat);
        AssistantComponent assistantComponent = (AssistantComponent) edu.getComponent(ComponentType.Assistant);
        ConversationComponent conversationComponent = (ConversationComponent) edu.getComponent(ComponentType.Conversation);
        NoticeComponent noticeComponent = (NoticeComponent) edu.getComponent(ComponentType.Notice);
        CameraComponent cameraComponent = (CameraComponent) edu.getComponent(ComponentType.Camera);
        AnswerCardComponent answerCardComponent = (AnswerCardComponent) edu.getComponent(ComponentType.AnswerCard);
        ViewStateComponent viewStateComponent = (ViewStateComponent) edu.getComponent(ComponentType.ViewState);
        WhiteboardComponent whiteboardComponent = (WhiteboardComponent) edu.getComponent(ComponentType.Whiteboard);
        SignalComponent signalComponent = (SignalComponent) edu.getComponent(ComponentType.Signal);
        SettingComponent settingComponent = (SettingComponent) edu.getComponent(ComponentType.Setting);
        GoodsComponent goodsComponent = (GoodsComponent) edu.getComponent(ComponentType.Goods);
        QualityComponent qualityComponent = (QualityComponent) edu.getComponent(ComponentType.Quality);
        AdComponent adComponent = (AdComponent) edu.getComponent(ComponentType.Ad);
        ShareComponent shareComponent = (ShareComponent) edu.getComponent(ComponentType.Share);
        RankComponent rankComponent = (RankComponent) edu.getComponent(ComponentType.Rank);
        CoursewareComponent coursewareComponent = (CoursewareComponent) edu.getComponent(ComponentType.Courseware);
        TeacherInfoComponent teacherInfoComponent = (TeacherInfoComponent) edu.getComponent(ComponentType.TeacherInfo);

        // TabBar
        tabBarPresenter = new TabBarPresenter(courseService, assistantComponent, viewStateComponent, roomChatComponent, teacherInfoComponent);
        discussPresenter = new DiscussPresenter(launcher, roomChatComponent, viewStateComponent);
        consultationPresenter = new ConsultationPresenter(this, launcher, assistantComponent, conversationComponent, viewStateComponent);
        teacherInfoPresenter = new TeacherInfoPresenter(launcher, teacherInfoComponent, viewStateComponent);
        teacherAppraisePresenter = new TeacherAppraisePresenter();
        controlBarPresenter = new ControlBarPresenter(viewStateComponent);
        toolbarPresenter = new ToolbarPresenter(signalComponent, qualityComponent, coursewareComponent, launcher);
        noticePresenter = new NoticePresenterP(noticeComponent);
        // Portrait 摄像头调控页
        cameraControlPresenter = new CameraControlPresenter();
        // Portrait 麦克风调控页
        micControlPresenter = new MicControlPresenter();
        // 白板调控页
        whiteboardControlPresenter = new WhiteboardControlPresenter();
        // 文本输入页
        textInputPresenter = new TextInputPresenter(messageService);
        // Action bar
        actionBarPresenter = new ActionBarPresenter(micComponent, assistantComponent, rankComponent);
        // Whiteboard
        landscapeWhiteboardControlPresenter = new WhiteboardControlPresenterL(this, courseService, suiteService, whiteboardService, whiteboardComponent);
        whiteboardThumbPresenter = new WhiteboardThumbPresenter(suiteService, whiteboardService);
        // 标题
        titlePresenter = new TitlePresenter(courseService, cameraComponent, micComponent, signalComponent, settingComponent, noticeComponent, goodsComponent, coursewareComponent, launcher);
        // 设置
        settingPresenter = new SettingPresenter(this, cameraComponent, micComponent, qualityComponent, suiteService);
        //弹幕
        danmakuPresenter = new DanmakuPresenter(roomChatComponent);
        // 全局手势
        gesturePresenter = new GesturePresenter(this);
        //商品
        goodsPresenter = new GoodsPresenter(suiteService, launcher);
        //地址
        addressPresenter = new AddressPresenter();
        //优惠券
        couponPresenter = new CouponPresenter(suiteService, launcher, courseService);
        //广告
        adPresenter = new AdPresenter(adComponent, launcher.getUid());
        //排行榜
        rankPresenter = new RankPresenter(rankComponent, launcher, courseService);
        //分享课堂
        sharePresenter = new SharePresenter(shareComponent);
        // 悬浮按钮
        floatActionPresenter = new FloatActionPresenter(suiteService, rankComponent);

        // Both slide presenters share the activity's appControl and lose it when release nulls
        // that field.
        slideControlPresenter = new SlideControlPresenter(appControl);
        slidePresenter = new SlidePresenter(appControl);
        // 失败处理
        failHandlePresenter = new FailHandlePresenter(interactiveService, suiteService, whiteboardService, classRoomService);
        // 引导
        guidePresenter = new GuidePresenter();
        // 横竖屏相关
        portraitLayoutPresenter = new PortraitLayoutPresenter();
        // 答题卡
        answerCardPresenter = new AnswerCardPresenter(answerCardComponent);
        // 信号
        signalPresenter = new SignalPresenter();
        // 浏览器
        browserPresenter = new BrowserPresenter();
        // 签到
        signInPresenter = new SignInPresenter(interactiveService);

        // 白板
        whiteboardPresenter = new WhiteboardPresenter(suiteService, whiteboardService, courseService);
        // 桌面共享
        deskSharePresenter = new DeskSharePresenter(suiteService);
        // 预览
        previewPresenter = new PreviewPresenter(courseService, cameraComponent, mediaService);
        // 老师相机
        teacherCameraPresenter = new TeacherCameraPresenter(mediaService, courseService, suiteService);
        // 学生相机
        studentCameraPresenter = new StudentCameraPresenter(mediaService, courseService, classRoomService);

        // 课程中心
        coursePresenter = new CoursePresenter(courseService, suiteService);

        // Transaction
        transaction.commit();
        CLog.info("LC:EduActivity", "initPresenters end");
    }

    /**
     * 全局打开课程中心
     *
     * @return 插件返回值，无插件时为 -1
     */
    public final int openCourseCenter() {
        ILivePlugin livePlugin = edu.getLivePlugin();
        if (livePlugin == null) {
            return -1;
        }
        int result = livePlugin.openCourseCenter(this);
        CLog.info("LC:EduActivity", "onOpenCourseCenter result: " + result);
        return result;
    }

    /**
     * 微信支付
     *
     * @param appId      AppId
     * @param partnerId  PartnerId
     * @param prepayId   PrepayId
     * @param nonceStr   NonceStr
     * @param timeStamp  TimeStamp
     * @param packageStr Package
     * @param sign       Sign
     */
    public final int goWechatPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String packageStr, String sign) {
        ILivePlugin livePlugin = edu.getLivePlugin();
        if (livePlugin == null) {
            Toast.makeText(this, "找不到 LivePlugin", Toast.LENGTH_SHORT).show();
            return -1;
        }
        WxPayInfo payInfo = new WxPayInfo(appId, partnerId, prepayId, nonceStr, timeStamp, packageStr, sign, "from_live_class_sdk");
        int result = livePlugin.wechatPay(this, payInfo);
        CLog.info("LC:EduActivity", "goWechatPay result: " + result);
        return result;
    }

    /**
     * 支付宝支付
     *
     * @param sign 支付签名
     */
    public final int goAlipay(String sign) {
        ILivePlugin livePlugin = edu.getLivePlugin();
        if (livePlugin == null) {
            Toast.makeText(this, "找不到 LivePlugin", Toast.LENGTH_SHORT).show();
            return -1;
        }
        int result = livePlugin.aliPay(this, sign);
        CLog.info("LC:EduActivity", "goAlipay result: " + result);
        return result;
    }

    /**
     * 微信分享
     *
     * @param shareInfo {@link WxShareInfo} 分享信息
     */
    public final int goWechatShare(WxShareInfo shareInfo) {
        ILivePlugin livePlugin = edu.getLivePlugin();
        if (livePlugin == null) {
            Toast.makeText(this, "找不到 LivePlugin", Toast.LENGTH_SHORT).show();
            return -1;
        }
        shareInfo.setSource(edu.getLauncher().getShareSource());
        // 没有设置缩图
        if (shareInfo.getThumb() == null) {
            if (shareInfo.getMedia().getType() == WxShareMedia.Type.MiniProgram) {
                shareInfo.setThumb(FileUtils.readRawResource(this, R.raw.lc_class_share));
            } else {
                shareInfo.setThumb(PackageUtils.getAppIcon(this, edu.getLauncher().getAppPackageName()));
            }
        }
        int result = livePlugin.wechatShare(this, shareInfo);
        CLog.info("LC:EduActivity", "goWechatShare result: " + result);
        return result;
    }

    public final long getLessonStartTime() {
        return edu.getLauncher().getLessonStartTime();
    }

    public final long getLessonEndTime() {
        return edu.getLauncher().getLessonEndTime();
    }

    public final long getLessonDuration() {
        return edu.getLauncher().getLessonDuration();
    }

    public final long getLessonOffset() {
        return edu.getLauncher().getLessonOffset();
    }

    /**
     * Passes the login state and token to edu unchanged.
     */
    public final void updateEduState(boolean isLogin, String token) {
        edu.onUpdateEduToken(isLogin, token);
    }
    //endregion LiveClass服务

    private void updateScreenOrientation(ScreenOrientation orientation, boolean layoutApps) {
        CLog.info("LC:EduActivity", "updateScreenOrientation " + orientation);
        if (screenOrientation == orientation) {
            return;
        }
        screenOrientation = orientation;
        Orientation.set(orientation);
        // Stays empty if the orientation is None, and that empty value is what gets reported.
        String mode = "";
        if (screenOrientation == ScreenOrientation.Portrait) {
            // Views of the other orientation are removed but their presenters kept (false), so
            // state survives rotation and the new views reuse them.
            releaseLandscapeViews(false);
            createPortraitViews();
            DevSettingInfo.getInstance().setWidth(ViewLayout.portraitWidth);
            DevSettingInfo.getInstance().setHeight(ViewLayout.portraitHeight);
            mode = "portrait";
        }
        if (screenOrientation == ScreenOrientation.Landscape) {
            detachPortraitViews(false);
            createLandscapeViews();
            DevSettingInfo.getInstance().setWidth(ViewLayout.landscapeWidth);
            DevSettingInfo.getInstance().setHeight(ViewLayout.landscapeHeight);
            mode = "landscape";
        }

        // 状态
        MetricsEvent env = MetricsEvent.create();
        env.setType("Environment");
        env.put(EnvironmentEvent.Status.ui.orientation.key(), mode);
        env.send();

        // When false, overlay and app views are left to a later refreshOrientationLayout call.
        if (layoutApps) {
            createOverlayViews();
            showOrientationViews(screenOrientation);
            // 发送 Layout 消息
            EventBus.getDefault().post(new OnScreenOrientationChangedEvent(screenOrientation));
        }
    }

    /**
     * Each app view is created and registered with appControl once; later calls only pass the new
     * orientation to appControl. The preview and student camera are both registered as Student
     * apps.
     */
    private void showOrientationViews(ScreenOrientation orientation) {
        ViewGroup appGroup = (ViewGroup) findViewById(R.id.lc_liveclass_apps);

        // 白板
        if (null == whiteboardView) {
            whiteboardView = new WhiteboardView(this);
            whiteboardView.setPresenter(whiteboardPresenter);
            appGroup.addView(whiteboardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            appControl.addApp(AppType.Other, whiteboardView);
        }
        // 桌面共享
        if (null == deskShareView) {
            deskShareView = new DeskShareView(this);
            deskShareView.setPresenter(deskSharePresenter);
            appGroup.addView(deskShareView);
            appControl.addApp(AppType.Other, deskShareView);
        }
        // 预览
        if (null == previewView) {
            previewView = new PreviewView(this);
            previewView.setPresenter(previewPresenter);
            appGroup.addView(previewView);
            appControl.addApp(AppType.Student, previewView);
        }
        // 老师相机
        if (null == teacherCameraView) {
            teacherCameraView = new TeacherCameraView(this);
            teacherCameraView.setAppType(AppType.Teacher);
            teacherCameraView.setPresenter(teacherCameraPresenter);
            appGroup.addView(teacherCameraView);
            appControl.addApp(AppType.Teacher, teacherCameraView);
        }
        // 学生相机
        if (null == studentCameraView) {
            studentCameraView = new StudentCameraView(this);
            studentCameraView.setAppType(AppType.Student);
            studentCameraView.setPresenter(studentCameraPresenter);
            appGroup.addView(studentCameraView);
            appControl.addApp(AppType.Student, studentCameraView);
        }
        // 课堂中心
        if (null == courseView) {
            courseView = new CourseView(this);
            courseView.setPresenter(coursePresenter);
            appGroup.addView(courseView);
            appControl.addApp(AppType.Course, courseView);
        }
        appControl.setOrientation(orientation);
    }

    /**
     * Fragments are removed through the caller's transaction and then destroyed; plain views are
     * only destroyed. Returns false for null so release paths can run whatever was or was not
     * created.
     */
    private boolean removeView(IView view, FragmentTransaction transaction) {
        if (view != null) {
            if (view instanceof Fragment) {
                transaction.remove((Fragment) view);
                view.destroy();
            } else {
                view.destroy();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Null-tolerant so release can run even when only some presenters were built.
     */
    private boolean destroyPresenter(IPresenter presenter) {
        if (presenter != null) {
            presenter.destroy();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only START_ORIENTATION_LAYOUT_MSG_WHAT is handled. Other message codes are ignored.
     */
    private static class MyEventHandler extends WeakEventHandler<EduActivity> {
        @Override
        public void handleEvent(EduActivity clazz, int what) {
            switch (what) {
                case START_ORIENTATION_LAYOUT_MSG_WHAT:
                    clazz.refreshOrientationLayout();
                    break;
            }
        }
    }
}
