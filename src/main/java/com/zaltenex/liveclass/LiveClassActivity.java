/*
 * Hosts the live class screen and owns every view and presenter on it. onCreate initializes the
 * shared LiveClass object from the launching intent, builds every presenter from the services and
 * components it supplies, subscribes to RxBus events, and then settles the screen orientation.
 * updateScreenOrientation swaps the portrait and landscape view sets, while the common and app
 * views are created on first use and kept across rotations. Presenters stay alive through
 * rotations and are destroyed only in releaseResources, which the isClosing flag runs once,
 * whether the quit dialog, an RxBus event, a new intent or onDestroy triggers it. The public
 * methods at the end hand payment, share and course-center requests to the optional live plugin.
 */
package com.zaltenex.liveclass;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zaltenex.edusdk.GrowthService;
import com.zaltenex.edusdk.SuiteService;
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
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.widget.base.BaseActivity;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.im.IMService;
import com.zaltenex.liveclass.app.AppControl;
import com.zaltenex.liveclass.app.AppType;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.app.camera.view.StudentCameraPresenter;
import com.zaltenex.liveclass.app.camera.view.StudentCameraView;
import com.zaltenex.liveclass.app.camera.view.TeacherCameraPresenter;
import com.zaltenex.liveclass.app.camera.view.TeacherCameraView;
import com.zaltenex.liveclass.app.course.CoursePresenter;
import com.zaltenex.liveclass.app.course.CourseView;
import com.zaltenex.liveclass.app.deskshare.DeskSharePresenter;
import com.zaltenex.liveclass.app.deskshare.DeskShareView;
import com.zaltenex.liveclass.app.preview.PreviewPresenter;
import com.zaltenex.liveclass.app.preview.PreviewView;
import com.zaltenex.liveclass.app.webshare.WebSharePresenter;
import com.zaltenex.liveclass.app.webshare.WebShareView;
import com.zaltenex.liveclass.app.whiteboard.WhiteboardPresenter;
import com.zaltenex.liveclass.app.whiteboard.WhiteboardView;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.component.ad.AdComponent;
import com.zaltenex.liveclass.component.answercard.AnswerCardComponent;
import com.zaltenex.liveclass.component.camera.CameraComponent;
import com.zaltenex.liveclass.component.filter.FilterComponent;
import com.zaltenex.liveclass.component.goods.GoodsComponent;
import com.zaltenex.liveclass.component.iap.broadcast.PayResultBroadcastHandler;
import com.zaltenex.liveclass.component.im.IMComponent;
import com.zaltenex.liveclass.component.mic.MicComponent;
import com.zaltenex.liveclass.component.notice.NoticeComponent;
import com.zaltenex.liveclass.component.setting.SettingComponent;
import com.zaltenex.liveclass.component.share.ShareComponent;
import com.zaltenex.liveclass.component.videoquality.QualityComponent;
import com.zaltenex.liveclass.component.viewstate.Orientation;
import com.zaltenex.liveclass.component.viewstate.ViewStateComponent;
import com.zaltenex.liveclass.component.viewstate.message.ChangeScreenOrientationEvent;
import com.zaltenex.liveclass.component.viewstate.message.OnScreenOrientationChangedEvent;
import com.zaltenex.liveclass.component.whiteboard.WhiteboardComponent;
import com.zaltenex.liveclass.module.actionbar.view.ActionBarPresenter;
import com.zaltenex.liveclass.module.actionbar.view.ActionBarView;
import com.zaltenex.liveclass.module.activity.message.ConfirmQuitClassEvent;
import com.zaltenex.liveclass.module.activity.message.ForceLoginEvent;
import com.zaltenex.liveclass.module.activity.message.JoinNewClassEvent;
import com.zaltenex.liveclass.module.activity.message.LogoutIMEvent;
import com.zaltenex.liveclass.module.activity.message.OnLiveClassActivityEvent;
import com.zaltenex.liveclass.module.activity.message.OpenCourseCenterEvent;
import com.zaltenex.liveclass.module.activity.message.QuitClassEvent;
import com.zaltenex.liveclass.module.ad.view.AdPresenter;
import com.zaltenex.liveclass.module.ad.view.AdView;
import com.zaltenex.liveclass.module.answercard.view.AnswerCardPresenter;
import com.zaltenex.liveclass.module.answercard.view.AnswerCardView;
import com.zaltenex.liveclass.module.broswer.view.BrowserPresenter;
import com.zaltenex.liveclass.module.broswer.view.BrowserView;
import com.zaltenex.liveclass.module.camcontrol.view.CameraControlPresenter;
import com.zaltenex.liveclass.module.camcontrol.view.CameraControlView;
import com.zaltenex.liveclass.module.consultation.view.ConsultationPresenter;
import com.zaltenex.liveclass.module.consultation.view.ConsultationView;
import com.zaltenex.liveclass.module.controlbar.view.ControlBarPresenter;
import com.zaltenex.liveclass.module.controlbar.view.ControlBarView;
import com.zaltenex.liveclass.module.coupon.view.CouponPresenter;
import com.zaltenex.liveclass.module.coupon.view.CouponView;
import com.zaltenex.liveclass.module.danmaku.view.DanmakuPresenter;
import com.zaltenex.liveclass.module.danmaku.view.DanmakuView;
import com.zaltenex.liveclass.module.discuss.view.DiscussPresenter;
import com.zaltenex.liveclass.module.discuss.view.DiscussView;
import com.zaltenex.liveclass.module.failhandle.view.FailHandlePresenter;
import com.zaltenex.liveclass.module.failhandle.view.FailHandleView;
import com.zaltenex.liveclass.module.floataction.view.FloatActionPresenter;
import com.zaltenex.liveclass.module.floataction.view.FloatActionView;
import com.zaltenex.liveclass.module.gesture.view.GesturePresenter;
import com.zaltenex.liveclass.module.gesture.view.GestureView;
import com.zaltenex.liveclass.module.goods.view.GoodsPresenter;
import com.zaltenex.liveclass.module.goods.view.GoodsView;
import com.zaltenex.liveclass.module.guide.view.GuidePresenter;
import com.zaltenex.liveclass.module.guide.view.GuideView;
import com.zaltenex.liveclass.module.miccontrol.view.MicControlPresenter;
import com.zaltenex.liveclass.module.miccontrol.view.MicControlView;
import com.zaltenex.liveclass.module.notice.view.NoticePresenterP;
import com.zaltenex.liveclass.module.notice.view.NoticeViewP;
import com.zaltenex.liveclass.module.portraitlayout.view.PortraitLayoutPresenter;
import com.zaltenex.liveclass.module.portraitlayout.view.PortraitLayoutView;
import com.zaltenex.liveclass.module.rank.RankComponent;
import com.zaltenex.liveclass.module.rank.view.RankPresenter;
import com.zaltenex.liveclass.module.rank.view.RankView;
import com.zaltenex.liveclass.module.setting.view.SettingPresenter;
import com.zaltenex.liveclass.module.setting.view.SettingView;
import com.zaltenex.liveclass.module.share.message.WxShareEvent;
import com.zaltenex.liveclass.module.share.view.SharePresenter;
import com.zaltenex.liveclass.module.share.view.ShareView;
import com.zaltenex.liveclass.module.signal.SignalComponent;
import com.zaltenex.liveclass.module.signal.view.SignalPresenter;
import com.zaltenex.liveclass.module.signal.view.SignalView;
import com.zaltenex.liveclass.module.signin.view.SignInPresenter;
import com.zaltenex.liveclass.module.signin.view.SignInView;
import com.zaltenex.liveclass.module.slide.view.SlideControlPresenter;
import com.zaltenex.liveclass.module.slide.view.SlideControlView;
import com.zaltenex.liveclass.module.slide.view.SlidePresenter;
import com.zaltenex.liveclass.module.slide.view.SlideView;
import com.zaltenex.liveclass.module.tabbar.view.TabBarPresenter;
import com.zaltenex.liveclass.module.tabbar.view.TabBarView;
import com.zaltenex.liveclass.module.textinput.view.TextInputPresenter;
import com.zaltenex.liveclass.module.textinput.view.TextInputView;
import com.zaltenex.liveclass.module.title.view.TitlePresenter;
import com.zaltenex.liveclass.module.title.view.TitleView;
import com.zaltenex.liveclass.module.toolbar.view.ToolbarPresenter;
import com.zaltenex.liveclass.module.toolbar.view.ToolbarView;
import com.zaltenex.liveclass.module.videoquality.view.VideoQualityLPresenter;
import com.zaltenex.liveclass.module.videoquality.view.VideoQualityLView;
import com.zaltenex.liveclass.module.videoquality.view.VideoQualityPPresenter;
import com.zaltenex.liveclass.module.videoquality.view.VideoQualityPView;
import com.zaltenex.liveclass.module.whiteboardcontrol.view.WhiteboardControlPresenter;
import com.zaltenex.liveclass.module.whiteboardcontrol.view.WhiteboardControlPresenterL;
import com.zaltenex.liveclass.module.whiteboardcontrol.view.WhiteboardControlView;
import com.zaltenex.liveclass.module.whiteboardcontrol.view.WhiteboardControlViewL;
import com.zaltenex.liveclass.module.whiteboardthumb.view.WhiteboardThumbPresenter;
import com.zaltenex.liveclass.module.whiteboardthumb.view.WhiteboardThumbView;
import com.zaltenex.liveclass.service.auth.AuthService;
import com.zaltenex.liveclass.service.chat.ChatService;
import com.zaltenex.liveclass.service.course.CourseService;
import com.zaltenex.liveclass.service.media.MediaService;
import com.zaltenex.liveclass.service.yysdk.YYService;
import com.zaltenex.whiteboard.WhiteboardService;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Lifecycle callbacks are forwarded to other modules as OnLiveClassActivityEvent posts on RxBus,
 * and other modules reach back into this activity only through the RxBus events subscribed in
 * bindRxEvents.
 */
public class LiveClassActivity extends BaseActivity {
    /**
     * Shared LiveClass instance; init in onCreate and uninit at the end of releaseResources
     * bracket this activity's use of its services, components, launcher and plugin.
     */
    private LiveClass liveClass = LiveClass.INSTANCE;
    /**
     * Registry of the app views added in attachAppViews; the same instance is handed to the slide
     * presenters, so they operate on whatever apps are registered here until detachAppViews clears
     * it.
     */
    private AppControl appControl = new AppControl();
    /**
     * Shared by the non-fragment views built with (this, groupManager); it is cleared in
     * releaseResources before any of those views is destroyed.
     */
    private GroupManager groupManager = new GroupManager();

    /**
     * 当前屏幕方向
     */
    private ScreenOrientation screenOrientation = ScreenOrientation.None;

    /**
     * 是否正在退出
     */
    private boolean isClosing = false;

    /**
     * The order of steps matters: liveClass.init must run before initPresenters, which reads every
     * service and component from it, and presenters must exist before initScreenOrientation,
     * because attaching views hands those presenters to the new views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        App.init(this);
        // do not restore fragments from the saved state
        if (savedInstanceState != null) {
            // This is the key under which the framework's Activity saves its fragment state;
            // removing it before super.onCreate means no fragments are recreated on restore, so
            // every view on screen is one this class built and bound to a presenter.
            savedInstanceState.remove("android:fragments");
        }

        super.onCreate(savedInstanceState);
        // Keeps the display from sleeping while this window is visible, since the class plays
        // video for long stretches without touch input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // With ADJUST_NOTHING the soft keyboard neither resizes nor pans the window, so the fixed
        // heights set in initLayout stay as they are while text is typed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setContentView(R.layout.lc_activity_liveclass);

        // Passes the launching intent to LiveClass; every getter used later in initPresenters
        // depends on what this call sets up.
        liveClass.init(this, getIntent());

        CLog.info("LC:LiveClassActivity", "onCreate");

        // initLayout sizes the containers, initPresenters builds the presenters, bindRxEvents
        // subscribes to events, and initScreenOrientation may attach the first view set
        // immediately.
        initLayout();
        initPresenters();
        bindRxEvents();
        // If the saved preference differs from the requested orientation, this only requests a new
        // orientation and attaches no views; otherwise it attaches the views for the preferred
        // orientation at once.
        initScreenOrientation();

        // Registered here and unregistered in releaseResources, so payment results are received
        // only while the class is open.
        PayResultBroadcastHandler.register(this);
        // Runs last, after presenters, subscriptions and the first view set exist.
        liveClass.loginIfNeeded();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unlike pause and stop, resume is posted without checking isClosing.
        RxBus.getInstance().post(new OnLiveClassActivityEvent(ActivityEvent.RESUME));

        // The live plugin is optional; every use of it in this class checks for null first.
        ILivePlugin livePlugin = liveClass.getLivePlugin();
        if (livePlugin != null) {
            livePlugin.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Once releaseResources has set isClosing, pause and stop are not broadcast, so the
        // modules it already tore down receive no lifecycle events while finish() completes.
        if (!isClosing) {
            RxBus.getInstance().post(new OnLiveClassActivityEvent(ActivityEvent.PAUSE));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!isClosing) {
            RxBus.getInstance().post(new OnLiveClassActivityEvent(ActivityEvent.STOP));
        }
    }

    @Override
    protected void onDestroy() {
        // If exitClass already ran, releaseResources returns at once because isClosing is set;
        // otherwise, such as when the system destroys the activity, teardown happens here.
        super.onDestroy();

        CLog.debug("LC:LiveClassActivity", "onDestroy");
        releaseResources();

        ILivePlugin livePlugin = liveClass.getLivePlugin();
        if (livePlugin != null) {
            livePlugin.onPause(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CLog.warn("LC:LiveClassActivity", "onNewIntent");
        // The current class is fully released and finished first, and the new intent then starts a
        // fresh activity that goes through onCreate with its own intent, instead of this instance
        // being reused for another class.
        exitClass();
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        CLog.debug("LC:LiveClassActivity", "onBackPressed");
        // Back never finishes the activity directly; only the confirm button of the quit dialog
        // leaves the class.
        showQuitDialog();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any exception from the orientation update is logged and not rethrown, so a failure while
        // swapping views does not propagate out of onConfigurationChanged.
        try {
            super.onConfigurationChanged(newConfig);

            // After teardown the presenters are null, so reattaching views here would bind them to
            // missing presenters; closing therefore stops all orientation handling.
            if (isClosing) {
                return;
            }

            CLog.debug("LC:LiveClassActivity", "onConfigurationChanged " + newConfig.orientation);
            // Every value other than ORIENTATION_LANDSCAPE, including ORIENTATION_UNDEFINED, is
            // treated as portrait.
            ScreenOrientation newOrientation = ScreenOrientation.Portrait;
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                newOrientation = ScreenOrientation.Landscape;
            }
            updateScreenOrientation(newOrientation);
        } catch (Exception e) {
            CLog.warn("LC:LiveClassActivity", "onConfigurationChanged with exception: " + e.getMessage());
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (whiteboardControlPresenterL != null) {
            whiteboardControlPresenterL.dispatchPaintingState(false);
        }

        if (gesturePresenter != null) {
            return gesturePresenter.onTouchEvent(event);
        }
        // Reached after releaseResources has nulled the gesture presenter, so the touch is
        // reported as unhandled.
        return false;
    }

    // ----------------------------------------------------------------------------------------
    // 初始化布局
    // ----------------------------------------------------------------------------------------

    private void initLayout() {
        // Both the portrait video placeholder and the portrait toolbar container get the same
        // height, ViewLayout.portraitVideoHeight, so the two areas always match in size.
        CLog.debug("LC:LiveClassActivity", "initLayout");
        // 视频区域竖屏布局
        LayoutHelper.setHeight(findViewById(R.id.lc_p_main_video_ph), ViewLayout.portraitVideoHeight);
        // toolbarView竖屏布局
        LayoutHelper.setHeight(findViewById(R.id.lc_p_fragment_toolbar), ViewLayout.portraitVideoHeight);
    }

    // ----------------------------------------------------------------------------------------
    // 绑定Presenter (P层)
    // ----------------------------------------------------------------------------------------

    // presenters
    private TabBarPresenter tabBarPresenter;
    /**
     * Like every presenter field, this is assigned once in initPresenters, shared by each view
     * instance created later, and nulled only on the closing path.
     */
    private DiscussPresenter discussPresenter;
    private ConsultationPresenter consultationPresenter;
    private ControlBarPresenter controlBarPresenter;
    private ToolbarPresenter toolbarPresenter;
    private NoticePresenterP noticePresenter;
    private CameraControlPresenter cameraControlPresenter;
    private MicControlPresenter micControlPresenter;
    private WhiteboardControlPresenter whiteboardControlPresenter;
    private TextInputPresenter textInputPresenter;
    private VideoQualityPPresenter videoQualityPPresenter;

    /**
     * Landscape presenters are created even when the class starts in portrait, so rotating to
     * landscape only has to build new views.
     */
    private ActionBarPresenter actionBarPresenter;
    private WhiteboardControlPresenterL whiteboardControlPresenterL;
    private WhiteboardThumbPresenter whiteboardThumbPresenter;
    private TitlePresenter titlePresenter;
    private SettingPresenter settingPresenter;
    private DanmakuPresenter danmakuPresenter;
    private VideoQualityLPresenter videoQualityLPresenter;
    private GesturePresenter gesturePresenter;

    /**
     * Presenters for views that exist in both orientations; detachCommonViews releases them
     * unconditionally.
     */
    private GoodsPresenter goodsPresenter;
    private CouponPresenter couponPresenter;
    private AdPresenter adPresenter;
    private RankPresenter rankPresenter;
    private SharePresenter sharePresenter;
    private FloatActionPresenter floatActionPresenter;
    private SlideControlPresenter slideControlPresenter;
    private SlidePresenter slidePresenter;
    private FailHandlePresenter failHandlePresenter;
    private GuidePresenter guidePresenter;
    private PortraitLayoutPresenter portraitLayoutPresenter;
    private AnswerCardPresenter answerCardPresenter;
    private SignalPresenter signalPresenter;
    private BrowserPresenter browserPresenter;
    private SignInPresenter signInPresenter;

    /**
     * Presenters of the app views placed in lc_liveclass_apps; detachAppViews releases them.
     */
    private WhiteboardPresenter whiteboardPresenter;
    private WebSharePresenter webSharePresenter;
    private DeskSharePresenter deskSharePresenter;
    private PreviewPresenter previewPresenter;
    private TeacherCameraPresenter teacherCameraPresenter;
    private StudentCameraPresenter studentCameraPresenter;
    private CoursePresenter coursePresenter;

    /**
     * Builds every presenter exactly once per activity, whatever the starting orientation, by
     * handing each one the services and components it needs from liveClass.
     */
    private void initPresenters() {
        CLog.info("LC:LiveClassActivity", "initPresenters begin");
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        // service
        AuthService authService = liveClass.getAuthService();
        // All services are read once into locals here; presenters keep the references they are
        // given, so later changes inside liveClass are not seen through these locals.
        YYService yyService = liveClass.getYYService();
        CourseService courseService = liveClass.getCourseService();
        MediaService mediaService = liveClass.getMediaService();
        ChatService chatService = liveClass.getChatService();
        SuiteService suiteService = liveClass.getSuiteService();
        GrowthService growthService = liveClass.getGrowthService();
        WhiteboardService whiteboardService = liveClass.getWhiteboardService();
        // The launcher supplies the app token, app ids and class ids used by several presenters
        // and by the getters at the end of this class.
        LiveClassLauncher launcher = liveClass.getLauncher();
        IMService imService = liveClass.getIMService();

        // component
        MicComponent micComponent = (MicComponent) liveClass.getComponent(ComponentType.Mic);
        // Each component is looked up by type and cast; if getComponent returns another class for
        // a type, the cast throws ClassCastException, while a null result passes the cast and
        // reaches the presenter as null.
        IMComponent imComponent = (IMComponent) liveClass.getComponent(ComponentType.IM);
        NoticeComponent noticeComponent = (NoticeComponent) liveClass.getComponent(ComponentType.Notice);
        CameraComponent cameraComponent = (CameraComponent) liveClass.getComponent(ComponentType.Camera);
        AnswerCardComponent answerCardComponent = (AnswerCardComponent) liveClass.getComponent(ComponentType.AnswerCard);
        ViewStateComponent viewStateComponent = (ViewStateComponent) liveClass.getComponent(ComponentType.ViewState);
        WhiteboardComponent whiteboardComponent = (WhiteboardComponent) liveClass.getComponent(ComponentType.Whiteboard);
        SignalComponent signalComponent = (SignalComponent) liveClass.getComponent(ComponentType.Signal);
        SettingComponent settingComponent = (SettingComponent) liveClass.getComponent(ComponentType.Setting);
        GoodsComponent goodsComponent = (GoodsComponent) liveClass.getComponent(ComponentType.Goods);
        QualityComponent qualityComponent = (QualityComponent) liveClass.getComponent(ComponentType.Quality);
        AdComponent adComponent = (AdComponent) liveClass.getComponent(ComponentType.Ad);
        ShareComponent shareComponent = (ShareComponent) liveClass.getComponent(ComponentType.Share);
        FilterComponent filterComponent = (FilterComponent) liveClass.getComponent(ComponentType.Filter);
        RankComponent rankComponent = (RankComponent) liveClass.getComponent(ComponentType.Rank);

        // portrait presenters
        tabBarPresenter = new TabBarPresenter(courseService,
                imComponent,
                viewStateComponent,
                chatService);
        discussPresenter = new DiscussPresenter(courseService,
                chatService,
                filterComponent,
                viewStateComponent);
        consultationPresenter = new ConsultationPresenter(this,
                launcher,
                imComponent,
                imService,
                viewStateComponent);
        controlBarPresenter = new ControlBarPresenter(viewStateComponent);
        toolbarPresenter = new ToolbarPresenter(signalComponent, qualityComponent);
        noticePresenter = new NoticePresenterP(noticeComponent);
        cameraControlPresenter = new CameraControlPresenter();
        micControlPresenter = new MicControlPresenter();
        whiteboardControlPresenter = new WhiteboardControlPresenter();
        textInputPresenter = new TextInputPresenter();
        videoQualityPPresenter = new VideoQualityPPresenter();

        // landscape presenters
        actionBarPresenter = new ActionBarPresenter(mediaService, courseService, micComponent, imComponent, rankComponent);
        whiteboardControlPresenterL = new WhiteboardControlPresenterL(this, courseService, suiteService, whiteboardService, whiteboardComponent);
        whiteboardThumbPresenter = new WhiteboardThumbPresenter(suiteService, whiteboardService);
        titlePresenter = new TitlePresenter(courseService,
                cameraComponent,
                micComponent,
                signalComponent,
                settingComponent,
                noticeComponent,
                goodsComponent);
        settingPresenter = new SettingPresenter(this,
                cameraComponent,
                micComponent,
                qualityComponent);
        danmakuPresenter = new DanmakuPresenter(chatService);
        videoQualityLPresenter = new VideoQualityLPresenter();
        gesturePresenter = new GesturePresenter(this);

        // common presenters
        goodsPresenter = new GoodsPresenter(suiteService, launcher);
        couponPresenter = new CouponPresenter(suiteService, launcher, courseService);
        // The app token is read from the launcher once, here, and passed to the presenter as a
        // value.
        adPresenter = new AdPresenter(adComponent, launcher.getAppToken());
        rankPresenter = new RankPresenter(rankComponent, launcher, courseService);
        sharePresenter =  new SharePresenter(shareComponent);
        floatActionPresenter = new FloatActionPresenter(suiteService, rankComponent);
        // Both slide presenters receive the activity's appControl, so they act on the app views
        // that attachAppViews registers later.
        slideControlPresenter = new SlideControlPresenter(appControl);
        slidePresenter = new SlidePresenter(appControl);
        failHandlePresenter = new FailHandlePresenter(authService, yyService, suiteService);
        guidePresenter = new GuidePresenter();
        portraitLayoutPresenter = new PortraitLayoutPresenter();
        answerCardPresenter = new AnswerCardPresenter(answerCardComponent);
        signalPresenter = new SignalPresenter();
        browserPresenter = new BrowserPresenter();
        signInPresenter = new SignInPresenter(growthService);

        // app presenters
        whiteboardPresenter = new WhiteboardPresenter(mediaService, suiteService, whiteboardService);
        webSharePresenter = new WebSharePresenter(suiteService);
        deskSharePresenter = new DeskSharePresenter(mediaService, suiteService);
        previewPresenter = new PreviewPresenter(courseService, cameraComponent);
        teacherCameraPresenter = new TeacherCameraPresenter(mediaService);
        studentCameraPresenter = new StudentCameraPresenter(mediaService, courseService, growthService);
        coursePresenter = new CoursePresenter(courseService, suiteService, whiteboardService);

        transaction.commit();
        CLog.info("LC:LiveClassActivity", "initPresenters end");
    }

    // ----------------------------------------------------------------------------------------
    // 绑定事件
    // ----------------------------------------------------------------------------------------

    private void bindRxEvents() {
        // Every handler is observed on the main thread because each one touches views, the window
        // or activity lifecycle.
        RxBus.getInstance().toObservable(ChangeScreenOrientationEvent.class, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChangeScreenOrientationEvent>() {
                    @Override
                    public void call(ChangeScreenOrientationEvent changeScreenOrientationEvent) {
                        // Orientation requests from other modules go through setScreenOrientation,
                        // so they also update the saved preference.
                        setScreenOrientation(changeScreenOrientationEvent.getOrientation());
                    }
                });
        RxBus.getInstance().toObservable(ConfirmQuitClassEvent.class, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConfirmQuitClassEvent>() {
                    @Override
                    public void call(ConfirmQuitClassEvent confirmQuitClassEvent) {
                        // Other modules get the same confirmation dialog as the back button
                        // instead of leaving immediately.
                        showQuitDialog();
                    }
                });
        RxBus.getInstance().toObservable(OpenCourseCenterEvent.class, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OpenCourseCenterEvent>() {
                    @Override
                    public void call(OpenCourseCenterEvent openCourseCenterEvent) {
                        // The class is released and finishing before the course center is opened,
                        // with this activity still used as the context.
                        exitClass();
                        openCourseCenter();
                    }
                });
        RxBus.getInstance().toObservable(JoinNewClassEvent.class, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JoinNewClassEvent>() {
                    @Override
                    public void call(JoinNewClassEvent joinNewClassEvent) {
                        // exitClass runs first, so liveClass has already been uninitialized by the
                        // time joinNewClass is called with this activity and the new class id.
                        exitClass();
                        liveClass.joinNewClass(LiveClassActivity.this, joinNewClassEvent.getClassId());
                    }
                });
        RxBus.getInstance().toObservable(QuitClassEvent.class, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<QuitClassEvent>() {
                    @Override
                    public void call(QuitClassEvent quitClassEvent) {
                        exitClass();
                    }
                });
        RxBus.getInstance().toObservable(ForceLoginEvent.class, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ForceLoginEvent>() {
                    @Override
                    public void call(ForceLoginEvent forceLoginEvent) {
                        // 强制登录
                        liveClass.getYYService().login();
                    }
                });
        RxBus.getInstance().toObservable(LogoutIMEvent.class, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LogoutIMEvent>() {
                    @Override
                    public void call(LogoutIMEvent logoutIMEvent) {
                        // With no IM service there is nothing to log out of, and the event is
                        // ignored.
                        IMService imService = liveClass.getIMService();
                        if (imService != null) {
                            imService.logout();
                        }
                    }
                });
        RxBus.getInstance().toObservable(WxShareEvent.class, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WxShareEvent>() {
                    @Override
                    public void call(WxShareEvent wxShareEvent) {
                        // The share result code is logged inside goWechatShare and not used here.
                        goWechatShare(wxShareEvent.getShareInfo());
                    }
                });
    }

    // ----------------------------------------------------------------------------------------
    // 初始化屏幕方向
    // ----------------------------------------------------------------------------------------

    private void initScreenOrientation() {
        // Applies the saved orientation preference at startup, either by requesting a new
        // orientation or by attaching views directly.
        CLog.info("LC:LiveClassActivity", "initScreenOrientation");
        // The preference is whatever setScreenOrientation last saved through OrientationSetting.
        ScreenOrientation preferOrientation = OrientationSetting.getOrientation(this);
        // Example: a saved Landscape with a requested orientation of SCREEN_ORIENTATION_PORTRAIT
        // does not match, so landscape is requested; a saved Portrait with a requested PORTRAIT
        // matches, so portrait views are attached at once; an unspecified requested orientation
        // never matches.
        if (!isOrientationMatched(preferOrientation, getRequestedOrientation())) {
            setScreenOrientation(preferOrientation);
        } else {
            updateScreenOrientation(preferOrientation);
        }
    }

    /**
     * Maps Landscape to SCREEN_ORIENTATION_LANDSCAPE and every other value, including None, to
     * SCREEN_ORIENTATION_PORTRAIT; it always returns true, and no caller here reads the result.
     */
    private boolean setScreenOrientation(ScreenOrientation orientation) {
        CLog.info("LC:LiveClassActivity", "setScreenOrientation " + orientation);

        int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (orientation == ScreenOrientation.Landscape) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        setRequestedOrientation(requestedOrientation);
        // The orientation value is saved exactly as given, so the next initScreenOrientation
        // starts from it.
        OrientationSetting.saveOrientation(this, orientation);

        return true;
    }

    /**
     * Only the two pairs Portrait/PORTRAIT and Landscape/LANDSCAPE match; None or any other
     * requested value gives false.
     */
    private boolean isOrientationMatched(ScreenOrientation currentOrientation, int requestedOrientation) {
        return (currentOrientation == ScreenOrientation.Portrait && requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                || (currentOrientation == ScreenOrientation.Landscape && requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Swaps the per-orientation view sets, makes sure the common and app views exist, tells
     * appControl and other modules the new orientation, and reports the state.
     */
    private void updateScreenOrientation(ScreenOrientation orientation) {
        CLog.info("LC:LiveClassActivity", "updateScreenOrientation " + orientation);
        // A repeated call with the orientation already shown does nothing; because the field
        // starts as None, the first Portrait or Landscape call always gets past this check.
        if (screenOrientation == orientation) {
            return;
        }
        screenOrientation = orientation;

        // Set before any view is attached, so it already holds the new value while the views below
        // are created.
        Orientation.setCurrent(orientation);

        if (orientation == ScreenOrientation.Portrait) {
            // Passing false removes the landscape views but keeps their presenters for the next
            // rotation; on the first call those view fields are still null, and each removal is
            // skipped.
            detachLandscapeViews(false);
            attachPortraitViews();
        }
        if (orientation == ScreenOrientation.Landscape) {
            // The same rule applies in the other direction: portrait views are removed and
            // portrait presenters kept.
            detachPortraitViews(false);
            attachLandscapeViews();
        }

        // Common and app views are built only when their fields are null, so on a rotation they
        // are reused, and attachAppViews passes the new orientation to appControl.
        attachCommonViews(orientation);
        attachAppViews(orientation);

        // Posted after all view sets are attached, so subscribers react while the new layout is
        // already in place.
        RxBus.getInstance().post(new OnScreenOrientationChangedEvent(orientation));

        String state = (orientation == ScreenOrientation.Landscape
                ? "HQ_CLASS_ENTER_LANDSCAPE" : "HQ_CLASS_ENTER_PORTRAIT");
        // Example: a change to Landscape reports HQ_CLASS_ENTER_LANDSCAPE, and any other
        // orientation reports HQ_CLASS_ENTER_PORTRAIT, each time with true, 0 and an empty string.
        StateReporter.report(state, true, 0, "");
    }

    // ----------------------------------------------------------------------------------------
    // 加载/卸载视窗和presenter的处理
    // ----------------------------------------------------------------------------------------

    private TabBarView tabBarView; //tab-bar 竖版
    private DiscussView discussView; //讨论区 竖版
    private ConsultationView consultationView; // 咨询窗口 竖版
    private ControlBarView controlBarView; //控制栏 竖版
    private ToolbarView toolbarView; //工具栏 竖版
    private NoticeViewP noticeView; // 公告控制 竖版
    private CameraControlView cameraControlView; //摄像头控制
    private MicControlView micControlView; //麦克风控制 竖版
    private WhiteboardControlView whiteboardControlView; //白板控制 竖版
    private TextInputView textInputView; //文本输入弹出 竖版
    private VideoQualityPView videoQualityPView; //视频清晰度 竖版

    private ActionBarView actionBarView; //横版
    private WhiteboardControlViewL whiteboardControlViewL; //操作栏 横版
    private WhiteboardThumbView whiteboardThumbView; //缩略图 横版
    private TitleView titleView; // 标题栏 横版
    private SettingView settingView; //设置  横版
    private DanmakuView danmakuView; //弹幕  横版
    private VideoQualityLView videoQualityLView; // 视频清晰度 横版
    private GestureView gestureView; // 手势控制界面 横版

    private GoodsView goodsView; // 商品
    private CouponView couponView; //卡劵
    private AdView adView; //广告
    private RankView rankView; //排行榜
    private ShareView shareView; //分享
    private FloatActionView floatActionView; //浮动按钮操作区
    private SlideControlView slideControlView; //侧边栏开关控制
    private SlideView slideView; //侧边栏
    private FailHandleView failHandleView; //失败处理 横版/竖版
    private GuideView guideView; //引导页
    private PortraitLayoutView portraitLayoutView; //竖版布局适配
    /**
     * Answer card view; created with groupManager in attachCommonViews and kept in both
     * orientations.
     */
    private AnswerCardView answerCardView;
    private SignalView signalView; //信号强度
    private BrowserView browserView; //浏览器
    private SignInView signInView; // 签到控制界面

    private WhiteboardView whiteboardView; //教具：白板
    private WebShareView webShareView; //教具：web分享
    private DeskShareView deskShareView; //教具：桌面分享
    private PreviewView previewView; //学生预览
    private TeacherCameraView teacherCameraView; //老师视频
    private StudentCameraView studentCameraView; //学生视频
    /**
     * Course app view; registered with appControl as AppType.Course.
     */
    private CourseView courseView;

    /**
     * Creates new portrait view instances on every call, adds the fragments among them in one
     * transaction, and binds each one to its long-lived presenter.
     */
    private void attachPortraitViews() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        tabBarView = new TabBarView();
        tabBarView.setPresenter(tabBarPresenter);
        transaction.add(R.id.lc_p_fragment_tab_bar, tabBarView);
        discussView = new DiscussView();
        discussView.setPresenter(discussPresenter);
        // Glide.with(this) ties image loading in the discussion list to this activity's lifecycle.
        discussView.setGlideManager(Glide.with(this));
        transaction.add(R.id.lc_p_fragment_discuss_and_consultation, discussView);
        // Discussion and consultation share one container and both start hidden, so a view only
        // appears once some other code shows it.
        transaction.hide(discussView);
        // The existing bottom holder view from the layout is given to consultation as its popup
        // mask.
        View bottomMask = findViewById(R.id.lc_p_bottom_holder);
        consultationView = new ConsultationView();
        consultationView.setPopupMask(bottomMask);
        consultationView.setPresenter(consultationPresenter);
        consultationView.setGlideManager(Glide.with(this));
        transaction.add(R.id.lc_p_fragment_discuss_and_consultation, consultationView);
        transaction.hide(consultationView);
        controlBarView = new ControlBarView();
        controlBarView.setPresenter(controlBarPresenter);
        transaction.add(R.id.lc_p_fragment_control, controlBarView);
        toolbarView = new ToolbarView();
        toolbarView.setPresenter(toolbarPresenter);
        transaction.add(R.id.lc_p_fragment_toolbar, toolbarView);
        // The notice, mic control, whiteboard control, text input and video quality views are
        // built from the context and are not fragments, so they are never added to the
        // transaction.
        noticeView = new NoticeViewP(this, groupManager);
        noticeView.setPresenter(noticePresenter);

        micControlView = new MicControlView(this, groupManager);
        micControlView.setPresenter(micControlPresenter);
        whiteboardControlView = new WhiteboardControlView(this, groupManager);
        whiteboardControlView.setPresenter(whiteboardControlPresenter);
        textInputView = new TextInputView(this);
        textInputView.setPresenter(textInputPresenter);
        videoQualityPView = new VideoQualityPView(this);
        videoQualityPView.setPresenter(videoQualityPPresenter);

        // commitAllowingStateLoss does not throw when the activity's state has already been saved,
        // so an orientation change that arrives late still attaches the views.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Mirrors attachPortraitViews for landscape: fragments are added in one transaction, while the
     * setting, video quality and gesture views are built from the context and not added to it.
     */
    private void attachLandscapeViews() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        actionBarView = new ActionBarView();
        actionBarView.setPresenter(actionBarPresenter);
        transaction.add(R.id.lc_liveclass_landscape_action_bar, actionBarView);
        whiteboardControlViewL = new WhiteboardControlViewL();
        whiteboardControlViewL.setPresenter(whiteboardControlPresenterL);
        transaction.add(R.id.lc_liveclass_landscape_whiteboard_bar, whiteboardControlViewL);
        whiteboardThumbView = new WhiteboardThumbView();
        whiteboardThumbView.setPresenter(whiteboardThumbPresenter);
        // The thumbnail view and the title view go into the same top container, thumbnail first
        // and title second.
        transaction.add(R.id.lc_liveclass_landscape_top, whiteboardThumbView);
        titleView = new TitleView();
        titleView.setPresenter(titlePresenter);
        transaction.add(R.id.lc_liveclass_landscape_top, titleView);
        settingView = new SettingView(this);
        settingView.setPresenter(settingPresenter);
        danmakuView = new DanmakuView();
        danmakuView.setPresenter(danmakuPresenter);
        transaction.add(R.id.lc_fragment_danmaku, danmakuView);
        videoQualityLView = new VideoQualityLView(this);
        videoQualityLView.setPresenter(videoQualityLPresenter);
        gestureView = new GestureView(this);
        // This is the same presenter that onTouchEvent forwards unconsumed touches to.
        gestureView.setPresenter(gesturePresenter);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Views are always removed and their fields nulled; presenters are destroyed and nulled only
     * when the class is closing, so on a rotation they survive for the next attach.
     */
    private void detachLandscapeViews(boolean isLiveClassClosing) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        removeView(actionBarView, transaction);
        actionBarView = null;
        if (isLiveClassClosing) {
            releasePresenter(actionBarPresenter);
            actionBarPresenter = null;
        }
        removeView(whiteboardControlViewL, transaction);
        whiteboardControlViewL = null;
        if (isLiveClassClosing) {
            releasePresenter(whiteboardControlPresenterL);
            whiteboardControlPresenterL = null;
        }
        removeView(whiteboardThumbView, transaction);
        whiteboardThumbView = null;
        if (isLiveClassClosing) {
            releasePresenter(whiteboardThumbPresenter);
            whiteboardThumbPresenter = null;
        }
        removeView(titleView, transaction);
        titleView = null;
        if (isLiveClassClosing) {
            releasePresenter(titlePresenter);
            titlePresenter = null;
        }
        removeView(settingView, transaction);
        settingView = null;
        if (isLiveClassClosing) {
            releasePresenter(settingPresenter);
            settingPresenter = null;
        }
        removeView(danmakuView, transaction);
        danmakuView = null;
        if (isLiveClassClosing) {
            releasePresenter(danmakuPresenter);
            danmakuPresenter = null;
        }
        removeView(videoQualityLView, transaction);
        videoQualityLView = null;
        if (isLiveClassClosing) {
            releasePresenter(videoQualityLPresenter);
            videoQualityLPresenter = null;
        }
        removeView(gestureView, transaction);
        gestureView = null;
        if (isLiveClassClosing) {
            releasePresenter(gesturePresenter);
            gesturePresenter = null;
        }
        // Commit failures are printed and swallowed so that releaseResources can continue with the
        // remaining detach steps and liveClass.uninit.
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as detachLandscapeViews: views always go, presenters go only when the class is
     * closing.
     */
    private void detachPortraitViews(boolean isLiveClassClosing) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        removeView(tabBarView, transaction);
        tabBarView = null;
        if (isLiveClassClosing) {
            releasePresenter(tabBarPresenter);
            tabBarPresenter = null;
        }
        removeView(discussView, transaction);
        discussView = null;
        if (isLiveClassClosing) {
            releasePresenter(discussPresenter);
            discussPresenter = null;
        }
        // On a rotation the open conversation is closed before its view is removed; the presenter
        // is not null here because presenters are nulled only on the closing path, after which
        // orientation handling stops.
        if (!isLiveClassClosing) {
            consultationPresenter.closeConversation();
        }
        removeView(consultationView, transaction);
        consultationView = null;
        if (isLiveClassClosing) {
            releasePresenter(consultationPresenter);
            consultationPresenter = null;
        }
        removeView(controlBarView, transaction);
        controlBarView = null;
        if (isLiveClassClosing) {
            releasePresenter(controlBarPresenter);
            controlBarPresenter = null;
        }
        removeView(toolbarView, transaction);
        toolbarView = null;
        if (isLiveClassClosing) {
            releasePresenter(toolbarPresenter);
            toolbarPresenter = null;
        }
        removeView(noticeView, transaction);
        noticeView = null;
        if (isLiveClassClosing) {
            releasePresenter(noticePresenter);
            noticePresenter = null;
        }

        removeView(micControlView, transaction);
        micControlView = null;
        if (isLiveClassClosing) {
            releasePresenter(micControlPresenter);
            micControlPresenter = null;
        }
        removeView(whiteboardControlView, transaction);
        whiteboardControlView = null;
        if (isLiveClassClosing) {
            releasePresenter(whiteboardControlPresenter);
            whiteboardControlPresenter = null;
        }
        removeView(textInputView, transaction);
        textInputView = null;
        if (isLiveClassClosing) {
            releasePresenter(textInputPresenter);
            textInputPresenter = null;
        }
        removeView(videoQualityPView, transaction);
        videoQualityPView = null;
        if (isLiveClassClosing) {
            releasePresenter(videoQualityPPresenter);
            videoQualityPPresenter = null;
        }
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each common view is built only when its field is null, so the first orientation update
     * creates them and later rotations reuse the same instances.
     */
    private void attachCommonViews(ScreenOrientation screenOrientation) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        if (goodsView == null) {
            goodsView = new GoodsView(this, groupManager);
            goodsView.setPresenter(goodsPresenter);
        }
        if (couponView == null) {
            couponView = new CouponView(this, groupManager);
            couponView.setPresenter(couponPresenter);
        }
        if (adView == null) {
            adView = new AdView(this, groupManager);
            adView.setPresenter(adPresenter);
        }
        if (rankView == null) {
            rankView = new RankView(this, groupManager);
            rankView.setPresenter(rankPresenter);
        }
        if (shareView == null) {
            shareView = new ShareView(this, groupManager);
            shareView.setPresenter(sharePresenter);
        }
        if (floatActionView == null) {
            View vGoodsFloatBtn = findViewById(R.id.lc_p_btn_goods);
            View vCouponFloatBtn = findViewById(R.id.lc_p_btn_coupon);
            TextView tvAddedGoodsHint = findViewById(R.id.lc_goods_add_one);
            View vRankBtn = findViewById(R.id.lc_p_btn_rank);
            // The float action view wraps buttons that already exist in the activity layout, and
            // it is constructed with Portrait regardless of the current orientation.
            floatActionView = new FloatActionView(ScreenOrientation.Portrait,
                    vGoodsFloatBtn, vCouponFloatBtn, tvAddedGoodsHint, vRankBtn);
            floatActionView.setPresenter(floatActionPresenter);
        }
        if (slideControlView == null) {
            View vSlideControlBtn = findViewById(R.id.lc_btn_show_side);
            slideControlView = new SlideControlView(vSlideControlBtn);
            slideControlView.setPresenter(slideControlPresenter);
        }
        // The side panel is the only common view that is a fragment, so it is the only one added
        // to this transaction.
        if (slideView == null) {
            slideView = new SlideView();
            slideView.setPresenter(slidePresenter);
            transaction.add(R.id.lc_l_side_fragment, slideView);
        }
        // The camera control view is created here rather than with the portrait set, so it
        // survives rotations and is released only in detachCommonViews.
        if (cameraControlView == null) {
            cameraControlView = new CameraControlView(this, groupManager);
            cameraControlView.setPresenter(cameraControlPresenter);
        }
        if (failHandleView == null) {
            failHandleView = new FailHandleView(this);
            failHandleView.setPresenter(failHandlePresenter);
        }
        if (guideView == null) {
            guideView = new GuideView(this, groupManager);
            guideView.setPresenter(guidePresenter);
        }
        // Wraps two existing layout views, the center divider and the bottom background, instead
        // of inflating new ones.
        if (portraitLayoutView == null) {
            View centerDiverView = findViewById(R.id.lc_p_center_video_diver);
            View bottomBgView = findViewById(R.id.lc_p_bottom_bg);
            portraitLayoutView = new PortraitLayoutView(centerDiverView, bottomBgView);
            portraitLayoutView.setPresenter(portraitLayoutPresenter);
        }
        if (answerCardView == null) {
            answerCardView = new AnswerCardView(this, groupManager);
            answerCardView.setPresenter(answerCardPresenter);
        }
        if (signalView == null) {
            signalView = new SignalView(this);
            signalView.setPresenter(signalPresenter);
        }
        if (browserView == null) {
            browserView = new BrowserView(this);
            browserView.setPresenter(browserPresenter);
        }
        if (signInView == null) {
            signInView = new SignInView(this, groupManager);
            signInView.setPresenter(signInPresenter);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Called only from releaseResources; unlike the per-orientation detach methods, it destroys
     * every common view together with its presenter.
     */
    private void detachCommonViews() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        removeView(goodsView, transaction);
        goodsView = null;
        releasePresenter(goodsPresenter);
        goodsPresenter = null;
        removeView(couponView, transaction);
        couponView = null;
        releasePresenter(couponPresenter);
        couponPresenter = null;
        removeView(adView, transaction);
        adView = null;
        releasePresenter(adPresenter);
        adPresenter = null;
        removeView(rankView, transaction);
        rankView = null;
        releasePresenter(rankPresenter);
        rankPresenter = null;
        removeView(shareView, transaction);
        shareView = null;
        releasePresenter(sharePresenter);
        sharePresenter = null;
        removeView(floatActionView, transaction);
        floatActionView = null;
        releasePresenter(floatActionPresenter);
        floatActionPresenter = null;
        removeView(slideControlView, transaction);
        slideControlView = null;
        releasePresenter(slideControlPresenter);
        slideControlPresenter = null;
        removeView(slideView, transaction);
        slideView = null;
        releasePresenter(slidePresenter);
        slidePresenter = null;
        removeView(cameraControlView, transaction);
        cameraControlView = null;
        releasePresenter(cameraControlPresenter);
        cameraControlPresenter = null;
        removeView(failHandleView, transaction);
        failHandleView = null;
        releasePresenter(failHandlePresenter);
        failHandlePresenter = null;
        removeView(guideView, transaction);
        guideView = null;
        releasePresenter(guidePresenter);
        guidePresenter = null;
        removeView(portraitLayoutView, transaction);
        portraitLayoutView = null;
        releasePresenter(portraitLayoutPresenter);
        portraitLayoutPresenter = null;
        removeView(answerCardView, transaction);
        answerCardView = null;
        releasePresenter(answerCardPresenter);
        answerCardPresenter = null;
        removeView(signalView, transaction);
        signalView = null;
        releasePresenter(signalPresenter);
        signalPresenter = null;
        removeView(browserView, transaction);
        browserView = null;
        releasePresenter(browserPresenter);
        browserPresenter = null;
        removeView(signInView, transaction);
        signInView = null;
        releasePresenter(signInPresenter);
        signInPresenter = null;

        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * App views are plain views added to lc_liveclass_apps and registered with appControl under
     * AppType values: the whiteboard, web share and desk share as Other, the preview and student
     * camera as Student, the teacher camera as Teacher, and the course view as Course.
     */
    private void attachAppViews(ScreenOrientation screenOrientation) {
        ViewGroup vAppLayout = findViewById(R.id.lc_liveclass_apps);

        if (whiteboardView == null) {
            whiteboardView = new WhiteboardView(this);
            whiteboardView.setPresenter(whiteboardPresenter);
            // Only the whiteboard gets explicit MATCH_PARENT sizes; the other app views use the
            // container's default layout parameters from addView(View).
            vAppLayout.addView(whiteboardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            appControl.addApp(AppType.Other, whiteboardView);
        }

        if (webShareView == null) {
            webShareView = new WebShareView(this);
            webShareView.setPresenter(webSharePresenter);
            vAppLayout.addView(webShareView);
            appControl.addApp(AppType.Other, webShareView);
        }

        if (deskShareView == null) {
            deskShareView = new DeskShareView(this);
            deskShareView.setPresenter(deskSharePresenter);
            vAppLayout.addView(deskShareView);
            appControl.addApp(AppType.Other, deskShareView);
        }

        if (previewView == null) {
            previewView = new PreviewView(this);
            previewView.setPresenter(previewPresenter);
            vAppLayout.addView(previewView);
            appControl.addApp(AppType.Student, previewView);
        }

        if (teacherCameraView == null) {
            teacherCameraView = new TeacherCameraView(this);
            teacherCameraView.setAppType(AppType.Teacher);
            teacherCameraView.setPresenter(teacherCameraPresenter);
            vAppLayout.addView(teacherCameraView);
            appControl.addApp(AppType.Teacher, teacherCameraView);
        }

        if (studentCameraView == null) {
            studentCameraView = new StudentCameraView(this);
            studentCameraView.setAppType(AppType.Student);
            studentCameraView.setPresenter(studentCameraPresenter);
            vAppLayout.addView(studentCameraView);
            appControl.addApp(AppType.Student, studentCameraView);
        }

        if (courseView == null) {
            courseView = new CourseView(this);
            courseView.setPresenter(coursePresenter);
            vAppLayout.addView(courseView);
            appControl.addApp(AppType.Course, courseView);
        }

        // Runs on every orientation update, including rotations where no app view was created, so
        // appControl always learns the current orientation.
        appControl.onScreenOrientationChanged(screenOrientation);
    }

    /**
     * None of the app views is added as a fragment, so removeView only calls destroy on each one;
     * appControl is cleared after every view and presenter has been destroyed.
     */
    private void detachAppViews() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        removeView(whiteboardView, transaction);
        whiteboardView = null;
        releasePresenter(whiteboardPresenter);
        whiteboardPresenter = null;
        removeView(webShareView, transaction);
        webShareView = null;
        releasePresenter(webSharePresenter);
        webSharePresenter = null;
        removeView(deskShareView, transaction);
        deskShareView = null;
        releasePresenter(deskSharePresenter);
        deskSharePresenter = null;
        removeView(previewView, transaction);
        previewView = null;
        releasePresenter(previewPresenter);
        previewPresenter = null;
        removeView(teacherCameraView, transaction);
        teacherCameraView = null;
        releasePresenter(teacherCameraPresenter);
        teacherCameraPresenter = null;
        removeView(studentCameraView, transaction);
        studentCameraView = null;
        releasePresenter(studentCameraPresenter);
        studentCameraPresenter = null;
        removeView(courseView, transaction);
        courseView = null;
        releasePresenter(coursePresenter);
        coursePresenter = null;

        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        appControl.clear();
    }

    /**
     * Fragments are removed through the caller's transaction, and destroy is called on every view
     * right away, before that transaction is committed; the result is true when a view was given
     * and false for null.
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
        }
        return false;
    }

    /**
     * Null-safe, because a presenter may already have been released and nulled by an earlier
     * detach.
     */
    private boolean releasePresenter(IPresenter presenter) {
        if (presenter != null) {
            presenter.destroy();
            return true;
        }
        return false;
    }

    // ----------------------------------------------------------------------------------------
    //  退出APP
    // ----------------------------------------------------------------------------------------

    private void showQuitDialog() {
        // Same dialog for the back button and ConfirmQuitClassEvent; only the positive button
        // leaves the class, and since the dialog is cancelable, back just dismisses it.
        new CommonDialogView.Builder(new Dialog(this, R.style.lc_dialog_fullscreen_dim))
                .setLayout(R.layout.lc_dlg_common_5)
                .setMessage("您是否要退出课堂？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CLog.info("LC:LiveClassActivity", "did confirm quit class");
                        exitClass();
                    }
                })
                .setCancelable(true)
                .show();
    }

    /**
     * Releasing before finish() sets isClosing first, so the pause, stop and destroy callbacks
     * that follow skip their events and teardown.
     */
    private void exitClass() {
        releaseResources();
        finish();
    }

    /**
     * Tears everything down once: it unregisters the payment handler, clears thumbnails and
     * groupManager, detaches all four view sets while destroying their presenters, and finally
     * uninitializes liveClass after nothing that uses its services remains.
     */
    private void releaseResources() {
        if (isClosing) {
            return;
        }
        // Set before any teardown step, so a second call from onDestroy, onNewIntent or an RxBus
        // handler returns immediately.
        isClosing = true;

        PayResultBroadcastHandler.unregister(this);

        // Must come before detachLandscapeViews, which nulls this field; in portrait the field is
        // null and the step is skipped.
        if (whiteboardThumbView != null) {
            whiteboardThumbView.clearThumbs();
        }

        groupManager.clear();

        // Passing true makes both per-orientation detaches destroy their presenters as well as
        // their views.
        detachPortraitViews(true);
        detachLandscapeViews(true);
        detachCommonViews();
        detachAppViews();

        // Runs last, after every presenter holding services or components from liveClass has been
        // destroyed.
        liveClass.uninit();
    }

    // ----------------------------------------------------------------------------------------
    // 环境接口
    // ----------------------------------------------------------------------------------------

    public final int goWechatPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String packageValue, String sign) {
        // With no live plugin, a toast is shown and -1 is returned; otherwise the payment fields
        // go to the plugin and its result code is logged and returned unchanged.
        ILivePlugin livePlugin = liveClass.getLivePlugin();
        if (livePlugin == null) {
            Toast.makeText(this, "找不到 LivePlugin", Toast.LENGTH_SHORT).show();
            return -1;
        }

        // The caller's seven fields are passed in order, followed by a fixed string constant.
        WxPayInfo payInfo = new WxPayInfo(
                appId,
                partnerId,
                prepayId,
                nonceStr,
                timeStamp,
                packageValue,
                sign,
                "from_live_class_sdk"
        );
        int result = livePlugin.payByWeChat(this, payInfo);

        CLog.info("LC:LiveClassActivity", "goWechatPay result: " + result);
        return result;
    }

    public final int goAlipay(String orderInfo) {
        ILivePlugin livePlugin = liveClass.getLivePlugin();
        // Same no-plugin handling as goWechatPay: a toast and -1; otherwise the plugin's result is
        // logged and returned.
        if (livePlugin == null) {
            Toast.makeText(this, "找不到 LivePlugin", Toast.LENGTH_SHORT).show();
            return -1;
        }
        int result = livePlugin.joinRoom(this, orderInfo);
        CLog.info("LC:LiveClassActivity", "goAlipay result: " + result);
        return result;
    }

    /**
     * Fills in the app id and, when missing, a thumbnail before handing the share to the plugin;
     * it is reached from WxShareEvent through bindRxEvents.
     */
    public final int goWechatShare(WxShareInfo info) {
        ILivePlugin livePlugin = liveClass.getLivePlugin();
        if (livePlugin == null) {
            Toast.makeText(this, "找不到 LivePlugin", Toast.LENGTH_SHORT).show();
            return -1;
        }
        // The app id is overwritten from the launcher on every call, whatever the caller set.
        info.setAppId(liveClass.getLauncher().getWechatAppId());
        // A thumbnail is added only when the share info has no thumb data; an existing one is
        // kept.
        if (info.getThumbData() == null) {
            // 如果是分享小程序，则默认图片放在raw目录中
            if (info.getMedia().getType() == WxShareMedia.Type.MiniProgram) {
                // For a mini program share, the default thumbnail is the bitmap decoded from raw
                // resource lc_class_share.
                Bitmap bitmap = FileUtils.decodeRawBitmap(this,  R.raw.lc_class_share);
                info.setThumb(bitmap);
            } else {
                // 否则默认分享app的logo
                Bitmap bitmap = PackageUtils.getAppIcon(this, liveClass.getLauncher().getAppId());
                info.setThumb(bitmap);
            }
        }
        int result = livePlugin.shareToWeChat(this, info);
        CLog.info("LC:LiveClassActivity", "goWechatShare result: " + result);
        return result;
    }

    /**
     * Unlike the payment and share methods, this returns -1 without a toast when there is no
     * plugin.
     */
    public final int openCourseCenter() {
        ILivePlugin livePlugin = liveClass.getLivePlugin();
        if (livePlugin == null) {
            return -1;
        }
        int result = livePlugin.init(this);
        CLog.info("LC:LiveClassActivity", "onOpenCourseCenter result: " + result);
        return result;
    }

    /**
     * These three getters each read one id from the launcher on every call; the activity caches
     * none of them.
     */
    public final long getClassId() {
        return liveClass.getLauncher().getLessonId();
    }

    public final long getCourseId() {
        return liveClass.getLauncher().getSid();
    }

    public final long getLiveUserId() {
        return liveClass.getLauncher().getSubSid();
    }
}
