/*
 * Hosts the app's home screen: a three-tab pager (home, course, mine) under a bottom tab bar, plus
 * the startup work and pop-ups run when it opens. onCreate loads the user's chosen question boxes
 * from preferences, builds the fragments from them, then starts pending jumps, update checks,
 * message, banner and live-course loads in a fixed order. Network results come back on the main
 * thread and end in dialogs or badges. EventBus messages and a local broadcast feed later changes
 * into the same questionBoxes list and tab views. Small preference values decide what shows only
 * once: pending jump targets, the banner date, shown live section ids and open-time counters.
 */
package com.lorlanex.android.tiku.ui.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.tiku.chrp.R;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.msgcenter.HQMessage;
import com.velrono.data.server.msgcenter.MessageListRes;
import com.velrono.data.server.msgcenter.UnReadMsgRes;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;
import com.zaltenex.whiteboard.DisplayUtils;
import com.lorlanex.android.platform.AppMessage;
import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.activity.TenThousandSimExamActivity;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.message.BaseMessage;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.common.ui.BottomTabBar.BadgeBottomTabIndicator;
import com.lorlanex.android.tiku.common.ui.BottomTabBar.BottomTabFragmentPagerAdapter;
import com.lorlanex.android.tiku.common.ui.BottomTabBar.BottomTabIndicator;
import com.lorlanex.android.tiku.common.ui.IndexViewPager;
import com.lorlanex.android.tiku.common.ui.customradio.RadioBadgeView;
import com.lorlanex.android.tiku.frg.MineFragment;
import com.lorlanex.android.tiku.ui.home.course.HomeCourseFragment;
import com.lorlanex.android.tiku.ui.home.index.HomeFragmentV1;
import com.lorlanex.android.tiku.data.response.FreeOnLiveCourseResponse;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.Banner;
import com.android.tiku.architect.model.SplashBanner;
import com.lorlanex.android.tiku.msgcenter.MessageDetailActivity;
import com.lorlanex.android.tiku.net.download.UpgradePolicy;
import com.lorlanex.android.tiku.presenter.HomeActivityPresenter;
import com.lorlanex.android.tiku.push.HQPushClient;
import com.lorlanex.android.tiku.service.MyIntentService;
import com.android.tiku.architect.storage.QuestionBoxStorage;
import com.lorlanex.android.tiku.storage.PermissionStorage;
import com.android.tiku.architect.storage.bean.Permission;
import com.android.tiku.architect.storage.bean.PermissionTwo;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.storage.sp.PrefStore;
import com.lorlanex.android.tiku.ui.mycourse.MyCourseActivity;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.AppRedirecter;
import com.lorlanex.android.tiku.utils.DeviceInfo;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.Manifest;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.utils.Utils;
import com.lorlanex.android.tiku.utils.helper.QrScanHelper;
import com.lorlanex.android.tiku.widgets.BannerDialog;
import com.lorlanex.android.tiku.widgets.CourseApplyDialog;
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

public class HomeActivity extends BaseActivity {

    /**
     * Tab bar bound to viewPager in setupBottomBar; its tab view at index 1 supplies liveTabBadge.
     */
    private BadgeBottomTabIndicator bottomTabIndicator;
    private IndexViewPager viewPager;

    /**
     * Badge on tab index 1, the same index whose selection hides it; only setupBottomBar assigns
     * it, so badge calls must come after setupContent.
     */
    private RadioBadgeView liveTabBadge; // 直播角标提示

    private View rootView;

    private HomeFragmentV1 homeFragment;
    private HomeCourseFragment courseFragment;
    private MineFragment mineFragment;

    /**
     * Zero on start, so the first back press is always far more than 2000 ms after it and only
     * shows the toast.
     */
    private long lastBackPressTime = 0; // 上次按下返回键的时间
    /**
     * Kept so onDestroy can release it; stays null when onCreate skips checkUpgrade because a
     * pending jump was handled.
     */
    private UpgradePolicy upgradePolicy;

    /**
     * Replaced wholesale by loadQuestionBoxes and by ON_SWITCH_BOX events; loadQuestionBoxes sets
     * a new empty list before anything else, so after setupContent it is never null, though it may
     * be empty.
     */
    private List<QuestionBox> questionBoxes;
    /**
     * Makes the open-interval check run once per activity instance, on the first focus change.
     */
    private boolean hasCheckedOpenTime;

    /**
     * Fed by LocalBroadcastManager through registerUnreadReceiver; it reads the unread total from
     * the intent extra and shows it on the mine tab only when it is above zero, otherwise it hides
     * the count.
     */
    private BroadcastReceiver unreadMsgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("hqwx.service.action.CHECK_UNREAD_MSG".equals(action)) {
                UnReadMsgRes.DataBean data = (UnReadMsgRes.DataBean) intent.getSerializableExtra("extra_unread_data");
                // mineFragment is created in onCreate before the receiver is registered, but the
                // check keeps a late broadcast from failing.
                if (mineFragment != null) {
                    if (data != null && data.total > 0) {
                        mineFragment.showAnnounceCount(data.total);
                    } else {
                        mineFragment.hideAnnounceCount();
                    }
                }
            }
        }
    };

    @Override
    protected boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 200 is the request code used when START_RESELECT_BOX opens the course manager, so only
        // that screen's successful result with data reloads the boxes.
        if (200 == requestCode) {
            if (resultCode == RESULT_OK && data != null) {
                refreshQuestionBoxes();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_home_3_0);
        bottomTabIndicator = findViewById(R.id.home_bottom_bar);
        viewPager = findViewById(R.id.home_view_pager);
        rootView = findViewById(R.id.rlyt_home_root);

        // eventCallback is a field initializer, so it already exists here; loadFreeLiveCourses
        // results come back through it to handleLiveCourses.
        presenter = new HomeActivityPresenter();
        presenter.setEventCallback(eventCallback);

        // Runs before setupContent so a user with no chosen boxes is sent to the course manager;
        // setupContent still builds the tabs with the empty list behind it.
        openCourseManagerIfNeeded();
        setupContent();

        registerUnreadReceiver();
        startIntentService();
        // 通知消息
        loadPopMessages();
        presenter.loadAnnounces(this, this);

        EventBus.getDefault().register(this);

        // 先处理扫码跳转
        if (handlePendingQrSolution()) {

        } else if (handlePendingPaperBrief()) {

        } else if (handlePendingQrSolutionKnowledge()) {

        } else {
            // 没有扫码和试卷跳转的情况下，检查更新
            checkUpgrade();
        }
        // Applies the tab or course extras from the launching intent after the pager exists, since
        // handleIntent calls setCurrentItem.
        handleIntent(getIntent());
        if (UserHelper.isLogined(this)) {
            MyIntentService.updateUserSession(this,
                    UserHelper.getUserId(),
                    DeviceInfo.getInstance(this).devId,
                    UserHelper.getUserSecInfo());
        }

        // A static flag set elsewhere is consumed here so the apply dialog is scheduled once; the
        // 3000 ms delay posts through viewPager's handler, and showCourseApplyDialog still returns
        // early without a goods id.
        if (TenThousandSimExamActivity.showApplyDialog) {
            TenThousandSimExamActivity.showApplyDialog = false;
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCourseApplyDialog();
                }
            }, 3000);
        }
        if (!PrefStore.getInstance().isLoggedIn()) {
            onPrefNotAccepted();
        } else {
            // Live-course results reach handleLiveCourses through the presenter callback, where
            // they may show tip dialogs and the live badge.
            presenter.loadFreeLiveCourses(this, compositeSubscription);
        }

        MyIntentService.syncData(this);

        registerPushClient();
    }

    /**
     * Binds the push client to the current user id, then subscribes a topic built from a string
     * resource formatted with the stored exam category id; both use the application context, not
     * this activity.
     */
    private void registerPushClient() {
        //绑定用户id
        HQPushClient.bindUserId(getApplicationContext(), UserHelper.getUserId());
        String examId = EduPrefStore.getInstance().getSecondCategoryValue(this);
        //订阅考试id
        HQPushClient.subscribeExamId(getApplicationContext(), getString(R.string.push_subscribe_examid_string, examId));
    }

    @Override
    protected void onDestroy() {
        // Reverses the registrations made in onCreate: upgrade policy, local unread receiver and
        // EventBus. CheckKickoffWorker is started while the activity is torn down.
        if (upgradePolicy != null) upgradePolicy.release();
        if (unreadMsgReceiver != null) {
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(unreadMsgReceiver);
        }
        EventBus.getDefault().unregister(this);
        CheckKickoffWorker.start(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers events by method name and parameter type, so this onEventMainThread
     * overload receives AppMessage posts on the main thread; the autologin branch currently does
     * nothing.
     */
    public void onEventMainThread(AppMessage message) {
        String eventName = message.getName();
        if ("account_autologin_success".equals(eventName)) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double-press-to-exit: a press at 10000 ms shows the toast and records the time; a second
        // press at 11500 ms is 1500 ms later, not over 2000, so the activity finishes and the app
        // exits. A press at 12500 ms would show the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            final long iTime = java.lang.System.currentTimeMillis();
            if (iTime - lastBackPressTime > 2000L) {
                ToastUtils.show(this, "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u5e94\u7528", 0);
                lastBackPressTime = java.lang.System.currentTimeMillis();
            } else {
                finish();
                TikuApp.getInstance().exitApp();
            }
            // The back key is consumed in both branches, so the default back handling never runs
            // for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unlike onCreate, a new intent runs all three pending-jump handlers in turn and never checks
     * for upgrades; each handler clears its own value, so one that finds nothing does no harm.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        openCourseManagerIfNeeded();
        handleIntent(intent);

        // 扫码解析跳转
        handlePendingQrSolution();
        // 试卷跳转
        handlePendingPaperBrief();
        // 知识点解析跳转
        handlePendingQrSolutionKnowledge();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (!hasCheckedOpenTime) {
            // 检查是否需要弹评分框
            checkOpenInterval();

            hasCheckedOpenTime = true;
        }
    }

    /**
     * Opens the course manager when no exam category is stored or it has no chosen boxes; the
     * three true flags are passed through unchanged to ActUtils.
     */
    private void openCourseManagerIfNeeded() {
        if (isQuestionBoxEmpty(this)) {
            ActUtils.toCourseMangerAct(this, true, true, true);
        }
    }

    private void startIntentService() {
        MyIntentService.start(this);
    }

    /**
     * Upgrade checking anchors its UI on rootView; the callback only records whether a newer
     * version code exists.
     */
    private void checkUpgrade() {
        upgradePolicy = UpgradePolicy.create(this, rootView);
        upgradePolicy.setCallback(new UpgradePolicyCallback());
        upgradePolicy.check();
    }

    /**
     * Reads and clears the pending paper brief in one step, so a stored value is used at most
     * once. The value is split on commas and its first two parts go to the paper brief screen.
     */
    private boolean handlePendingPaperBrief() {
        String paperBrief = EduPrefStore.getInstance().getPendingPaperBrief(this);
        EduPrefStore.getInstance().setPendingPaperBrief(this, "");
        if (!TextUtils.isEmpty(paperBrief)) {
            String[] paperBriefs = paperBrief.split("[,]");
            ActUtils.toPaperBriefAct(this, false, paperBriefs[0], paperBriefs[1], "\u8bd5\u5377\u8be6\u60c5");
            return true;
        }
        return false;
    }

    /**
     * Same read-then-clear pattern as the paper brief: a non-empty stored value opens the
     * knowledge-point solution screen once.
     */
    private boolean handlePendingQrSolutionKnowledge() {
        String qrSolutionKnowledge = EduPrefStore.getInstance().getPendingQrSolutionKnowledge(this);
        EduPrefStore.getInstance().setPendingQrSolutionKnowledge(this, "");

        if (!TextUtils.isEmpty(qrSolutionKnowledge)) {
            QrScanHelper.launchQrSolutionKnowledgeActivity(this, qrSolutionKnowledge, false);
            return true;
        }

        return false;
    }

    /**
     * Read-then-clear for a scanned solution id; true tells onCreate a jump was made and the
     * upgrade check should be skipped.
     */
    private boolean handlePendingQrSolution() {
        String solutionId = EduPrefStore.getInstance().getPendingQrSolution(this);
        EduPrefStore.getInstance().setPendingQrSolution(this, "");

        if (!TextUtils.isEmpty(solutionId)) {
            QrScanHelper.launchQrSolutionActivity(this, solutionId, false);
            return true;
        }

        return false;
    }

    /**
     * Only the version result matters: the have-update flag is true when the installed version
     * code is lower, e.g. installed 120 against latest 121; the download callbacks are left empty.
     */
    private class UpgradePolicyCallback implements UpgradePolicy.UpgradePolicyCallBack {

        @Override
        public void latestVersion(int versionCode, String versionName) {
            int currentVersionCode = Manifest.getVersionCode(TikuApp.getInstance());
            boolean upgradeNeeded = currentVersionCode < versionCode;

            EduPrefStore.getInstance().setHaveUpdate(HomeActivity.this, upgradeNeeded);
        }

        @Override
        public void onDownloadFinish() {

        }

        @Override
        public void onDownloadFileError() {

        }
    }

    /**
     * Decides whether to show the rating prompt from three stored values: last open time, start of
     * the current streak of opens, and hiddenPeriodicity in days.
     */
    private void checkOpenInterval() {
        Long lastOpenTime = EduPrefStore.getInstance().getLastOpenTime(this);
        Long contBeginTime = EduPrefStore.getInstance().getContBeginTime(this);
        long curr = System.currentTimeMillis();
        Integer hiddenPeriodicity = EduPrefStore.getInstance().getHiddenPeriodicity(this);

        LogUtils.i(this, String.format("lastOpenTime=%s, contBeginTime=%s, curr=%s, hiddenPeriodicity=%s",
                DateUtils.formatDateTime(this, lastOpenTime, DateUtils.FORMAT_NUMERIC_DATE),
                DateUtils.formatDateTime(this, contBeginTime, DateUtils.FORMAT_NUMERIC_DATE),
                DateUtils.formatDateTime(this, curr, DateUtils.FORMAT_NUMERIC_DATE),
                hiddenPeriodicity));
        // A zero timestamp means nothing was stored yet; a current time earlier than either stored
        // time means the clock moved back. Both cases restart the streak and the last-open time
        // and skip the prompt.
        if (lastOpenTime == 0 || contBeginTime == 0
                || curr < contBeginTime || curr < lastOpenTime) { // 时钟问题，当前的时钟比本次连续打开时钟还早，直接重置计时器
            EduPrefStore.getInstance().setContBeginTime(this, curr);
            EduPrefStore.getInstance().setLastOpenTime(this, curr);
            return;
        }

        // 距上次打开不足25小时
        final long interval = 25 * 3600 * 1000;
        // With hiddenPeriodicity 3 the threshold is (3-1) days, 172800000 ms: opening 10 hours
        // after the last open, with the streak begun 2 days ago, shows the prompt; opening 30
        // hours after the last open restarts the streak instead.
        if (curr - lastOpenTime < interval) {
            if (curr - contBeginTime >= (hiddenPeriodicity - 1) * 86400 * 1000L) {
                // contBeginTime is restarted when the prompt is shown or the gap exceeds 25
                // hours. Inside the window without a prompt the streak keeps building.
                EduPrefStore.getInstance().setContBeginTime(this, curr);
                showPraiseDialog();
            }
        } else {
            EduPrefStore.getInstance().setContBeginTime(this, curr);
        }

        // lastOpenTime is overwritten with the current time on every path that reaches here, so
        // the next check measures the gap from this open.
        EduPrefStore.getInstance().setLastOpenTime(this, curr);
    }

    /**
     * Reloads boxes from preferences; only when some exist does it refetch live courses, hand the
     * list to the home fragment, broadcast ON_SWITCH_BOX and refetch the splash banner. With none,
     * the screen keeps its old state.
     */
    private void refreshQuestionBoxes() {
        loadQuestionBoxes();
        if (questionBoxes != null && questionBoxes.size() > 0) {
            presenter.loadFreeLiveCourses(this, compositeSubscription);
            // 更新首页题库列表内容
            homeFragment.setQuestionBoxes(questionBoxes);

            BaseMessage message = new CommonMessage(CommonMessage.Type.ON_SWITCH_BOX);
            message.put("questionBoxes", questionBoxes);
            // This activity also receives the ON_SWITCH_BOX it posts and sets questionBoxes to the
            // same list again.
            EventBus.getDefault().post(message);
            //首页刷新之后重新获取闪屏
            loadSplashBanner();
        }
    }

    /**
     * Fetches pop-up messages for the current user on the io scheduler and handles them on the
     * main thread; a failure or a null response is passed on as a null list so the daily banner
     * can still load.
     */
    private void loadPopMessages() {
        DataApiFactory.getInstance().getMessageApi().getPopMsgList(UserHelper.getUserId(), UserHelper.getAuthorization())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MessageListRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleMessages((List<HQMessage>) null);
                    }

                    @Override
                    public void onNext(MessageListRes messageListRes) {
                        if (messageListRes != null) {
                            handleMessages(messageListRes.data);
                        } else {
                            handleMessages((List<HQMessage>) null);
                        }
                    }
                });
    }

    /**
     * At most one announcement is shown, the first message of type 1; other types are ignored.
     * Without one, the daily activity banner is tried instead.
     */
    private void handleMessages(List<HQMessage> messages) {
        boolean announcementDialogShowed = false;
        if (messages != null && messages.size() > 0) {
            // 只显示一条公告，先到先服务
            for (HQMessage m : messages) {
                if (m.type == 1) {
                    showAnnouncementDialog(m);
                    // The flag is set even when showAnnouncementDialog returns early for a message
                    // without a body, so the daily banner is then not loaded.
                    announcementDialogShowed = true;
                    break;
                }
            }
        }

        if (!announcementDialogShowed) {
            loadDailyBanner();
        }
    }

    /**
     * Maps pager positions 0, 1 and 2 to the home, course and mine fragments created in
     * createFragments; the title array length sets the page count, so it may not exceed three or
     * getItem throws.
     */
    private class HomeBottomBarPagerAdapter extends BottomTabFragmentPagerAdapter {

        /**
         * Field initializer using the outer activity's resources, so it is loaded when the adapter
         * is built in setupBottomBar.
         */
        String[] titles = getResources().getStringArray(R.array.home_bottom_bar_tiltes);

        public HomeBottomBarPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        /**
         * Returns the instances made in createFragments rather than new ones, so the activity's
         * references are the fragments the pager shows.
         */
        @Override
        public Fragment getItem(int position) {
            Log.i("HomeBottomBarPagerAdapt", "getItem: " + position);
            switch (position) {
                case 0:
                    return homeFragment;
                case 1:
                    return courseFragment;
                case 2:
                    return mineFragment;
                default:
                    throw new IllegalArgumentException("Unknown page adapter position:" + position);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getPageIcon(int position) {
            switch (position) {
                case 0:
                    return R.drawable.selector_home_bottom_bar_home;
                case 1:
                    return R.drawable.selector_home_bottom_bar_course;
                case 2:
                    return R.drawable.selector_home_bottom_bar_mine;
                default:
                    throw new IllegalStateException("Unexpected value: " + position);
            }
        }

        /**
         * Four ids are returned for three pages; the last entry is 0.
         */
        @Override
        public int[] getTabViewIds() {
            return new int[]{R.id.tab1, R.id.tab2, R.id.tab3, 0};
        }
    }

    public interface OnHomeActivityFragmentsListener{
        void onHomeFragmentActivityCreated();
    }

    /**
     * Order matters: boxes must be loaded before createFragments reads the selected one, and the
     * fragments must exist before the adapter returns them.
     */
    private void setupContent() {
        loadQuestionBoxes();
        createFragments();
        setupBottomBar();

        loadSplashBanner();
    }

    /**
     * Without a break the last box marked selected wins; loadQuestionBoxes marks at most one. An
     * empty list or no match gives the home fragment with no category or box id.
     */
    private void createFragments() {
        // the home tab is the chosen subject's (the selected box loadQuestionBoxes marked)
        QuestionBox selected = null;
        for (QuestionBox box : questionBoxes) {
            if (Boolean.TRUE.equals(box.getIsSelected())) {
                selected = box;
            }
        }
        homeFragment = selected == null ? HomeFragmentV1.newInstance()
                : HomeFragmentV1.newInstance(selected.getCategory_id(), selected.getId());
        courseFragment = HomeCourseFragment.newInstance();
        mineFragment = MineFragment.newInstance();
    }

    /**
     * Loads the chosen boxes for the stored exam id, resets their selection through
     * updateBoxPermissions, then marks one selected and stores the current category (and box id in
     * the default case). An empty exam id or no stored boxes leaves the list empty.
     */
    private void loadQuestionBoxes() {
        questionBoxes = new ArrayList<>();

        String examId = EduPrefStore.getInstance().getSecondCategoryValue(this);
        if (!TextUtils.isEmpty(examId)) {
            List<QuestionBox> dbQuestionBoxes = EduPrefStore.getInstance().getEditSubjectAlreadyChoose(this, Integer.parseInt(examId));
            if (dbQuestionBoxes != null && dbQuestionBoxes.size() > 0) {
                // the user's chosen boxes stand among the stored ones again (a sign-out forgets them): the Me tab asks their permissions
                QuestionBoxStorage.getInstance().saveAll(dbQuestionBoxes);
                setQuestionBoxes(dbQuestionBoxes);
                updateBoxPermissions(questionBoxes);

                // 没有选中题库,默认用第一个题库
                String boxId = EduPrefStore.getInstance().getSelectedBoxId(this);
                // A stored box id that matches no box leaves every box unselected, which makes
                // createFragments fall back to the default home fragment.
                if (!TextUtils.isEmpty(boxId)) {
                    for (QuestionBox box : questionBoxes) {
                        if (box.getId().equals(Long.valueOf(boxId))) {
                            box.setIsSelected(true);
                            EduPrefStore.getInstance().setCurrentQuestionCategoryId(this, "" + box.getCategory_id());
                            break;
                        }
                    }
                } else {
                    // Default when no selection is stored: the first box is marked selected and
                    // both its id and category id are saved as current.
                    questionBoxes.get(0).setIsSelected(true);
                    EduPrefStore.getInstance().setCurrentQuestionBoxId(this, "" + questionBoxes.get(0).getId());
                    EduPrefStore.getInstance().setCurrentQuestionCategoryId(this, "" + questionBoxes.get(0).getCategory_id());
                }
            }
        }
    }

    /**
     * The pager holds all three fragments off screen (limit 4) and cannot be swiped, so only tab
     * taps and setCurrentItem change pages.
     */
    private void setupBottomBar() {
        HomeBottomBarPagerAdapter pagerAdapter = new HomeBottomBarPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(4);
        viewPager.setScrollable(false);

        // Binds the indicator starting at page 0; its listener only records analytics events and,
        // for tab 1, hides the live badge once the user opens it.
        bottomTabIndicator.setViewPager(viewPager, 0);
        bottomTabIndicator.setOnPageSelectedListener(new BottomTabIndicator.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    MobclickAgent.onEvent(HomeActivity.this, "Live_tab");
                    HiidoUtil.onEvent(HomeActivity.this, "Live_tab");
                    hideLiveBadge();
                } else if (position == 2) {
                    MobclickAgent.onEvent(HomeActivity.this, "click_exercises_report");
                    HiidoUtil.onEvent(HomeActivity.this, "click_exercises_report");
                }
            }
        });

        // The badge is styled once here, with a 4 dp background size converted to pixels and an
        // opaque ARGB colour, and hidden until handleLiveCourses finds a live course today.
        liveTabBadge = bottomTabIndicator.getTabView(1);
        liveTabBadge.getBadgeView().setBadgeStyle(2);
        liveTabBadge.getBadgeView().setBadgeBackground(DisplayUtils.dip2px(this, 4.0F), 0xFFFF3131);
        hideLiveBadge();  // 默认隐藏提示
    }

    /**
     * A badge count of 0 hides the dot; showLiveBadge sets it back to 1.
     */
    private void hideLiveBadge() {
        liveTabBadge.getBadgeView().setBadgeCount(0);
    }

    /**
     * Requests splash banners for the stored exam id and caches only the first one that has a
     * path. A DATA_EMPTY failure clears the cached banner for that exam; other failures keep the
     * previous cache.
     */
    private void loadSplashBanner() {
        final String examId = EduPrefStore.getInstance().getSecondCategoryValue(this);
        com.android.tiku.architect.dataloader.CommonDataLoader.getInstance().loadSplashBanners(this, this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object o) {
                List<SplashBanner> banners = (List<SplashBanner>) o;
                if (banners != null && banners.size() > 0) {
                    SplashBanner splashBanner = banners.get(0);
                    if(StringUtils.isEmpty(splashBanner.path))
                        return;
                    cacheSplashBanner(splashBanner, examId);
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                if (failType.equals(DataFailType.DATA_EMPTY)) {
                    EduPrefStore.getInstance().saveSplashBanner(getApplicationContext(), examId, null);
                }
            }
        }, examId, String.valueOf(6), String.valueOf(2));
    }

    /**
     * Registers on the local broadcast manager only, so only broadcasts sent through
     * LocalBroadcastManager in this app reach unreadMsgReceiver; onDestroy unregisters it.
     */
    private void registerUnreadReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("hqwx.service.action.CHECK_UNREAD_MSG");
        if (unreadMsgReceiver != null) {
            LocalBroadcastManager.getInstance(this)
                    .registerReceiver(unreadMsgReceiver, filter);
        }
    }

    private void setQuestionBoxes(List<QuestionBox> questionBoxes) {
        this.questionBoxes = questionBoxes;
    }

    /**
     * Main-thread EventBus handler for in-app commands: reselecting boxes opens the course manager
     * with request code 200, whose result comes back to onActivityResult; switching category
     * reloads boxes; other types are ignored.
     */
    public void onEventMainThread(CommonMessage message) {
        switch (message.type) {
            case START_RESELECT_BOX:
                ActUtils.toCourseMangerAct(HomeActivity.this, 200, false);
                break;

            case ON_SWITCH_BOX:
                // Only the list reference is swapped; fragments are not rebuilt here.
                setQuestionBoxes((List<QuestionBox>) message.get("questionBoxes"));
                break;

            case ON_TO_LIVE_FRAGMENT:
                // 切换到直播那个tab
                viewPager.setCurrentItem(1);
                break;

            case ON_SWITCH_CATEGORY:
                // 确定切换分类，刷新首页相关信息
                refreshQuestionBoxes();
                break;
            case ON_SHOW_COURSE_APPLY_DIALOG:
                showCourseApplyDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Resets every box to unselected and derives its permission level from the stored Permission
     * record keyed by user id and box id. Example: no top-level permission and PermissionTwo
     * entries [false, true] give 1; [false] gives 2.
     */
    private void updateBoxPermissions(List<QuestionBox> questionBoxes) {
        int uid = UserHelper.getUserId(this);
        for (QuestionBox box : questionBoxes) {
            // 初始化为未选中
            box.setIsSelected(false);
            Permission permission = PermissionStorage.getInstance().getPermission(StringUtils.intToString(uid, box.getId()));
            if (permission != null) {
                // Mapping: a non-null getPermisson() gives 0. Otherwise, if either of the first
                // two PermissionTwo entries is granted the result is 1, else 2. Having no
                // Permission record also gives 0. An empty PermissionTwo list gives 2.
                if (permission.getPermisson() != null) {
                    box.setPermission(0);
                } else {
                    List<PermissionTwo> permissions = permission.getPermissionTwos();
                    // Only the first two PermissionTwo entries are checked; any entries beyond
                    // them do not change the result.
                    if (permissions.size() > 1) {
                        if (permissions.get(0).getPermission() || permissions.get(1).getPermission()) {
                            box.setPermission(1);
                        } else {
                            box.setPermission(2);
                        }
                    } else {
                        if (permissions.size() == 1 && permissions.get(0).getPermission()) {
                            box.setPermission(1);
                        } else {
                            box.setPermission(2);
                        }
                    }
                }
            } else {
                box.setPermission(0);
            }
        }
    }

    /**
     * Starts the activity through the "/home" route with a tab index that handleIntent reads;
     * NEW_TASK lets callers outside an activity start it, and an existing instance receives it in
     * onNewIntent.
     */
    public static void openHomeTab(Context context, int tabId) {
        final DefaultUriRequest request = new DefaultUriRequest(context, "/home");
        request.putExtra("extra_tab", tabId);
        request.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        request.start();
    }

    public static void openHomeActivity(Context context) {
        DefaultUriRequest request = new DefaultUriRequest(context, "/home");
        request.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        request.start();
    }

    public static void start(Context context) {
        openHomeActivity(context);
    }

    public static void start(Context context, int tabId) {
        openHomeTab(context, tabId);
    }

    /**
     * Unlike the routed starters, this uses an explicit intent with no extras or flags, so it
     * needs an activity context.
     */
    public static void startHomeActivity(Context context) {
        final Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * True when no exam category is stored or the stored category has no chosen boxes; a
     * non-numeric exam id would throw from parseInt.
     */
    private boolean isQuestionBoxEmpty(Context context) {
        String examId = EduPrefStore.getInstance().getSecondCategoryValue(context);
        if (TextUtils.isEmpty(examId)) {
            return true;
        } else {
            List<QuestionBox> dbQuestionBoxes = EduPrefStore.getInstance().getEditSubjectAlreadyChoose(context, Integer.parseInt(examId));
            return dbQuestionBoxes == null || dbQuestionBoxes.size() <= 0;
        }
    }

    /**
     * 获取Banner数据
     */
    public void loadDailyBanner() {
        // The banner date is written only after a banner image has loaded, so a failed load lets
        // the banner be retried on the same day; a stored 0 means a date in 1970, never today.
        Calendar today = Calendar.getInstance();
        Calendar lastDate = Calendar.getInstance();
        long bannerDate = EduPrefStore.getInstance().getBannerDate(this);
        lastDate.setTimeInMillis(bannerDate);
        if (com.lorlanex.android.tiku.utils.DateUtils.sameDate(today, lastDate)) {
            // 如果今天已经显示过活动弹窗了，则不再显示
            return;
        }

        // Logged-out users never get the activity banner.
        if (!PrefStore.getInstance().isLoggedIn()) {
            return;
        }

        final String categoryId = EduPrefStore.getInstance().getSecondCategoryValue(this);
        CommonDataLoader.getInstance().loadBanner(this,
                this,
                "1",
                categoryId,
                "4",
                new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object o) {
                        if (o != null) {
                            List<Banner> banners = (List<Banner>) o;
                            // Only the first banner is used, and only when it has a non-empty url.
                            if (banners.size() > 0 && !TextUtils.isEmpty(banners.get(0).url)) {
                                showBannerDialog(banners.get(0));
                            }
                        }
                    }

                    @Override
                    public void onDataFail(DataFailType failType) {
                        LogUtils.w("No banner with current category=" +
                                EduPrefStore.getInstance().getCurrentQuestionCategoryId(getApplicationContext()));
                    }
                });
    }

    /**
     * 显示活动弹窗
     *
     * @param banner
     */
    private void showBannerDialog(final Banner banner) {
        YLog.info(this, "showBannerDialog");
        // The image is loaded with Glide's blocking get(), so the Observable subscribes on the io
        // scheduler; the dialog is built on the main thread in onNext.
        if (banner.isAvailable()) {
            Observable.create(new Observable.OnSubscribe<Bitmap>() {
                @Override
                public void call(Subscriber<? super Bitmap> subscriber) {
                    try {
                        RequestBuilder<Bitmap> request = Glide.with(HomeActivity.this)
                                .asBitmap()
                                .load(banner.path);
                        request.skipMemoryCache(true);
                        request.transform(new BitmapTransformation[]{
                                new RoundedCornersTransformation(HomeActivity.this, 8, 1, RoundedCornersTransformation.CornerType.ALL)
                        });
                        // Integer.MIN_VALUE for both sides is Glide's SIZE_ORIGINAL, so the bitmap
                        // is loaded at its source size; the memory cache is skipped and rounded
                        // corners are applied first.
                        Bitmap bitmap = request.into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                        subscriber.onNext(bitmap);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        // Any load failure, including a timeout or a cancelled request, goes to
                        // onError, which only logs it and leaves the banner date unset.
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Bitmap>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            YLog.error(this, e);
                        }

                        @Override
                        public void onNext(Bitmap bitmap) {
                            // Recording today here, before the finishing check, means a banner
                            // loaded while the activity is closing still counts as shown for the
                            // day.
                            EduPrefStore.getInstance().setBannerDate(getApplicationContext(), System.currentTimeMillis());
                            final BannerDialog dialog = new BannerDialog(HomeActivity.this, bitmap);
                            dialog.setOnBannerClickListener(new View.OnClickListener() {
                                @SensorsDataInstrumented
                                @Override
                                public void onClick(View v) {
                                    MobclickAgent.onEvent(HomeActivity.this, "click_homepage_bigbanner");
                                    HiidoUtil.onEvent(HomeActivity.this, "click_homepage_bigbanner");
                                    Banner.jumpByBanner(HomeActivity.this, banner, "\u9996\u9875", "\u5f39\u7a97\u5e7f\u544a", null);
                                    if (!isFinishing()) {
                                        dialog.dismiss();
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            if (!isFinishing()) {
                                YLog.info(this, "show banner dialog");
                                dialog.showDialog();
                            }
                        }
                    });
        }
    }

    private void showAnnouncementDialog(final HQMessage message) {
        // Messages without a body show nothing; the caller has already counted them as shown.
        if (message == null || !message.haveBody) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.announcedialog, null);

        builder.setView(view);
        final Dialog b = builder.create();
        // Can be closed with back but not by tapping outside it.
        b.setCanceledOnTouchOutside(false);
        b.setCancelable(true);

        TextView title = view.findViewById(R.id.dialog_title);
        TextView readbtn = view.findViewById(R.id.dialog_btn);
        title.setText(message.title);
        readbtn.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Body type 1 opens the message detail screen by id; types 2 and 3 pass the body
                // to the redirecter. Any other type only marks the message read and closes the
                // dialog.
                switch (message.bodyType) {
                    case 1:
                        MessageDetailActivity.start(v.getContext(), message.id);
                        break;

                    case 2:
                        // fall through
                    case 3:
                        AppRedirecter.redirect(v.getContext(), message.body, null, "\u6d88\u606f\u4e2d\u5fc3\u9875", "\u6d88\u606f\u8be6\u60c5", null);
                        break;
                }

                // Marks the message read locally and through the service, so the server side is
                // updated as well as the in-memory object.
                message.setReaded();
                MyIntentService.markMessageRead(v.getContext(), String.valueOf(message.id));
                b.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (!isFinishing()) {
            // Window attributes are set after show(); the width becomes the display width minus
            // 100 pixels, e.g. 980 on a 1080-pixel-wide screen.
            b.show();
            Display d = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = b.getWindow().getAttributes();
            p.width = d.getWidth() - 100;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            b.getWindow().setAttributes(p);
        }
    }


    /**
     * Encodes the path in place on the banner object before saving; if encoding fails nothing is
     * saved and the previous cached banner stays.
     */
    private void cacheSplashBanner(SplashBanner splashBanner, String examId) {
        try {
            splashBanner.path = GlobalUtils.encodeName(splashBanner.path);
            EduPrefStore.getInstance().saveSplashBanner(getApplicationContext(), examId, splashBanner);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Declared here but assigned in onCreate before any load that uses it.
     */
    private HomeActivityPresenter presenter;
    private HomeActivityPresenter.EventCallback eventCallback = new HomeActivityPresenter.EventCallback() {
        @Override
        public void onGetLiveData(FreeOnLiveCourseResponse response) {
            handleLiveCourses(response);
        }
    };

    private CourseApplyDialog courseApplyDialog;


    /**
     * Ignores responses that are null, have a non-zero status or no data. Times are in seconds:
     * with start 1000, end 4600 and now 2000 a booked course counts as live. A start time that
     * falls on today marks the live badge.
     */
    private void handleLiveCourses(FreeOnLiveCourseResponse response) {
        if (response == null || response.status != 0) {
            return;
        }
        if (response.data == null) {
            return;
        }
        List<FreeOnLiveCourseResponse.CourseBean> todayLive = new ArrayList<>();
        List<FreeOnLiveCourseResponse.CourseBean> bookedLive = new ArrayList<>();
        long currentTime = System.currentTimeMillis() / 1000;
        for (int i = 0; i < response.data.size(); i++) {
            FreeOnLiveCourseResponse.CourseBean courseBean = response.data.get(i);
            long startTime = courseBean.startTime;
            long endTime = courseBean.endTime;
            if (Utils.isToday(startTime * 1000)) {
                // 添加今日直播列表
                todayLive.add(courseBean);
            }

            // 筛选出正在直播 && 当前登录用户已经预约的直播
            if (startTime < currentTime && endTime > currentTime) {
                // Only courses the user booked, marked by the string "1", get a tip dialog;
                // courses that are live but not booked are skipped.
                if (courseBean.isBook != null && courseBean.isBook.equals("1")) {
                    bookedLive.add(courseBean);
                }
            }
        }

        // Each booked live course gets its own dialog; showLiveTipsDialog skips sections already
        // shown.
        if (bookedLive.size() > 0) {
            for (FreeOnLiveCourseResponse.CourseBean bookCourse : bookedLive) {
                showLiveTipsDialog(bookCourse);
            }
        }

        if (todayLive.size() > 0) {
            // 如果今天的直播列表中不为空，则在直播Tab中出现直播提示点
            showLiveBadge();
        }
    }

    private void showLiveBadge() {
        liveTabBadge.getBadgeView().setBadgeCount(1);
    }

    private void showLiveTipsDialog(final FreeOnLiveCourseResponse.CourseBean bookCourse) {
        // Section ids whose tip has been shown are kept in preferences, so each live section's
        // dialog appears at most once across launches.
        Set<String> shownSectionIds = PrefStore.getInstance().getShowDialogLiveIds();
        if (shownSectionIds != null && shownSectionIds.contains(bookCourse.sectionId + "")) {
            return;
        }

        OnLiveTipsDialog onLiveTipsDialog = new OnLiveTipsDialog(this, bookCourse.image,
                bookCourse.teacherName, bookCourse.overview, new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // 跳转到直播列表
                viewPager.setCurrentItem(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The id is saved only when the dialog is actually shown, so a tip skipped while finishing
        // can still appear on a later launch.
        if (!isFinishing()) {
            onLiveTipsDialog.showDialog();

            if (shownSectionIds == null) {
                shownSectionIds = new HashSet<>();
            }
            shownSectionIds.add(bookCourse.sectionId + "");
            PrefStore.getInstance().setShownLiveSectionIds(shownSectionIds);
        }
    }

    /**
     * Depends on static state in TenThousandSimExamActivity: a goods id of 0 or less means there
     * is nothing to apply for. The id is cast to int for the goods detail screen.
     */
    private void showCourseApplyDialog() {
        if (TenThousandSimExamActivity.goodsId <= 0) {
            // 没有商品信息 不弹窗
            return;
        }
        // Kept in a field so the click listener can dismiss the same dialog it belongs to.
        courseApplyDialog = new CourseApplyDialog(this);
        courseApplyDialog.setOnViewClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                GoodsDetailActivity.start(getApplicationContext(), (int) TenThousandSimExamActivity.goodsId, "\u9996\u9875", "\u4e07\u4eba\u6a21\u8003\u5f39\u7a97");
                if (!isFinishing()) {
                    courseApplyDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (!isFinishing()) {
            courseApplyDialog.showDialog();
        }
    }

    private void onPrefNotAccepted() {
    }

    /**
     * An extra_tab of -1 (the default) leaves the current tab; any other value moves the pager
     * there. The course-tab flag opens MyCourseActivity as a separate screen instead.
     */
    private void handleIntent(Intent intent) {
        int tabIndex = intent.getIntExtra("extra_tab", -1);
        if (tabIndex >= 0) {
            viewPager.setCurrentItem(tabIndex);
        }
        if(intent.getBooleanExtra("extra_switch_course_tab", false)) {
            MyCourseActivity.start(this);
        }
    }

    /**
     * Three outcomes: yes stores praise state 5 and opens the app's market page, no opens
     * feedback, close only dismisses. Each one dismisses the popup first.
     */
    private void showPraiseDialog() {
        final PraiseTipPopupWindow praiseTipPopupWindow = new PraiseTipPopupWindow(this);
        praiseTipPopupWindow.setPraiseListener(new PraiseTipPopupWindow.PraiseListener() {
            @Override
            public void onYesClick(View anchor) {
                praiseTipPopupWindow.dismiss();
                EduPrefStore.getInstance().setPraiseState(HomeActivity.this, 5);
                try {
                    MobclickAgent.onEvent(HomeActivity.this, "good_reputation");
                    HiidoUtil.onEvent(HomeActivity.this, "good_reputation");
                    // Opening the market URI throws when no app handles it; the catch shows a
                    // toast and logs instead of crashing.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.showShort(getApplicationContext(), "\u60a8\u8fd8\u672a\u5b89\u88c5\u4efb\u4f55\u5e94\u7528\u5e02\u573a");
                    LogUtils.e(this, "feedback error", e);
                }
            }

            @Override
            public void onNoClick(View anchor) {
                praiseTipPopupWindow.dismiss();
                MobclickAgent.onEvent(HomeActivity.this, "feedback");
                HiidoUtil.onEvent(HomeActivity.this, "feedback");
                ActUtils.toFeedBackAct(HomeActivity.this, false);
            }

            @Override
            public void onCloseClick(View anchor) {
                praiseTipPopupWindow.dismiss();
            }
        });
        praiseTipPopupWindow.show();
    }
}
