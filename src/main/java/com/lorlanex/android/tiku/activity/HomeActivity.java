/*
 * Hosts the app's home screen: four fragment pages in a pager that cannot be swiped and is driven
 * by a bottom tab bar, plus the pop-ups that appear on launch. onCreate loads the selected
 * question boxes from preferences, builds the fragments and the pager, then starts the
 * unread-message flow. A local broadcast feeds the Mine page's count, and a message-list request
 * leads to either an announcement dialog or the once-a-day banner. Any QR or paper jump saved in
 * preferences is consumed. On first run a guide overlay, retried until the home fragment has laid
 * out, must be dismissed before the daily banner and the free live-course check run; on later runs
 * the live-course check starts straight from onCreate. EventBus messages and the course manager's
 * result reload the box list and push it to the fragments, and exiting needs two back presses
 * within two seconds.
 */
package com.lorlanex.android.tiku.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.msgcenter.HQMessage;
import com.velrono.data.server.msgcenter.MessageListRes;
import com.velrono.data.server.msgcenter.UnReadMsgRes;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;
import com.zaltenex.whiteboard.DisplayUtils;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.common.ui.BottomTabBar.BadgeBottomTabIndicator;
import com.lorlanex.android.tiku.common.ui.BottomTabBar.BottomTabFragmentPagerAdapter;
import com.lorlanex.android.tiku.common.ui.BottomTabBar.BottomTabIndicator;
import com.lorlanex.android.tiku.common.ui.IndexViewPager;
import com.lorlanex.android.tiku.common.ui.customradio.RadioBadgeView;
import com.lorlanex.android.tiku.data.response.FreeOnLiveCourseResponse;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.frg.CourseTabsFragment;
import com.lorlanex.android.tiku.frg.MineFragment;
import com.lorlanex.android.tiku.frg.QuestionAllReportFragment;
import com.lorlanex.android.tiku.model.Banner;
import com.android.tiku.architect.model.SplashBanner;
import com.lorlanex.android.tiku.msgcenter.MessageDetailActivity;
import com.lorlanex.android.tiku.net.download.UpgradePolicy;
import com.lorlanex.android.tiku.presenter.HomeActivityPresenter;
import com.lorlanex.android.tiku.service.MyIntentService;
import com.lorlanex.android.tiku.storage.PermissionStorage;
import com.android.tiku.architect.storage.bean.Permission;
import com.android.tiku.architect.storage.bean.PermissionTwo;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.storage.sp.PrefStore;
import com.android.tiku.architect.frg.HomeFragment;
import com.android.tiku.architect.frg.LiveFragment;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.AppRedirecter;
import com.lorlanex.android.tiku.utils.DeviceInfo;
import com.android.tiku.architect.utils.DpUtils;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.utils.Utils;
import com.lorlanex.android.tiku.utils.helper.QrScanHelper;
import com.lorlanex.android.tiku.widgets.BannerDialog;
import com.lorlanex.android.tiku.widgets.CourseApplyDialog;
import com.android.tiku.architect.ui.GuidePedometer;
import com.android.tiku.architect.ui.GuideWindow;
import com.lorlanex.android.tiku.widgets.OnLiveTipsDialog;
import com.lorlanex.android.tiku.widgets.PraiseTipPopupWindow;
import com.lorlanex.android.tiku.widgets.RoundedCornersTransformation;
import com.lorlanex.android.tiku.workers.CheckKickoffWorker;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description 主页面
 */
public class HomeActivity extends BaseActivity
    implements HomeFragment.OnHomeFragmentListener, LiveFragment.OnLiveFragmentListener {
    //Fragment
    private HomeFragment homeFragment;
    /**
     * Together with homeFragment above, these page fragments are created once in initFragments and
     * handed out by position by the pager adapter; other methods call into them directly, so they
     * are non-null only after initData has run.
     */
    private CourseTabsFragment courseTabsFragment;
    private QuestionAllReportFragment reportFragment;
    private MineFragment mineFragment;

    private View rootView;

    //升级处理类
    private UpgradePolicy upgradePolicy;

    /**
     * Boxes chosen for the current category. loadQuestionBoxes rebuilds this list, leaving it
     * empty rather than null when no category is stored; updateQuestionBoxes replaces it outright.
     * The same list reference is handed to the home and course fragments.
     */
    private List<QuestionBox> questionBoxes;
    private BadgeBottomTabIndicator bottomTabIndicator;
    private IndexViewPager viewPager;
    /**
     * Kept as a field so the click listener can dismiss the instance that showCourseApplyDialog
     * last created.
     */
    private CourseApplyDialog courseApplyDialog;
    /**
     * Badge on the tab at index 1, taken from the indicator in initViewPager; clearLiveBadge and
     * showLiveBadge dereference it, so they must only run after initViewPager.
     */
    private RadioBadgeView liveTabBadge;

    /**
     * Loads free live courses and reports back through eventCallback; created in onCreate before
     * anything can trigger a load.
     */
    private HomeActivityPresenter presenter;
    /**
     * Guards checkPraiseTiming so that it runs on the first window focus change of this instance
     * only.
     */
    private boolean hasShownFocusTips;

    /*构造方法*/
    public static void startHome(Context context) {
        // Routes through the URI router to the /home path in a new task; no tab extra is set.
        new DefaultUriRequest(context, "/home").setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
    }

    /**
     * Adds the tab index as extra_tab; handleIntentTab reads that extra only when
     * extra_switch_course_tab is true, which this builder does not set.
     */
    public static void startHomeWithTab(Context context, int tab) {
        new DefaultUriRequest(context, "/home").putExtra("extra_tab", tab)
            .setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .start();
    }

    /**
     * Explicit intent instead of the router, with FLAG_ACTIVITY_NEW_TASK so it can be started from
     * a context that is not an activity.
     */
    public static void startHomeNewTask(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Sets the switch flag and tab 1; when a caller passes false, handleIntentTab ignores the tab.
     * FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance in the task; how that
     * instance then gets the intent depends on its launch mode, and onNewIntent covers the case
     * where it is reused.
     */
    public static void startHomeSwitchCourseTab(Context context,
        boolean switchCourseTab) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("extra_switch_course_tab", switchCourseTab);
        intent.putExtra("extra_tab", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    //------回调------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home_3_0);
        bottomTabIndicator = (BadgeBottomTabIndicator) findViewById(R.id.home_bottom_bar);
        viewPager = (IndexViewPager) findViewById(R.id.home_view_pager);
        rootView = findViewById(R.id.rlyt_home_root);

        // The callback is attached right after the presenter is created, before any load could
        // deliver a result.
        presenter = new HomeActivityPresenter();
        presenter.setEventCallback(eventCallback);
        // Runs before initData, so a user with no category or no chosen boxes is sent to the
        // course manager while this activity still builds its pages underneath.
        redirectToCourseManagerIfNeeded();
        // initData must come before pending-jump handling and handleIntentTab, which use the
        // fragments and the pager it creates.
        initData();

        //收到未读消息数更新
        registerUnreadReceiver();
        // Asks the service for the unread count; the answer arrives as the local broadcast
        // registered just above, so registration has to come first.
        startMessageService();
        //获取消息列表
        subscribeUnreadMessages();

        //注册eventBus
        EventBus.getDefault().register(this);
        //处理跳转业务
        if (!handlePendingQrScan() && !handlePendingPaperBrief()) {
            // Pending jumps are tried in priority order with short-circuiting. The paper brief is
            // tried only when no QR solution was pending, and the knowledge QR only when neither
            // was. A handler that is skipped keeps its stored value until a later call, such as
            // the next onNewIntent.
            handlePendingKnowledgeQr();
        }
        // Runs after initFragments, so courseTabsFragment exists when tab 1 is requested.
        handleIntentTab(getIntent());
        // The user-state check is started only for a logged-in user, with the user id, device id
        // and security info.
        if (UserHelper.isLogined(this)) {
            MyIntentService.startCheckUserState(this, UserHelper.getUserId(), DeviceInfo.getInstance(this).devId,
                UserHelper.getUserSecInfo());
        }
        // 延迟展示课程申请
        if (TenThousandSimExamActivity.needShowApplyDialog) {
            // The static flag is cleared before posting, so the apply dialog is scheduled once,
            // 3000 ms after creation; showCourseApplyDialog still checks applyGoodsId and
            // isFinishing when it runs.
            TenThousandSimExamActivity.needShowApplyDialog = false;
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCourseApplyDialog();
                }
            }, 3000);
        }

        // On first run the guide is shown, and its dismiss listener later starts the live-course
        // check and the daily banner; otherwise the live-course check starts right away.
        if (!PrefStore.getInstance().isGuideShown()) {
            // 显示引导页
            showGuideWhenReady();
        } else {
            presenter.loadFreeOnLiveCourses(this, compositeSubscription);
        }
        MyIntentService.startWorker(this);
    }

    /**
     * Initialized as a field, so it already exists when onCreate hands it to the presenter; each
     * loaded response goes to showFreeLiveTips, which acts only on a status of 0 with non-null
     * data.
     */
    private HomeActivityPresenter.EventCallback eventCallback = new HomeActivityPresenter.EventCallback() {
        @Override
        public void onFreeOnLiveCourseLoaded(FreeOnLiveCourseResponse response) {
            showFreeLiveTips(response);
        }
    };

    /**
     * 获取消息
     */
    private void subscribeUnreadMessages() {
        // The request runs on the IO scheduler and delivers on the main thread, because
        // handleUnreadMessages builds dialogs.
        Observable<MessageListRes> observable = DataApiFactory.getInstance()
            .getMessageCenterApi()
            .getMessageList(UserHelper.getUserId(), UserHelper.getAuthorization());
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<MessageListRes>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // 如果消息请求失败，展示一言或者每日一次公告
                    List<HQMessage> res = null;
                    // A failed request is treated like an empty list, so the daily banner path
                    // still runs.
                    handleUnreadMessages(res);
                }

                @Override
                public void onNext(MessageListRes res) {
                    handleMessageList(res);
                }

                // A null response body is handled the same way as a failed request.
                public void handleMessageList(MessageListRes res) {
                    if (res != null) {
                        List<HQMessage> dataBeans = res.data;
                        handleUnreadMessages(dataBeans);
                    } else {
                        // 如果消息请求失败，展示一言或者每日一次公告
                        List<HQMessage> dataBeans = null;
                        handleUnreadMessages(dataBeans);
                    }
                }
            });
    }

    private void startMessageService() {
        MyIntentService.startCheckUnreadMsg(this);
    }

    /**
     * Listens for the unread-count action sent through LocalBroadcastManager. A total above zero
     * is shown on the Mine page; a missing payload or a total of zero or less hides the count.
     * Nothing happens while mineFragment is null.
     */
    private BroadcastReceiver unreadMsgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("hqwx.service.action.CHECK_UNREAD_MSG".equals(intent.getAction())) {
                UnReadMsgRes.DataBean dataBeans = (UnReadMsgRes.DataBean) intent
                    .getSerializableExtra("extra_unread_data");
                if (mineFragment != null) {
                    if (dataBeans != null && dataBeans.total > 0) {
                        mineFragment.showAnnounceCount(dataBeans.total);
                    } else {
                        mineFragment.hideAnnounceCount();
                    }
                }
            }
        }
    };

    private void registerUnreadReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("hqwx.service.action.CHECK_UNREAD_MSG");
        if (unreadMsgReceiver != null) {
            LocalBroadcastManager.getInstance(this).registerReceiver(unreadMsgReceiver, filter);
        }
    }

    /**
     * Unlike onCreate, all three pending-jump handlers run here without short-circuiting, so
     * several pending jumps are all launched in this order and all cleared.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Course selection is checked again on each new intent, not only at creation.
        redirectToCourseManagerIfNeeded();
        handleIntentTab(intent);

        handlePendingQrScan();
        handlePendingPaperBrief();
        handlePendingKnowledgeQr();
    }

    /**
     * Switches pages only when extra_switch_course_tab is true. The tab defaults to 1, and
     * negative values are ignored. For tab 1 the course fragment is also told to select its own
     * tab 1; for example, startHomeSwitchCourseTab(ctx, true) lands on page 1 with the inner tab 1
     * selected.
     */
    private void handleIntentTab(Intent intent) {
        boolean switchCourseTab = intent.getBooleanExtra("extra_switch_course_tab", false);
        if (switchCourseTab) {
            int tab = intent.getIntExtra("extra_tab", 1);
            if (tab >= 0) {
                viewPager.setCurrentItem(tab);
                if (tab == 1 && courseTabsFragment != null) {
                    courseTabsFragment.selectTab(1);
                }
            }
        }
    }

    private void redirectToCourseManagerIfNeeded() {
        boolean needsToChooseCourse = needsCourseSelection(this);
        if (needsToChooseCourse) {
            ActUtils.toCourseMangerAct(this, true, true, true);
        }
    }

    /**
     * Undoes the registrations from onCreate: the local receiver, the EventBus subscription and
     * the work cancelled through CheckKickoffWorker. The upgrade policy is released only when it
     * is non-null.
     */
    @Override
    protected void onDestroy() {
        if (upgradePolicy != null) {
            upgradePolicy.release();
        }
        if (unreadMsgReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(unreadMsgReceiver);
        }
        // Pairs with the register call in onCreate; if this were left out, CommonMessage events
        // would keep reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        CheckKickoffWorker.cancel(this);
        super.onDestroy();
    }

    //关闭软件的逻辑
    private long lastBackPressTime = 0;

    /**
     * The first back press only shows a toast and records the time; a second press within 2000 ms
     * finishes the activity and exits the app. Example: presses at t and t+1500 ms exit; presses
     * at t and t+2500 ms show the toast again and restart the window from t+2500. Returning true
     * consumes the key, so the default back handling never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                ToastUtils.show(HomeActivity.this, "再按一次退出应用", 0);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                TikuApp.getInstance().exitApp();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // hasFocus is not checked, so the first focus change of either kind triggers the
        // praise-timing check, once per instance.
        if (!hasShownFocusTips) {
            checkPraiseTiming();
            hasShownFocusTips = true;
        }
    }

    //-----用户反馈设置(支持与反馈)------

    /**
     * 展示好评弹窗
     */
    private void showPraiseDialog() {
        // Three outcomes: yes stores praise state 5 and opens this package's store listing; no
        // records an analytics event and opens feedback; close only dismisses.
        PraiseTipPopupWindow popup = new PraiseTipPopupWindow(this);
        popup.setPraiseListener(new PraiseTipPopupWindow.PraiseListener() {
            @Override
            public void onYesClick(View v) {
                popup.dismiss();
                // The praise state is written before the market link is tried, so it is stored
                // even when no app can open that link.
                EduPrefStore.getInstance().setPraiseState((Context) HomeActivity.this, (Integer) 5);

                try {
                    MobclickAgent.onEvent(HomeActivity.this, "good_reputation");
                    HiidoUtil.onEvent(HomeActivity.this, "good_reputation");
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(goToMarket);
                } catch (Exception e) {
                    ToastUtils.showShort(getApplicationContext(), "您还未安装任何应用市场");
                    LogUtils.e(this, "feedback error", e);
                }
            }

            @Override
            public void onNoClick(View v) {
                popup.dismiss();
                // 收集用户: 点击反馈的次数
                MobclickAgent.onEvent(HomeActivity.this, "feedback");
                HiidoUtil.onEvent(HomeActivity.this, "feedback");

                ActUtils.toFeedBackAct(HomeActivity.this, false);
            }

            @Override
            public void onCloseClick(View v) {
                popup.dismiss();
            }
        });
        popup.show();
    }

    /**
     * 弹窗提示时机
     */
    private void checkPraiseTiming() {
        // Tracks a run of near-daily opens with two stored times: lastOpenTime, the most recent
        // open, and contBeginTime, the start of the current run. A gap of 25 hours or more since
        // the last open restarts the run. A run lasting at least (hiddenPeriodicity - 1) days
        // shows the praise dialog and restarts the run. Example with hiddenPeriodicity 3: a run
        // begins Monday 09:00 with opens every day; on Wednesday 09:00 the run is 48 h long, which
        // meets (3-1)*24 h, so the dialog shows and the run restarts from Wednesday.
        Long lastOpenTime = EduPrefStore.getInstance().getLastOpenTime((Context) this);
        Long contBeginTime = EduPrefStore.getInstance().getContBeginTime((Context) this);
        long currentTime = System.currentTimeMillis();
        Integer hiddenPeriodicity = EduPrefStore.getInstance().getHiddenPeriodicity(this);

        LogUtils.i(this, String.format(
                "lastOpenTime=%s, contBeginTime=%s, curr=%s, hiddenPeriodicity=%s",
                DateUtils.formatDateTime(this, lastOpenTime, DateUtils.FORMAT_NUMERIC_DATE),
                DateUtils.formatDateTime(this, contBeginTime, DateUtils.FORMAT_NUMERIC_DATE),
                DateUtils.formatDateTime(this, currentTime, DateUtils.FORMAT_NUMERIC_DATE),
                hiddenPeriodicity));

        // 时间重置三个时间点, 继续等待弹窗
        if (lastOpenTime == 0L || contBeginTime == 0L || currentTime < contBeginTime
            || currentTime < lastOpenTime) {
            // Zero timestamps mean no earlier record, and a current time earlier than either
            // stored time means the clock moved backwards. Both cases restart both times from now
            // and skip the dialog for this open.
            EduPrefStore.getInstance().setLastOpenTime((Context) this, (Long) currentTime);
            EduPrefStore.getInstance().setContBeginTime((Context) this, (Long) currentTime);
            return;
        }

        // 打开APP时间区间超过25小时, 说明上次打开与本次打开非连续, 重置连续打开计时
        if (currentTime - lastOpenTime >= 25 * 60 * 60 * 1000) {
            // 25 * 60 * 60 * 1000 = 90,000,000 ms, which fits in an int; the extra hour over a day
            // means an open up to an hour later than the previous day's still keeps the run going.
            EduPrefStore.getInstance().setContBeginTime((Context) this, (Long) currentTime);
        } else if (currentTime - contBeginTime >= (hiddenPeriodicity - 1) * 24L * 60 * 60 * 1000) {
            // 连续n天打开过APP, 弹出提示
            EduPrefStore.getInstance().setContBeginTime((Context) this, (Long) currentTime);

            // The 24L literal makes the threshold a long product, so it cannot overflow int. A
            // periodicity of 1 gives a threshold of 0, so every open that does not restart the run
            // shows the dialog.
            showPraiseDialog();
        }
        // 更新上一次活跃的时间
        EduPrefStore.getInstance().setLastOpenTime((Context) this, (Long) currentTime);
    }

    /**
     * Order matters: boxes are loaded before the fragments exist, and the pager needs the
     * fragments. The splash banner request only writes its result to preferences.
     */
    private void initData() {
        loadQuestionBoxes();

        initFragments();
        initViewPager();

        loadSplashBanner();
    }

    /**
     * Replaces the list reference without touching fragments or preferences; it runs for every
     * ON_SWITCH_BOX event, including the one this activity posts itself in refreshAfterBoxSwitch.
     */
    private void updateQuestionBoxes(List<QuestionBox> questionBoxes) {
        this.questionBoxes = questionBoxes;
        logSelectedBoxCount("After updateSelect(): ");
    }

    /**
     * True when no category id is stored, or when the category's chosen list is null or empty. The
     * stored id goes through Integer.parseInt, so it must be a decimal integer string.
     */
    private boolean needsCourseSelection(Context context) {
        String categoryId = EduPrefStore.getInstance().getCurrentQuestionCategoryId(context);
        if (TextUtils.isEmpty(categoryId)) {
            return true;
        }

        List<QuestionBox> questionBoxes =
            EduPrefStore.getInstance().getEditSubjectAlreadyChoose(context, Integer.parseInt(categoryId));

        if (questionBoxes == null || questionBoxes.size() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * Always starts from a new empty list, so a missing category leaves questionBoxes empty rather
     * than null. When boxes exist, updateBoxPermissions first clears every selected flag, then one
     * box is selected: the one whose id equals the stored box id, or the first box when no id is
     * stored. If a stored id matches no box, none is selected and nothing is written.
     */
    private void loadQuestionBoxes() {
        questionBoxes = new ArrayList<>();
        String category_id = EduPrefStore.getInstance().getCurrentQuestionCategoryId(this);

        if (TextUtils.isEmpty(category_id)) return;

        List<QuestionBox> questionBoxList =
            EduPrefStore.getInstance().getEditSubjectAlreadyChoose(this, Integer.parseInt(category_id));

        if (questionBoxList != null && questionBoxList.size() > 0) {
            questionBoxes = questionBoxList;
            //下载的题库查询权限
            updateBoxPermissions(questionBoxes);
            String questionBoxIdStr = EduPrefStore.getInstance().getQuestionBoxId(this);
            if (!TextUtils.isEmpty(questionBoxIdStr)) {
                for (QuestionBox questionBox : questionBoxes) {
                    // The stored string is parsed with Long.valueOf before comparing; for example,
                    // "42" matches the box whose id is 42.
                    if (questionBox.getId().equals(Long.valueOf(questionBoxIdStr))) {
                        questionBox.setIsSelected(true);
                        // Only the category of the matching box is written, since the stored box
                        // id already points to it.
                        EduPrefStore.getInstance().setBoxCategoryId(this, "" + questionBox.getCategory_id());
                        break;
                    }
                }
            } else {
                // With no stored selection, the first box becomes the default and both its id and
                // its category are saved, so later loads take the matching branch above.
                questionBoxes.get(0).setIsSelected(true);
                //根据选中的题库刷新categoryId
                EduPrefStore.getInstance().setQuestionBoxId(this, "" + questionBoxes.get(0).getId());
                EduPrefStore.getInstance().setBoxCategoryId(this, "" + questionBoxes.get(0).getCategory_id());
            }
        }
    }

    /**
     * Clears every box's selected flag and derives its permission code from the stored record,
     * keyed by user id and box id. No record, or a record whose getPermisson is non-null, gives 0.
     * Otherwise the second-level list decides. With two or more entries, the code is 1 if either
     * of the first two grants and 2 if neither does. With one entry, it is 1 if that entry grants
     * and 2 if not. An empty list gives 2. Entries after the second are never read.
     */
    private void updateBoxPermissions(List<QuestionBox> questionBoxes) {
        int userId = UserHelper.getUserId(this);
        for (QuestionBox questionBox : questionBoxes) {
            questionBox.setIsSelected(false);
            Permission permission = PermissionStorage.getInstance()
                .getPermission(StringUtils.intToString(userId, questionBox.getId()));
            if (permission != null) {
                if (permission.getPermisson() != null) {
                    questionBox.setPermission(0);
                } else {
                    List<PermissionTwo> permissionTwos = permission.getPermissionTwos();
                    if (permissionTwos.size() > 1) {
                        if (permissionTwos.get(0).getPermission()
                            || permissionTwos.get(1).getPermission()) {
                            questionBox.setPermission(1);
                        } else {
                            questionBox.setPermission(2);
                        }
                    } else {
                        if (permissionTwos.size() == 1 && permissionTwos.get(0).getPermission()) {
                            questionBox.setPermission(1);
                        } else {
                            questionBox.setPermission(2);
                        }
                    }
                }
            } else {
                questionBox.setPermission(0);
            }
        }
    }

    private void initViewPager() {
        HomeBottomBarPagerAdapter adapter =
            new HomeBottomBarPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        //所有tab一起加载
        viewPager.setOffscreenPageLimit(4);

        //底部tab
        viewPager.setScrollable(false);
        // Swiping is turned off just above, so pages change only through the tab bar or
        // setCurrentItem, and the indicator starts on page 0. With four pages, an offscreen limit
        // of 4 keeps every fragment alive once created.
        bottomTabIndicator.setViewPager(viewPager, 0);
        //设置底部tab的点击事件
        bottomTabIndicator.setOnPageSelectedListener(new BottomTabIndicator.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int index) {
                // Selecting index 1 clears the live badge; index 2 only records an analytics
                // event.
                if (index == 1) {
                    MobclickAgent.onEvent(HomeActivity.this, "Live_tab");
                    HiidoUtil.onEvent(HomeActivity.this, "Live_tab");
                    clearLiveBadge();
                } else if (index == 2) {
                    MobclickAgent.onEvent(HomeActivity.this, "click_exercises_report");
                    HiidoUtil.onEvent(HomeActivity.this, "click_exercises_report");
                }
            }
        });

        // The badge belongs to the tab view at index 1, the live page. Its count is cleared at
        // setup, so it appears only after showFreeLiveTips finds a course starting today.
        liveTabBadge = bottomTabIndicator.getTabView(1);
        liveTabBadge.getBadgeView().setBadgeStyle(2);
        liveTabBadge.getBadgeView().setBadgeBackground(DisplayUtils.dp2px(this, 4), 0xFFFF3131);
        clearLiveBadge();
    }

    private void clearLiveBadge() {
        liveTabBadge.getBadgeView().setBadgeCount(0);
    }

    /**
     * Only the counts 0 and 1 are ever set; the number of courses found is not shown.
     */
    private void showLiveBadge() {
        liveTabBadge.getBadgeView().setBadgeCount(1);
    }

    /**
     * Creates each page fragment once; the adapter returns these same instances by position, so
     * calls on the fields reach the pages in the pager.
     */
    private void initFragments() {
        homeFragment = HomeFragment.newInstance();
        courseTabsFragment = CourseTabsFragment.newInstance();

        reportFragment = QuestionAllReportFragment.newInstance();
        mineFragment = MineFragment.newInstance();
    }

    /**
     * Shows at most one announcement, the first message whose type is 1; when none qualifies,
     * including for null or empty input, the daily banner is tried instead. Example: messages
     * typed [2, 1, 1] show only the second one.
     */
    private void handleUnreadMessages(List<HQMessage> dataBeans) {
        boolean announceShown = false;
        if (dataBeans != null && dataBeans.size() > 0) {
            // 只展示第一条公告
            for (HQMessage dataBean : dataBeans) {
                if (dataBean.type == 1) {
                    showAnnouncementDialog(dataBean);
                    announceShown = true;
                    break;
                }
            }
        }
        if (!announceShown) {
            showDailyBanner();
        }
    }

    /**
     * 展示每日一言弹窗
     */
    public void showDailyBanner() {
        // Shows the banner at most once per calendar day. The stored time is written only once a
        // banner image has loaded, so a failed request or image load leaves today open for another
        // try. A stored time of 0 falls in 1970 and never matches today. It also waits for the
        // first-run guide, whose dismiss listener calls this method again.
        Calendar nowC = Calendar.getInstance();
        Calendar oldC = Calendar.getInstance();
        long targetTime = EduPrefStore.getInstance().getDailyBannerTime(this);
        oldC.setTimeInMillis(targetTime);

        if (com.lorlanex.android.tiku.utils.DateUtils.sameDate(nowC, oldC)) {
            //已经展示过了
            return;
        }

        if (!PrefStore.getInstance().isGuideShown()) {
            return;
        }

        CommonDataLoader.getInstance()
            .getBanners(this, this, "1", EduPrefStore.getInstance().getSecondCategoryValue(this), "4", new IBaseLoadHandler() {
                @Override
                public void onDataFail(DataFailType type) {
                    LogUtils.w("No banner with current category=" + EduPrefStore.getInstance()
                        .getCurrentCategory(getApplicationContext()));
                }

                @Override
                public void onDataBack(Object obj) {
                    if (obj != null) {
                        List<Banner> banners = (List<Banner>) obj;
                        // Only the first banner is used, and only when its url is non-empty.
                        if (banners.size() > 0 && !TextUtils.isEmpty(banners.get(0).url)) {
                            Banner banner = banners.get(0);
                            showBannerDialog(banner);
                        }
                    }
                }
            });
    }

    /**
     * Only available banners are shown. Glide's get() blocks until the image is ready, so the load
     * runs on the IO scheduler and the dialog is built on the main thread. A load failure is only
     * logged, and no daily timestamp is written.
     */
    private void showBannerDialog(Banner banner) {
        YLog.info(this, "showBannerDialog");
        if (banner.isAvailable()) {
            rx.Observable.create(new rx.Observable.OnSubscribe<Bitmap>() {
                @Override
                public void call(Subscriber<? super Bitmap> subscriber) {
                    loadBitmap(subscriber);
                }

                private void loadBitmap(final Subscriber<? super Bitmap> subscriber) {
                    try {
                        // Integer.MIN_VALUE for both sizes is Glide's original-size value, so the
                        // bitmap is not resized to a target; the memory cache is skipped for this
                        // load.
                        subscriber.onNext(Glide.with(HomeActivity.this)
                            .load(banner.path)
                            .asBitmap()
                            .skipMemoryCache(true)
                            .transform(new BitmapTransformation[] {
                                new RoundedCornersTransformation(HomeActivity.this,
                                    8,
                                    1,
                                    RoundedCornersTransformation.CornerType.ALL) })
                            .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get());
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        showBitmapDialog(bitmap);
                    }

                    public void showBitmapDialog(Bitmap bitmap) {
                        // The daily timestamp is written as soon as a bitmap arrives, before the
                        // isFinishing check, so a banner skipped because the activity is finishing
                        // still counts for today.
                        EduPrefStore.getInstance().setDailyBannerTime(getApplicationContext(),
                            System.currentTimeMillis());
                        final BannerDialog dialog = new BannerDialog(HomeActivity.this, bitmap);
                        dialog.setOnBannerClickListener(new View.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(HomeActivity.this,
                                    "click_homepage_bigbanner");
                                HiidoUtil.onEvent(HomeActivity.this,
                                    "click_homepage_bigbanner");
                                // Navigation is handed to Banner.jumpByBanner, and the dialog is
                                // dismissed afterwards only while the activity is not finishing.
                                Banner.jumpByBanner(HomeActivity.this,
                                    banner,
                                    "首页",
                                    "弹窗广告",
                                    null);
                                if (!HomeActivity.this.isFinishing()) {
                                    dialog.dismiss();
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        if (!HomeActivity.this.isFinishing()) {
                            YLog.info(this, "show banner dialog");
                            dialog.showDialog();
                        }
                    }
                });
        }
    }

    /**
     * 展示公告弹窗
     * @param msg
     */
    private void showAnnouncementDialog(final HQMessage msg) {
        // Messages without a body are ignored. The dialog ignores outside touches but can be
        // cancelled with the back key. The button routes by bodyType: 1 opens the message detail
        // by id, 2 and 3 pass the body to the redirecter, and any other value only closes. In
        // every case the message is marked read locally and through the service before dismissing.
        if (msg == null || !msg.haveBody) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.announcedialog, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        TextView title = (TextView) view.findViewById(R.id.dialog_title);
        TextView btn = (TextView) view.findViewById(R.id.dialog_btn);
        title.setText(msg.title);
        btn.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                switch (msg.bodyType) {
                    case 1:
                        MessageDetailActivity.start(v.getContext(), msg.id);
                        break;
                    case 2:
                    case 3:
                        AppRedirecter.redirect(v.getContext(), msg.body,
                            null, "消息中心页", "消息详情", null);
                        break;
                }
                msg.setReaded();
                MyIntentService.startMarkMsgRead(v.getContext(), String.valueOf(msg.id));
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (!isFinishing()) {
            dialog.show();
            // The width is the display width minus 100 pixels, for example 1080 → 980, with
            // wrapped height; the attributes are set only after show().
            int displayWidth = getWindowManager().getDefaultDisplay().getWidth();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = displayWidth - 100;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);
        }
    }

    /**
     * The category id is read before the request, so the result is stored under the category that
     * was current when it started. Only a first banner with a non-empty path is cached. A
     * DATA_EMPTY failure stores null for the category, and other failures leave the stored banner
     * as it was.
     */
    private void loadSplashBanner() {
        final String categoryId = EduPrefStore.getInstance().getCurrentQuestionCategoryId(this);
        CommonDataLoader.getInstance()
            .getSplashBanners(this, this, new IBaseLoadHandler() {
                @Override
                public void onDataBack(Object object) {
                    List<SplashBanner> list = (List<SplashBanner>) object;
                    if (list != null && list.size() > 0) {
                        SplashBanner splashBanner = list.get(0);
                        if (!StringUtils.isEmpty(splashBanner.path)) {
                            cacheSplashBanner(splashBanner, categoryId);
                        }
                    }
                }

                @Override
                public void onDataFail(DataFailType type) {
                    if (type.equals(DataFailType.DATA_EMPTY)) {
                        EduPrefStore.getInstance().saveSplashBanner(HomeActivity.this.getApplicationContext(), categoryId, null);
                    }
                }
            }, categoryId, String.valueOf(6), String.valueOf(2));
    }

    private void cacheSplashBanner(SplashBanner body, String categoryId) {
        try {
            // The banner's path field is replaced with its GlobalUtils.encodeName form before
            // saving; if encoding throws, the stack trace is printed and nothing is stored.
            body.path = GlobalUtils.encodeName(body.path);
            EduPrefStore.getInstance().saveSplashBanner(getApplicationContext(), categoryId, body);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The page count comes from the title array, but getItem and getPageIcon accept only positions
     * 0 to 3 and throw for anything else, so the array must hold at most four titles.
     */
    private class HomeBottomBarPagerAdapter extends BottomTabFragmentPagerAdapter {
        String[] tabTitles;

        public HomeBottomBarPagerAdapter(FragmentManager fm) {
            super(fm);
            tabTitles = getResources().getStringArray(R.array.home_bottom_bar_tiltes);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return homeFragment;
                case 1:
                    return courseTabsFragment;
                case 2:
                    return reportFragment;
                case 3:
                    return mineFragment;
                default:
                    throw new IllegalArgumentException(
                        "Unknown page adapter position:" + position);
            }
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getPageIcon(int position) {
            switch (position) {
                case 0:
                    return R.drawable.selector_home_bottom_bar_home;
                case 1:
                    return R.drawable.selector_home_bottom_bar_live;
                case 2:
                    return R.drawable.selector_home_bottom_bar_report;
                case 3:
                    return R.drawable.selector_home_bottom_bar_mine;
                default:
                    throw new IllegalStateException("Unexpected value: " + position);
            }
        }

        @Override
        public int[] getTabViewIds() {
            // The four ids line up with positions 0 to 3 of getItem and getPageIcon.
            return new int[] {
                R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4
            };
        }
    }

    /**
     * Only hands the current box list to the course tabs fragment; no banner is shown here.
     */
    @Override
    public void showDailyBannerOnLive() {
        courseTabsFragment.setQuestionBoxes(questionBoxes);
    }

    /**
     * Passes the same list reference to the home fragment.
     */
    @Override
    public void refreshHomeFragment() {
        homeFragment.setQuestionBoxes(questionBoxes);
    }

    /**
     * Reads and clears the stored QR solution before testing it, so a pending value triggers at
     * most one launch. Returns true when a launch happened, which onCreate uses to skip the other
     * pending jumps.
     */
    private boolean handlePendingQrScan() {
        String solutionStr = EduPrefStore.getInstance().getPendingQrSolution(this);
        EduPrefStore.getInstance().setPendingQrSolution(this, "");
        if(!TextUtils.isEmpty(solutionStr)) {
            QrScanHelper.launchQrSolutionActivity(this, solutionStr, false);
            return true;
        }
        return false;
    }

    /**
     * The stored value is split on commas, and its first two parts become the paper arguments, so
     * it must contain at least one comma. Example: "a,b" gives a and b, and any parts after the
     * second are ignored.
     */
    private boolean handlePendingPaperBrief() {
        String pendingJumppaper = EduPrefStore.getInstance().getPendingPaper(this);
        EduPrefStore.getInstance().setPendingPaper(this, "");
        if(!TextUtils.isEmpty(pendingJumppaper)) {
            String[] split = pendingJumppaper.split("[,]");
            ActUtils.toPaperBriefAct(this, false, split[0], split[1], "试卷详情");
            return true;
        }
        return false;
    }

    /**
     * Same read-then-clear pattern for the pending knowledge QR value.
     */
    private boolean handlePendingKnowledgeQr() {
        String sb = EduPrefStore.getInstance().getPendingQrKnowledge(this);
        EduPrefStore.getInstance().setPendingQrKnowledge(this, "");
        if (!TextUtils.isEmpty(sb)) {
            QrScanHelper.launchQrSolutionKnowledgeActivity(this, sb, false);
            return true;
        }
        return false;
    }

    //------其他Fragment通信------

    public void onEventMainThread(CommonMessage commonMessage) {
        // EventBus delivers CommonMessage events here on the main thread because of the
        // onEventMainThread name. START_RESELECT_BOX opens the course manager with request code
        // 200, which onActivityResult checks. ON_SWITCH_BOX only swaps the list, and
        // ON_SWITCH_CATEGORY reloads everything through refreshAfterBoxSwitch.
        switch (commonMessage.type) {
            case START_RESELECT_BOX:
                ActUtils.toCourseMangerAct(this, 200, false);
                break;
            case ON_SWITCH_BOX:
                // The questionBoxes entry is cast to a list of boxes, and logSelectedBoxCount then
                // iterates it, so the entry must be a non-null list.
                updateQuestionBoxes(
                    (List<QuestionBox>) commonMessage.getData("questionBoxes"));
                break;
            case ON_TO_LIVE_FRAGMENT:
                // 跳转到直播页面
                viewPager.setCurrentItem(1);
                break;
            case ON_SWITCH_CATEGORY:
                refreshAfterBoxSwitch();
                break;
            case ON_SHOW_COURSE_APPLY_DIALOG:
                showCourseApplyDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Refreshes only for request code 200 with RESULT_OK and non-null data; a cancelled course
        // manager leaves the current boxes in place.
        if (200 == requestCode && resultCode == RESULT_OK && data != null) {
            refreshAfterBoxSwitch();
        }
    }

    /**
     * Reloads boxes from preferences. Only when some exist, it reruns the live-course check,
     * updates the home fragment, posts ON_SWITCH_BOX and caches the splash banner again. This
     * activity is registered for that event too, so it receives its own message, and
     * updateQuestionBoxes sets the same list again and logs the count. With no boxes nothing else
     * is refreshed.
     */
    private void refreshAfterBoxSwitch() {
        loadQuestionBoxes();
        if (questionBoxes != null && questionBoxes.size() > 0) {
            presenter.loadFreeOnLiveCourses(this, compositeSubscription);
            homeFragment.setQuestionBoxes(questionBoxes);

            CommonMessage msg = new CommonMessage(CommonMessage.Type.ON_SWITCH_BOX);
            msg.putData("questionBoxes", questionBoxes);
            EventBus.getDefault().post(msg);

            loadSplashBanner();
        }
    }

    /**
     * Logs how many boxes carry the selected flag; for a list built by loadQuestionBoxes this is 0
     * or 1.
     */
    private void logSelectedBoxCount(String labelStr) {
        int selectBoxCnt = 0;
        for (QuestionBox selectBox : questionBoxes) {
            if (selectBox.getIsSelected()) selectBoxCnt++;
        }

        LogUtils.v(this, labelStr + "printSelectBoxCnt=" + selectBoxCnt);
    }

    // 万人模考弹窗展示
    private void showCourseApplyDialog() {
        // Runs only when a positive goods id is stored on TenThousandSimExamActivity; the id is
        // cast to int for the goods page, and the dialog is shown only while the activity is not
        // finishing.
        if (TenThousandSimExamActivity.applyGoodsId > 0) {
            courseApplyDialog = new CourseApplyDialog(this);
            courseApplyDialog.setOnViewClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    //进入商品详情页-通过万人模考弹窗
                    GoodsDetailActivity.start(getApplicationContext(),
                        (int) TenThousandSimExamActivity.applyGoodsId,
                        "首页",
                        "万人模考弹窗");
                    if (!HomeActivity.this.isFinishing()) {
                        courseApplyDialog.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            if (!isFinishing()) {
                courseApplyDialog.showDialog();
            }
        }
    }

    //------直播弹窗逻辑------

    private void showFreeLiveTips(FreeOnLiveCourseResponse res) {
        // Each course is checked twice. A start time falling today puts it on the badge list. A
        // course running now with isBook equal to "1" gets a tips dialog. Times are in seconds:
        // startTime is multiplied by 1000 for the date check and compared with now in seconds for
        // the live check. Example: with now 1000, start 900 and end 2000 the course is live; with
        // start 1000 it is not, because the test is strict.
        if (res != null && res.status == 0 && res.data != null) {

            List<FreeOnLiveCourseResponse.CourseBean> courses = new ArrayList<>();
            List<FreeOnLiveCourseResponse.CourseBean> bookCourses = new ArrayList<>();

            for (int i = 0; i < res.data.size(); i++) {
                FreeOnLiveCourseResponse.CourseBean courseBean = res.data.get(i);
                // Recomputed for each course as the current milliseconds divided by 1000, in whole
                // seconds.
                long now = System.currentTimeMillis() / 1000;
                // 今日开始的直播课程，显示小红点
                if (Utils.isToday(courseBean.startTime * 1000L)) {
                    courses.add(courseBean);
                }

                // 正在直播的已预约课程
                if (courseBean.startTime < now && courseBean.endTime > now) {
                    if (courseBean.isBook != null && courseBean.isBook.equals("1")) {
                        bookCourses.add(courseBean);
                    }
                }
            }

            // Each booked live course gets its own dialog call; showLiveTipsDialog skips those
            // already shown, but several new ones can still open in one pass.
            if (bookCourses.size() > 0) {
                for (FreeOnLiveCourseResponse.CourseBean bookCourse : bookCourses) {
                    showLiveTipsDialog(bookCourse);
                }
            }

            if (courses.size() > 0) {
                showLiveBadge();
            }
        }
    }

    /**
     * Shows each section's dialog at most once across launches. The id set in preferences is
     * checked first, and the section id is added only after the dialog is shown. A null stored set
     * is replaced with a new HashSet. Clicking the dialog moves the pager to page 1.
     */
    private void showLiveTipsDialog(FreeOnLiveCourseResponse.CourseBean bookCourse) {

        Set<String> sectionIds = PrefStore.getInstance().getShowDialogLiveIds();
        if (sectionIds != null && sectionIds.contains(bookCourse.sectionId + "")) {
            // 弹过
            return;
        }

        OnLiveTipsDialog dialog = new OnLiveTipsDialog(this,
            bookCourse.image,
            bookCourse.teacherName,
            bookCourse.overview,
            new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // 跳到直播tab页
                    viewPager.setCurrentItem(1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        if (!isFinishing()) {
            dialog.showDialog();

            if (sectionIds == null) {
                sectionIds = new HashSet<>();
            }
            sectionIds.add(bookCourse.sectionId + "");
            // The updated set is written back to preferences after each dialog shown.
            PrefStore.getInstance().setShownLiveSectionIds(sectionIds);
        }
    }

    //-----引导页-------

    private void showGuideWhenReady() {
        // Retries every 200 ms on the root view until the home fragment's firstItemView exists,
        // because the guide positions depend on the home layout; retrying stops once the activity
        // is finishing.
        if (isFinishing()) {
            return;
        }
        final View root = findViewById(R.id.rlyt_home_root);
        if (homeFragment == null || homeFragment.firstItemView == null) {
            root.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGuideWhenReady();
                }
            }, 200);
        } else {
            showGuide();
        }
    }

    /**
     * Tints the status bar on Lollipop and later while the guide is visible and sets it back to
     * transparent on dismiss. The guide is marked as shown as soon as it is requested rather than
     * when it completes, so a guide left unfinished is not offered again.
     */
    private void showGuide() {

        final View root = findViewById(R.id.rlyt_home_root);

        if (isImmersiveStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#99000000"));
        }

        // The factory builds one view per step. Steps 0 to 2 advance with onNext, step 3 finishes
        // with onComplete, and any other position returns null.
        GuideWindow.showGuide(this, root, new GuideWindow.GuideViewFactory() {
            @Override
            public View onCreateView(final GuidePedometer guide, final int position) {
                View guideView = null;
                switch (position) {
                    case 0:
                        guideView = getLayoutInflater().inflate(R.layout.layout_guide_home_activity_1, null);
                        ImageView imageView1 = (ImageView) guideView.findViewById(R.id.image);
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) imageView1.getLayoutParams();
                        // Step 0 aligns the image with the first home item: the left edge comes
                        // from firstItemView and the top from the items layout, minus 4 dp. With
                        // an immersive status bar on Lollipop or later the status bar height is
                        // subtracted, otherwise it is added. Example: items top 600, status bar 72
                        // and 4 dp = 12 px give 516 or 660.
                        layoutParams1.leftMargin = homeFragment.firstItemView.getLeft();
                        if (isImmersiveStatusBar()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                layoutParams1.topMargin = homeFragment.itemsLayout.getTop() - DpUtils.getStatusBarHeight(HomeActivity.this) - DpUtils.dp2px(HomeActivity.this, 4);
                            } else {
                                layoutParams1.topMargin = homeFragment.itemsLayout.getTop() + DpUtils.getStatusBarHeight(HomeActivity.this) - DpUtils.dp2px(HomeActivity.this, 4);
                            }
                        } else {
                            layoutParams1.topMargin = homeFragment.itemsLayout.getTop() + DpUtils.getStatusBarHeight(HomeActivity.this) - DpUtils.dp2px(HomeActivity.this, 4);
                        }
                        imageView1.setLayoutParams(layoutParams1);

                        guideView.setOnClickListener(new View.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View v) {
                                guide.onNext();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        break;
                    case 1:
                        guideView = getLayoutInflater().inflate(R.layout.layout_guide_home_activity_2, null);
                        ImageView imageView2 = (ImageView) guideView.findViewById(R.id.image);
                        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) imageView2.getLayoutParams();
                        // Step 1 points at the wrong-question item: the left edge sits 16 dp
                        // before that text view, and the top is one item height below step 0's
                        // reference, moved up by 8 dp instead of 4.
                        layoutParams2.leftMargin = homeFragment.itemsRowView.findViewById(R.id.home_item_wrong_question_text)
                                .getLeft() - DisplayUtils.dp2px(HomeActivity.this, 16);
                        if (isImmersiveStatusBar()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                layoutParams2.topMargin = homeFragment.itemsLayout.getTop() - DpUtils.getStatusBarHeight(HomeActivity.this) + homeFragment.firstItemView.getMeasuredHeight() - DpUtils.dp2px(HomeActivity.this, 8);
                            } else {
                                layoutParams2.topMargin = homeFragment.itemsLayout.getTop() + DpUtils.getStatusBarHeight(HomeActivity.this) + homeFragment.firstItemView.getMeasuredHeight() - DpUtils.dp2px(HomeActivity.this, 8);
                            }
                        } else {
                            layoutParams2.topMargin = homeFragment.itemsLayout.getTop() + DpUtils.getStatusBarHeight(HomeActivity.this) + homeFragment.firstItemView.getMeasuredHeight() - DpUtils.dp2px(HomeActivity.this, 8);
                        }
                        imageView2.setLayoutParams(layoutParams2);

                        guideView.setOnClickListener(new View.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View v) {
                                guide.onNext();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        break;
                    case 2:
                        guideView = getLayoutInflater().inflate(R.layout.layout_guide_home_activity_3, null);
                        ImageView imageView3 = (ImageView) guideView.findViewById(R.id.image);
                        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) imageView3.getLayoutParams();
                        // Steps 2 and 3 align with the bottom tabs at index 1 and 2: 3 dp right of
                        // tab 1's left edge and 80 dp left of tab 2's.
                        layoutParams3.leftMargin = bottomTabIndicator.getTabView(1).getLeft() + DisplayUtils.dp2px(HomeActivity.this, 3);
                        imageView3.setLayoutParams(layoutParams3);

                        guideView.setOnClickListener(new View.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View v) {
                                guide.onNext();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        break;
                    case 3:
                        guideView = getLayoutInflater().inflate(R.layout.layout_guide_home_activity_4, null);
                        ImageView imageView4 = (ImageView) guideView.findViewById(R.id.image);
                        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) imageView4.getLayoutParams();
                        layoutParams4.leftMargin = bottomTabIndicator.getTabView(2).getLeft() - DisplayUtils.dp2px(HomeActivity.this, 80);
                        imageView4.setLayoutParams(layoutParams4);

                        guideView.setOnClickListener(new View.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View v) {
                                guide.onComplete();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        break;
                }
                return guideView;
            }
        }).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On dismiss, the work held back during the guide starts: the daily banner and the
                // free live-course check.
                if (isImmersiveStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
                showDailyBanner();
                presenter.loadFreeOnLiveCourses(HomeActivity.this, compositeSubscription);
            }
        });

        PrefStore.getInstance().setGuideShown();
    }

    /**
     * 这个activity是透明状态栏的
     */
    @Override
    protected boolean isImmersiveStatusBar() {
        // Always true for this activity; the guide's status-bar tinting and its step 0 and step 1
        // margin formulas branch on this value.
        return true;
    }
}
