/*
 * Runs the app's four-tab home screen: a pager that cannot be swiped, filled by an inner adapter
 * that returns fragments created once, under a bottom tab bar whose second tab carries a badge. On
 * creation it rebuilds the selected question boxes from preferences and gives each box a
 * permission level. It then chains pop-ups: pending QR, paper or knowledge jumps or else an
 * upgrade check; an announcement or else a once-a-day banner; a first-run guide that defers the
 * free-live-course request; and a praise prompt timed by stored consecutive-use timestamps. The
 * questionBoxes list is the shared state; it is rebuilt on category switches and handed to
 * fragments through their listener callbacks and an EventBus message. Network calls are Rx
 * subscriptions, mostly added to the inherited subscriptions container.
 */
package com.android.tiku.architect.activity;

import com.lorlanex.android.tiku.activity.TenThousandSimExamActivity;
import com.lorlanex.android.tiku.activity.AnnounceDetailActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.base.BaseApplication;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.common.ui.BottomTabBar.BadgeBottomTabIndicator;
import com.lorlanex.android.tiku.common.ui.BottomTabBar.BottomTabFragmentPagerAdapter;
import com.lorlanex.android.tiku.common.ui.BottomTabBar.BottomTabIndicator;
import com.lorlanex.android.tiku.common.ui.IndexViewPager;
import com.lorlanex.android.tiku.common.ui.customradio.RadioBadgeView;
import com.lorlanex.android.tiku.data.response.FreeOnLiveCourseResponse;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.frg.CourseTabsFragment;
import com.android.tiku.architect.frg.HomeFragment;
import com.android.tiku.architect.frg.LiveFragment;
import com.android.tiku.architect.frg.MineFragment;
import com.lorlanex.android.tiku.frg.QuestionAllReportFragment;
import com.android.tiku.architect.kickuser.KickUserTimeTicker;
import com.android.tiku.architect.model.Banner;
import com.android.tiku.architect.model.SplashBanner;
import com.android.tiku.architect.model.User;
import com.android.tiku.architect.net.download.UpgradePolicy;
import com.android.tiku.architect.presenter.HomeActivityPresenter;
import com.android.tiku.architect.storage.AnnounceStorage;
import com.android.tiku.architect.storage.PermissionStorage;
import com.android.tiku.architect.storage.bean.Announce;
import com.android.tiku.architect.storage.bean.Permission;
import com.android.tiku.architect.storage.bean.PermissionTwo;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.storage.sp.PrefStore;
import com.lorlanex.android.tiku.widgets.BannerDialog;
import com.lorlanex.android.tiku.widgets.CourseApplyDialog;
import com.android.tiku.architect.ui.GuidePedometer;
import com.android.tiku.architect.ui.GuideWindow;
import com.lorlanex.android.tiku.widgets.OnLiveTipsDialog;
import com.lorlanex.android.tiku.widgets.PraiseTipPopupWindow;
import com.lorlanex.android.tiku.widgets.RoundedCornersTransformation;
import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.tiku.utils.ChannelUtils;
import com.lorlanex.android.tiku.utils.DeviceInfo;
import com.android.tiku.architect.utils.DpUtils;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.Manifest;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.android.tiku.architect.utils.UserHelper;
import com.lorlanex.android.tiku.utils.Utils;
import com.lorlanex.android.tiku.utils.helper.QrScanHelper;
import com.android.tiku.chrp.R;
import com.bumptech.glide.Glide;
import com.zaltenex.whiteboard.DisplayUtils;
import com.sylera.user.IUserApi;
import com.sylera.user.UserDataApiFactory;
import com.sylera.user.response.UserBaseRes;
import com.sylera.user.response.UserResponseRes;
import com.umeng.analytics.MobclickAgent;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页3.0
 */
public class HomeActivityV3 extends BaseActivity implements HomeFragment.OnHomeFragmentListener,
        LiveFragment.OnLiveFragmentListener {
    /**
     * Root layout bound by ButterKnife; it anchors both the upgrade policy and the praise popup.
     */
    @BindView(R.id.rlyt_home_root)
    RelativeLayout mRoot;
    @BindView(R.id.home_bottom_bar)
    BadgeBottomTabIndicator homeBottomBar;
    @BindView(R.id.home_view_pager)
    IndexViewPager homeViewPager;

    /**
     * Badge of tab index 1, assigned in setupBottomTabs; a count of 0 hides it and 1 shows it.
     */
    RadioBadgeView liveTabBadge;

    /**
     * Created in createFragments before the pager adapter is set; the adapter hands out these same
     * instances, so calls like homeFragment.updateQuestionBoxes reach the fragments on screen.
     */
    HomeFragment homeFragment;
    CourseTabsFragment courseTabsFragment;
    QuestionAllReportFragment reportFragment;
    MineFragment mineFragment;

    /**
     * Reset to an empty list by loadSelectedQuestionBox and replaced wholesale by ON_SWITCH_BOX
     * messages; fragments receive this reference, not a copy made here.
     */
    private List<QuestionBox> questionBoxes; // 当前所有题库

    private UpgradePolicy upgradePolicy;
    private PraiseTipPopupWindow praiseTipPopup;
    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms exits.
     */
    private long lastBackPressTime = 0;
    /**
     * Makes updatePraisePromptTiming run only on the first focus change of this activity instance,
     * not on every focus change.
     */
    private boolean isFocusHandled;
    private CourseApplyDialog courseApplyDialog;

    private HomeActivityPresenter presenter;
    /**
     * Routes the presenter's free-live-course result into handleFreeLiveCourses.
     */
    private HomeActivityPresenter.EventCallback presenterCallback =
            new HomeActivityPresenter.EventCallback() {
                @Override
                public void onFreeLiveCourseLoaded(FreeOnLiveCourseResponse response) {
                    handleFreeLiveCourses(response);
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home_3_0);
        ButterKnife.bind(this);

        presenter = new HomeActivityPresenter();
        presenter.setEventCallback(presenterCallback);

        // Checked before the components are built; if no usable category exists, the course
        // manager opens on top while this screen still initialises with an empty box list.
        openCourseManagerIfNeeded();
        // Must run before loadAnnounces, whose success handler calls mineFragment, which is only
        // created here.
        initHomeComponents();
        loadAnnounces();
        EventBus.getDefault().register(this);

        // Short-circuits: the first pending handler that returns true stops the rest, and the
        // upgrade check runs only when none fired. Handlers that are skipped keep their pending
        // value in preferences until a later call, for example in onNewIntent.
        if (!(handleQrSolutionIntent()
                || handlePaperBriefIntent()
                || handleKnowledgeIntent())) {
            checkAppUpgrade();
        }

        // The default of -1 means no tab switch; a value of 1, for example, opens the live tab.
        int tabIndex = getIntent().getIntExtra("extra_tab", -1);
        if (tabIndex >= 0) {
            homeViewPager.setCurrentItem(tabIndex);
        }

        if (UserHelper.isLogined(this)) {
            refreshUserSecToken();
        }

        // The static flag is consumed once: it is cleared at once, and the course-apply dialog is
        // posted 3000 ms later on the pager's handler.
        if (TenThousandSimExamActivity.pendingRefresh) {
            TenThousandSimExamActivity.pendingRefresh = false;
            homeViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCourseApplyDialog();
                }
            }, 3000);
        }

        // On first run the free-live-course request is deferred until the guide is dismissed (see
        // showGuideWindow); otherwise it is sent right away.
        if (!PrefStore.getInstance().isHomeTipGuideShown()) {
            showGuideWhenReady();
        } else {
            presenter.requestFreeLiveCourses(this, subscriptions);
        }
        reportChannel();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Unlike onCreate, all three pending handlers run here without short-circuiting, so each
        // clears its stored value, and no upgrade check is started.
        super.onNewIntent(intent);
        openCourseManagerIfNeeded();

        int tabIndex = intent.getIntExtra("extra_tab", -1);
        if (tabIndex >= 0) {
            homeViewPager.setCurrentItem(tabIndex);
        }

        handleQrSolutionIntent();
        handlePaperBriefIntent();
        handleKnowledgeIntent();
    }

    /**
     * Opens the course manager only when no category is selected or the category has no question
     * boxes. Both onCreate and onNewIntent call it first.
     */
    private void openCourseManagerIfNeeded() {
        if (shouldOpenCourseManager(this)) {
            ActUtils.toCourseMangerAct(this, true, true, true);
        }
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate skipped checkAppUpgrade because a pending jump was handled.
        if (upgradePolicy != null) {
            upgradePolicy.unregister();
        }
        EventBus.getDefault().unregister(this);
        // Stops the kick service that refreshUserSecToken starts after a successful token refresh.
        KickUserTimeTicker.getInstance().stopKickService();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // While the update dialog is showing, back is swallowed and nothing else happens.
            if (upgradePolicy != null && upgradePolicy.isUpdateDialogShowing()) {
                return true;
            }
            // An open praise popup takes the first back press, which only closes it.
            if (praiseTipPopup != null && praiseTipPopup.isShowing()) {
                praiseTipPopup.dismiss();
            } else {
                // Example: a press at 10,000 ms shows the toast and stores 10,000; a press at
                // 11,500 (1,500 ≤ 2000) finishes and exits the app; a press at 12,500 instead
                // (2,500 > 2000) shows the toast again and restarts the window.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    ToastUtils.show(this, "再按一次退出应用", Toast.LENGTH_SHORT);
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    finish();
                    BaseApplication.getInstance().exitApp();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (!isFocusHandled) {
            updatePraisePromptTiming();
            isFocusHandled = true;
        }
    }

    /**
     * Builds the popup lazily on first use and reuses it afterwards, so the listener below is
     * attached only once.
     */
    private void showPraisePopup() {
        if (praiseTipPopup == null) {
            Display display = getWindowManager().getDefaultDisplay();
            int windowHeight = display.getHeight();
            int windowWidth = display.getWidth();

            praiseTipPopup = new PraiseTipPopupWindow(this);
            praiseTipPopup.setPraiseListener(new PraiseTipPopupWindow.PraiseListener() {
                @Override
                public void onYesClick(View view) {
                    praiseTipPopup.dismiss();
                    // Choosing to praise sets the prompt period to 5, so the next prompt needs (5
                    // − 1) × 86,400,000 = 345,600,000 ms of consecutive use from the reset start
                    // time.
                    EduPrefStore.getInstance().setHiddenPeriodicity(HomeActivityV3.this, 5);

                    try {
                        MobclickAgent.onEvent(HomeActivityV3.this, "good_reputation");
                        HiidoUtil.onEvent(HomeActivityV3.this, "good_reputation");

                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.showShort(getApplicationContext(), "您还未安装任何应用市场");
                        LogUtils.e(this, "feedback error", e);
                    }
                }

                @Override
                public void onNoClick(View view) {
                    praiseTipPopup.dismiss();
                    MobclickAgent.onEvent(HomeActivityV3.this, "feedback");
                    HiidoUtil.onEvent(HomeActivityV3.this, "feedback");

                    // The second argument is passed through to ActUtils as given.
                    ActUtils.toFeedBackAct(HomeActivityV3.this, false);
                }

                @Override
                public void onCloseClick(View view) {
                    praiseTipPopup.dismiss();
                }
            });
        }
        // Skips showing when it is already visible; any exception from showAtLocation is printed
        // and ignored.
        if (!praiseTipPopup.isShowing()) {
            try {
                praiseTipPopup.showAtLocation(mRoot, Gravity.CENTER, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tracks consecutive daily use from three stored values: the last open time, the start of the
     * current streak and the prompt period in days. Opens less than 25 hours apart (90,000,000 ms)
     * keep the streak going, and the praise popup appears once the streak spans (period − 1) days.
     * Example with a period of 3: the threshold is 2 × 86,400,000 = 172,800,000 ms, so opening
     * daily, the popup shows on the third day and the streak start resets to that moment. A
     * 26-hour gap (93,600,000 ms) restarts the streak at now.
     */
    private void updatePraisePromptTiming() {
        boolean isFirstOpen = false;
        Long lastOpenTime = EduPrefStore.getInstance().getLastOpenTime(this);
        Long continuousBeginTime = EduPrefStore.getInstance().getContBeginTime(this);
        long current = System.currentTimeMillis();
        Integer hiddenPeriodicity = EduPrefStore.getInstance().getHiddenPeriodicity(this);

        LogUtils.i(this, String.format("lastOpenTime=%s, contBeginTime=%s, curr=%s, hiddenPeriodicity=%s",
                DateUtils.formatDateTime(this, lastOpenTime, DateUtils.FORMAT_NUMERIC_DATE),
                DateUtils.formatDateTime(this, continuousBeginTime, DateUtils.FORMAT_NUMERIC_DATE),
                DateUtils.formatDateTime(this, current, DateUtils.FORMAT_NUMERIC_DATE),
                hiddenPeriodicity));
        // init data
        if (lastOpenTime == 0L || continuousBeginTime == 0L) {
            // A stored 0 means the value was never written, so both timestamps are initialised
            // below and no prompt is shown on this run.
            isFirstOpen = true;
        } else if (current >= continuousBeginTime && current >= lastOpenTime) {
            // 距离上次打开不足25小时，视为连续使用
            if(current - lastOpenTime < 90000000l) {
                // 连续使用天数达到周期时显示好评小窗口
                if (current - continuousBeginTime >= (hiddenPeriodicity - 1) * 24*60*60*1000l) {
                    // 弹出窗口后，开始连续日记录新的日期
                    EduPrefStore.getInstance().setContBeginTime(this, current);
                    // The streak start was reset just above, so the next prompt needs a full new
                    // period.
                    showPraisePopup();
                }
            } else {
                // 距离上次打开超过25小时，开始连续日记录为当天
                EduPrefStore.getInstance().setContBeginTime(this, current);
            }

            // Stored on every opening that passes the ordering check, whether or not the streak
            // continued.
            EduPrefStore.getInstance().setLastOpenTime(this, current);
        } else {
            // 记录的时间晚于当前时间，重新记录
            isFirstOpen = true;
        }

        // Also reached when a stored time lies after the current clock, for example after the
        // device time was moved back; both timestamps restart at now.
        if(isFirstOpen){
            EduPrefStore.getInstance().setLastOpenTime(this, current);
            EduPrefStore.getInstance().setContBeginTime(this, current);
        }
    }

    /**
     * Order matters: boxes are loaded first so fragment callbacks see them, the fragments must
     * exist before the adapter is set, and the splash banner request goes last.
     */
    private void initHomeComponents() {
        loadSelectedQuestionBox();
        createFragments();
        setupBottomTabs();

        loadSplashBanner();
    }

    private void checkAppUpgrade() {
        // The upgrade dialog is attached to the root view; onKeyDown asks this object whether that
        // dialog is showing.
        upgradePolicy = UpgradePolicy.create(this, mRoot);
        UpgradePolicyCallback callback = new UpgradePolicyCallback();
        upgradePolicy.setCallBack(callback);
        upgradePolicy.start();
    }

    /**
     * Replaces the list as received, with no permission update or selection step, and then only
     * logs the selected count.
     */
    private void setQuestionBoxes(List<QuestionBox> questionBoxes) {
        this.questionBoxes = questionBoxes;

        logSelectedBoxCount("After updateSelect(): ");
    }

    /**
     * Returns true when no second-level category value is stored, or when the stored list for it
     * is null or empty. Integer.parseInt expects the stored value to be numeric.
     */
    private boolean shouldOpenCourseManager(Context context) {
        // 用户没有选择科目则就主动打开科目选择
        String localBoxId = EduPrefStore.getInstance().getSecondCategoryValue(context);
        boolean b1 = TextUtils.isEmpty(localBoxId);

        if (b1) {
            return true;
        }

        // 当前科目没有题库列表时同样打开科目选择
        List<QuestionBox> questionBoxList = EduPrefStore.getInstance().getEditSubjectAlreadyChoose(context, Integer.parseInt(localBoxId));

        return questionBoxList == null || questionBoxList.size() <= 0;
    }

    private void loadSelectedQuestionBox() {
        // Reset first, so an empty category value leaves an empty list rather than the previous
        // boxes.
        questionBoxes = new ArrayList<>();

        String localBoxId = EduPrefStore.getInstance().getSecondCategoryValue(this);

        if (TextUtils.isEmpty(localBoxId)) {
            return;
        }

        // Loads the boxes already chosen for this category; if the list is empty, questionBoxes
        // stays the empty list set above.
        List<QuestionBox> questionBoxList = EduPrefStore.getInstance().getEditSubjectAlreadyChoose(this, Integer.parseInt(localBoxId));
        if (questionBoxList != null && questionBoxList.size() > 0) {
            questionBoxes = questionBoxList;
            // 权限更新
            updateBoxPermissions(questionBoxes);

            // With no stored box id, the first box is selected and its id and category are
            // persisted; otherwise the box with the matching id is selected and only its category
            // is persisted. If no box matches, none is selected, because updateBoxPermissions
            // cleared every flag.
            String localBoxSuiteId = EduPrefStore.getInstance().getSelectedBoxId(this);
            if (TextUtils.isEmpty(localBoxSuiteId)) {
                questionBoxes.get(0).setIsSelected(true);
                EduPrefStore.getInstance().setCurrentQuestionBoxId(this, questionBoxes.get(0).getId() + "");
                EduPrefStore.getInstance().setCurrentQuestionCategoryId(this, questionBoxes.get(0).getCategory_id() + "");
            } else {
                for (QuestionBox box : questionBoxes) {
                    // Long.valueOf parses the stored id on each iteration; equals then compares
                    // two Long objects by value.
                    if (box.getId().equals(Long.valueOf(localBoxSuiteId))) {
                        box.setIsSelected(true);
                        EduPrefStore.getInstance().setCurrentQuestionCategoryId(this, box.getCategory_id() + "");
                        break;
                    }
                }
            }
        }
    }

    /**
     * Maps each box's stored permission record to a level: no record gives 0; a record whose
     * getPermisson is non-null gives 0; otherwise the PermissionTwo list decides. With two or more
     * entries, level 1 if either of the first two is true, else 2; with exactly one entry, 1 if it
     * is true, else 2; an empty list gives 2. Example: entries [false, true, false] give 1.
     */
    private void updateBoxPermissions(List<QuestionBox> questionBoxes) {
        Permission permissionDb = null;
        List<PermissionTwo> permissionTwos = null;
        int userId = UserHelper.getUserId(this);

        for (int i = 0; i < questionBoxes.size(); ++i) {
            QuestionBox box = questionBoxes.get(i);
            // Clears every selection flag so loadSelectedQuestionBox can mark exactly one box
            // afterwards.
            box.setIsSelected(false);

            // The lookup key is built from the current user id and the box id, so records are per
            // user.
            permissionDb = PermissionStorage.getInstance().findFirstByKey(StringUtils.intToString(userId, box.getId()));

            if (permissionDb != null) {

                if (permissionDb.getPermisson() != null) {
                    box.setPermission(0);
                } else {
                    permissionTwos = permissionDb.getPermissionTwos();
                    if (permissionTwos.size() > 1) {
                        if (permissionTwos.get(0).getPermission()
                                || permissionTwos.get(1).getPermission()) {
                            box.setPermission(1);
                        } else {
                            box.setPermission(2);
                        }
                    } else {
                        if (permissionTwos.size() == 1 && permissionTwos.get(0).getPermission()) {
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

    private void setupBottomTabs() {
        homeViewPager.setAdapter(new HomeBottomBarPagerAdapter(getSupportFragmentManager()));
        // A limit of 4 pages on each side keeps all four fragments alive, so their state and the
        // references held here stay valid while switching tabs.
        homeViewPager.setOffscreenPageLimit(4);
        // Swiping is disabled, so pages change only through the tab bar or setCurrentItem.
        homeViewPager.setScrollable(false);
        homeBottomBar.setViewPager(homeViewPager, 0);
        homeBottomBar.setOnPageSelectedListener(new BottomTabIndicator.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                // Opening the live tab clears its badge; position 2 only records analytics.
                if (position == 1) {
                    MobclickAgent.onEvent(HomeActivityV3.this, "Live_tab");
                    HiidoUtil.onEvent(HomeActivityV3.this, "Live_tab");
                    hideLiveBadge();
                } else if (position == 2) {//开始点击了“练”这个模块
                    MobclickAgent.onEvent(HomeActivityV3.this, "click_exercises_report");
                    HiidoUtil.onEvent(HomeActivityV3.this, "click_exercises_report");
                }
            }
        });

        // The badge belongs to tab 1, the same index that handleFreeLiveCourses marks and the live
        // tip dialog switches to.
        liveTabBadge = homeBottomBar.getTabView(1);
        liveTabBadge.getBadgeView().setBadgeStyle(2);
        liveTabBadge.getBadgeView().setBadgeBackground(DisplayUtils.dip2px(this, 4), -52943);
        // Starts hidden; handleFreeLiveCourses shows it when any course starts today.
        hideLiveBadge();
    }

    private void hideLiveBadge() {
        liveTabBadge.getBadgeView().setBadgeCount(0);
    }

    private void showLiveBadge() {
        liveTabBadge.getBadgeView().setBadgeCount(1);
    }

    /**
     * Each fragment is created once per activity instance; the adapter returns these fixed
     * instances by position.
     */
    private void createFragments() {
        homeFragment = HomeFragment.newInstance();
        courseTabsFragment = CourseTabsFragment.newInstance();
        reportFragment = QuestionAllReportFragment.newInstance();
        mineFragment = MineFragment.newInstance();
    }

    private void loadAnnounces() {
        CommonDataLoader.getInstance().loadAnnounces(
                this,
                this,
                new IBaseLoadHandler() {

                    @Override
                    public void onDataBack(Object data) {
                        // The stored list for this user is read before it is deleted, so the merge
                        // can combine stored entries with the fetched ones before everything is
                        // saved back.
                        List<Announce> newAnnounces = (List<Announce>) data;
                        long userId = UserHelper.getUserId(HomeActivityV3.this);
                        List<Announce> dbAnnounces = AnnounceStorage.getInstance().getAnnouncesByUid(userId);
                        AnnounceStorage.getInstance().deleteAnnouncesByUid(userId);
                        List<Announce> merged = AnnounceStorage.getInstance().mergeAnnounces(dbAnnounces, newAnnounces);
                        AnnounceStorage.getInstance().saveAnnounces(merged, userId);
                        // Runs only after the merged list is saved, so the first announcement
                        // comes from the updated storage.
                        showAnnounceOrBanner();
                        // 更新我的tab的item信息
                        mineFragment.refreshAnnounceCount();
                    }

                    @Override
                    public void onDataFail(DataFailType failtype) {
                        // On failure, previously stored announcements can still be shown, or the
                        // banner loaded.
                        showAnnounceOrBanner();
                    }
                });
    }

    /**
     * An announcement takes priority; the banner is requested only when storage returns no first
     * announcement for this user.
     */
    private void showAnnounceOrBanner() {
        Announce announce = AnnounceStorage.getInstance().getFirstAnnounce(UserHelper.getUserId(this).longValue());
        if (announce != null) {
            showAnnounceDialog(announce);
        } else {
            loadHomeBanner();
        }
    }

    /**
     * Shows at most one banner per calendar day. The stored date is written only when a bitmap
     * arrives in showBannerDialog, so a failed request or image load allows another try the same
     * day. A stored 0 maps to 1970 and never matches today.
     */
    public void loadHomeBanner() {
        // 每天最多显示一次
        Calendar nowCalendar = Calendar.getInstance();
        Calendar previousCalendar = Calendar.getInstance();
        previousCalendar.setTimeInMillis(EduPrefStore.getInstance().getBannerDate(this));
        if (com.lorlanex.android.tiku.utils.DateUtils.sameDate(nowCalendar, previousCalendar)) {
            return;
        }

        // The "1" and "4" arguments and the current category id are passed to the loader as given.
        CommonDataLoader.getInstance().loadBanners(this, this,
                "1", EduPrefStore.getInstance().getCurrentQuestionCategoryId(this), "4", new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object data) {
                        if (data != null) {
                            List<Banner> banners = (List<Banner>) data;
                            // Only the first banner is used, and only when its url is non-empty.
                            if (banners.size() > 0 && !TextUtils.isEmpty(banners.get(0).url)) {
                                showBannerDialog(banners.get(0));
                            }
                        }
                    }

                    @Override
                    public void onDataFail(DataFailType failtype) {
                        LogUtils.w("No banner with current category="
                                + EduPrefStore.getInstance().getCurrentQuestionCategoryId(getApplicationContext()));
                    }
                });
    }

    /**
     * Loads the image on an io thread with Glide's blocking get, then builds and shows the dialog
     * on the main thread. Banners that are not available are ignored.
     */
    private void showBannerDialog(final Banner banner) {
        YLog.info(this, "showBannerDialog");
        if (banner.isAvailable()) {
            Observable.create(new Observable.OnSubscribe<Bitmap>() {
                @Override
                public void call(Subscriber<? super Bitmap> subscriber) {
                    try {
                        // Bypasses the memory cache and applies rounded corners; Integer.MIN_VALUE
                        // for both sizes is Glide's original-size value.
                        Bitmap bitmap = Glide.with(HomeActivityV3.this).asBitmap().load(banner.path)
                                .skipMemoryCache(true)
                                .transform(new RoundedCornersTransformation(HomeActivityV3.this,
                                        8,
                                        1,
                                        RoundedCornersTransformation.CornerType.ALL
                                ))
                                .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                        subscriber.onNext(bitmap);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        // Load failures are only logged: no dialog appears, and the banner date
                        // stays unchanged.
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
                            // The date is recorded before the dialog is built, which enforces the
                            // once-per-day rule in loadHomeBanner.
                            EduPrefStore.getInstance().setBannerDate(getApplicationContext(), System.currentTimeMillis());
                            final BannerDialog dialog = new BannerDialog(HomeActivityV3.this, bitmap);
                            dialog.setOnBannerClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MobclickAgent.onEvent(HomeActivityV3.this, "click_homepage_bigbanner");
                                    HiidoUtil.onEvent(HomeActivityV3.this, "click_homepage_bigbanner");
                                    banner.jumpByBanner(HomeActivityV3.this);
                                    // Jumps to the banner's target, and dismisses only while the
                                    // activity is alive.
                                    if (!isFinishing()) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                            // The result can arrive after the user has left; showing then is
                            // skipped.
                            if (!isFinishing()) {
                                YLog.info(this, "show banner dialog");
                                dialog.showDialog();
                            }
                        }
                    });
        }
    }

    /**
     * Builds a dialog that neither a back press nor a touch outside can dismiss, so its single
     * button is the only way out. Pressing it opens the detail screen, marks the announcement read
     * in the database and closes the dialog.
     */
    private void showAnnounceDialog(final Announce announce) {
        if (announce != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View layout = inflater.inflate(R.layout.announcedialog, null);
            builder.setView(layout);
            final Dialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            TextView titleTv = (TextView) layout.findViewById(R.id.dialog_title);
            TextView checkTv = (TextView) layout.findViewById(R.id.dialog_btn);
            titleTv.setText(announce.getTitle());
            checkTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAnnounceDetail(announce);

                    // Reloads the record by serial id and updates it through the DAO, so the
                    // stored copy carries the read flag.
                    Announce tempAnnounce = AnnounceStorage.getInstance().getAnnounceById(announce.getSerial_id());
                    tempAnnounce.setIs_read(true);
                    BaseApplication.getDaoSession().getAnnounceDao().update(tempAnnounce);
                    dialog.dismiss();
                }
            });

            if (!isFinishing()) {
                dialog.show();

                // Width is the screen width minus 100 raw pixels, with no dp conversion; e.g. 1080
                // gives 980. The attributes are applied after show().
                int dip100 = 100;
                int w = getWindowManager().getDefaultDisplay().getWidth();
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = (w - dip100);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(lp);
            }
        }
    }

    private void openAnnounceDetail(Announce announce) {
        Intent it = new Intent();
        it.setClass(this, AnnounceDetailActivity.class);
        it.putExtra("title", announce.getTitle());
        // push_time is used as epoch milliseconds and formatted with the device's default locale.
        Date time = new Date(announce.getPush_time());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        String timestr = sdf.format(time);
        it.putExtra("pushtime", timestr);
        it.putExtra("content", announce.getContent());
        startActivity(it);
    }

    private void loadSplashBanner() {
        // Captured before the request, so the result is saved under the category that was
        // requested, even if the user switches categories meanwhile.
        final String categoryValue = EduPrefStore.getInstance().getSecondCategoryValue(this);
        CommonDataLoader.getInstance().loadSplashBanners(this, this,
                new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object data) {
                        List<SplashBanner> list = (List<SplashBanner>) data;
                        if (list != null && list.size() > 0) {
                            SplashBanner splashBanner = list.get(0);
                            if (StringUtils.isEmpty(splashBanner.path)) {
                                return;
                            }
                            // Only the first banner is cached, and only when its path is
                            // non-empty.
                            cacheSplashBanner(splashBanner, categoryValue);
                        }
                    }

                    @Override
                    public void onDataFail(DataFailType failtype) {
                        // An empty result clears the cached splash banner for this category; other
                        // failures keep the old cache.
                        if (failtype.equals(DataFailType.DATA_EMPTY)) {
                            EduPrefStore.getInstance().saveSplashBanner(getApplicationContext(), categoryValue, null);
                        }
                    }
                },
                categoryValue, String.valueOf(6), String.valueOf(2));
    }

    private void cacheSplashBanner(SplashBanner splashBanner, String categoryValue) {
        try {
            // The path is encoded in place before saving; if encoding throws, nothing is saved and
            // the old cached banner stays.
            splashBanner.path = GlobalUtils.encodeName(splashBanner.path);
            EduPrefStore.getInstance().saveSplashBanner(getApplicationContext(), categoryValue, splashBanner);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fragment callback that hands the current box list reference to the course tabs fragment.
     */
    @Override
    public void onPrepareLoad() {
        courseTabsFragment.updateQuestionBoxes(questionBoxes);
    }

    @Override
    public void onHomeReady() {
        // Fragment callback that hands the current box list reference to the home fragment.
        homeFragment.updateQuestionBoxes(questionBoxes);
    }

    private boolean handleQrSolutionIntent() {
        // Reads and then clears the pending value before acting, so each stored value launches the
        // screen at most once.
        String examSubResId = EduPrefStore.getInstance().getPendingQrSolution(this);
        EduPrefStore.getInstance().setPendingQrSolution(this, "");
        if (!TextUtils.isEmpty(examSubResId)) {
            QrScanHelper.launchQrSolutionActivity(this, examSubResId, false);
            return true;
        }
        return false;
    }

    private boolean handlePaperBriefIntent() {
        String content = EduPrefStore.getInstance().getPendingPaperBrief(this);
        EduPrefStore.getInstance().setPendingPaperBrief(this, "");
        if (!TextUtils.isEmpty(content)) {
            // Splits on commas and uses the first two parts, so the stored value must hold at
            // least two comma-separated fields.
            String[] splitArray = content.split("[,]");
            ActUtils.toPaperBriefAct(
                    this,
                    false,
                    splitArray[0],
                    splitArray[1],
                    "试卷详情");
            return true;
        }
        return false;
    }

    private boolean handleKnowledgeIntent() {
        String examSubResId = EduPrefStore.getInstance().getPendingQrSolutionKnowledge(this);
        EduPrefStore.getInstance().setPendingQrSolutionKnowledge(this, "");
        if (!TextUtils.isEmpty(examSubResId)) {
            QrScanHelper.launchQrSolutionKnowledgeActivity(this, examSubResId, false);
            return true;
        }
        return false;
    }

    public void onEventMainThread(CommonMessage msg) {
        switch (msg.type) {
            case START_RESELECT_BOX:
                // Request code 200 is what onActivityResult checks to reload after a category
                // switch.
                ActUtils.toCourseMangerAct(this, 200, false);
                break;
            case ON_SWITCH_BOX:
                // The list comes from whoever posted the message. It is stored as is and then
                // iterated by logSelectedBoxCount, so a null list would throw there.
                List<QuestionBox> questionBoxes = (List<QuestionBox>) msg.get("questionBoxes");
                setQuestionBoxes(questionBoxes);
                break;
            case ON_TO_LIVE_FRAGMENT:
                // Index 1 is the live tab, the one carrying the badge.
                homeViewPager.setCurrentItem(1);
                break;
            case ON_SWITCH_CATEGORY:
                reloadAfterCategorySwitch();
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
        // Reloads only for request 200 with RESULT_OK and non-null data; other results are
        // ignored.
        if (200 == requestCode && resultCode == RESULT_OK && data != null) {
            reloadAfterCategorySwitch();
        }
    }

    /**
     * 切换Category后的处理
     */
    private void reloadAfterCategorySwitch() {
        // Rebuilds the boxes for the newly stored category; when none exist, the method stops
        // before any request or broadcast.
        loadSelectedQuestionBox();
        if (questionBoxes == null || questionBoxes.size() <= 0) {
            return;
        }
        presenter.requestFreeLiveCourses(this, subscriptions);
        homeFragment.updateQuestionBoxes(questionBoxes);
        CommonMessage msg = new CommonMessage(CommonMessage.Type.ON_SWITCH_BOX);
        msg.put("questionBoxes", questionBoxes);
        // This activity is registered too, so its own handler receives the message and passes the
        // same list back through setQuestionBoxes.
        EventBus.getDefault().post(msg);
        // Refreshes the cached splash banner for the new category.
        loadSplashBanner();
    }

    /**
     * Logs how many boxes are marked selected.
     */
    private void logSelectedBoxCount(String prefix) {
        // Counts boxes whose selection flag is set; after loadSelectedQuestionBox this is 0 or 1.
        int printSelectBoxCnt = 0;
        for (QuestionBox b : questionBoxes) {
            if (b.getIsSelected()) {
                printSelectBoxCnt++;
            }
        }
        LogUtils.v(this, prefix + "printSelectBoxCnt=" + printSelectBoxCnt);
    }

    private void refreshUserSecToken() {
        final DeviceInfo deviceInfo = DeviceInfo.getInstance(this);
        final String devId = deviceInfo.devId;
        // The user is read before the empty checks; without a device id or security info, no
        // request is sent.
        final String secInfo = UserHelper.getUser(this).secInfo;
        IUserApi userApi = UserDataApiFactory.getInstance().getUserApi();

        if (TextUtils.isEmpty(devId) || TextUtils.isEmpty(secInfo)) {
            return;
        }

        // On success the new secToken is saved and the kick service started; errors are ignored,
        // and the stored token stays unchanged.
        Subscription subscription = userApi.refreshSecToken(UserHelper.getUserId(HomeActivityV3.this), devId, secInfo)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserResponseRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserResponseRes userRes) {
                        if (userRes.isSuccessful()) {
                            User user = UserHelper.getUser(HomeActivityV3.this);
                            user.secToken = userRes.data.secToken;
                            UserHelper.saveUser(HomeActivityV3.this, user);
                            KickUserTimeTicker.getInstance().startKickService();
                        }
                    }
                });
        // Added to the inherited container so it can be managed with the activity's other
        // subscriptions.
        subscriptions.add(subscription);
    }

    private void showCourseApplyDialog() {
        // Shows the dialog only when the static exam id is positive; the click casts that id to
        // int for the course detail intent.
        if (TenThousandSimExamActivity.currentExamId > 0L) {
            courseApplyDialog = new CourseApplyDialog(this);
            courseApplyDialog.setOnViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(ExcellentCourseDetailActivity
                            .createIntent(getApplicationContext(),
                                    (int) TenThousandSimExamActivity.currentExamId, false));
                    if (!isFinishing()) {
                        courseApplyDialog.dismiss();
                    }
                }
            });

            if (!isFinishing()) {
                courseApplyDialog.showDialog();
            }
        }
    }

    /**
     * Serves the four fixed fragments; the page count comes from the title array, while getItem
     * accepts only positions 0 to 3 and throws for any other.
     */
    private class HomeBottomBarPagerAdapter extends BottomTabFragmentPagerAdapter {
        String[] tabTitles = getResources().getStringArray(R.array.home_bottom_bar_tiltes);

        public HomeBottomBarPagerAdapter(FragmentManager fm) {
            super(fm);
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
            }
            throw new IllegalArgumentException("Unknown page adapter position:" + position);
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
            }
            // Positions outside 0 to 3 get icon 0.
            return 0;
        }
    }

    private class UpgradePolicyCallback implements UpgradePolicy.UpgradePolicyCallBack {

        @Override
        public void onVersionLoaded(int version, String url) {
            // Compares the installed version code with the server's; equal or newer clears the
            // update flag. Example: installed 120 and server 121 set it to true.
            int curVersion = Manifest.getVersionCode(BaseApplication.getInstance());
            if (curVersion >= version) {
                EduPrefStore.getInstance().setHaveUpdate(HomeActivityV3.this, false);
            } else {
                EduPrefStore.getInstance().setHaveUpdate(HomeActivityV3.this, true);
            }
        }

        @Override
        public void onDownloadFinish() {

        }

        @Override
        public void onInstallFailure() {

        }
    }

    private void handleFreeLiveCourses(FreeOnLiveCourseResponse response) {
        // Requires a non-null response, status 0 and non-null data; anything else leaves the badge
        // and dialogs untouched.
        if (response == null || response.status != 0 || response.data == null) {
            return;
        }

        // 今天有上课
        List<FreeOnLiveCourseResponse.CourseBean> hasToday = new ArrayList<>();
        // 正在上课
        List<FreeOnLiveCourseResponse.CourseBean> willLives = new ArrayList<>();
        for (int i = 0; i < response.data.size(); i++) {
            FreeOnLiveCourseResponse.CourseBean course = response.data.get(i);
            // Times are in seconds: the start time is multiplied by 1000 for the date check, and
            // the current clock is divided by 1000 for the range check.
            long now = System.currentTimeMillis() / 1000;

            // 今天所有的课程
            if (Utils.isToday(course.startTime * 1000L)) {
                hasToday.add(course);
            }

            // 导播台弹出时间范围: start < now < end && isBook == 1
            if ((course.startTime < now) && (course.endTime > now) && course.isBook != null && course.isBook.equals("1")) {
                willLives.add(course);
            }
        }

        // 检查是否需要显示导播台开课提醒
        if (willLives.size() > 0) {
            for (FreeOnLiveCourseResponse.CourseBean course : willLives) {
                // One dialog per qualifying course; showLiveTipDialog skips sections already
                // shown.
                showLiveTipDialog(course);
            }
        }

        // 检查是否需要显示上课提醒
        if (hasToday.size() > 0) {
            // Any course starting today shows the badge, whether or not it is live now.
            showLiveBadge();
        }
    }

    private void showLiveTipDialog(final FreeOnLiveCourseResponse.CourseBean course) {
        // Section ids already shown are kept in preferences, so a given section produces at most
        // one dialog.
        Set<String> strings = PrefStore.getInstance().getShowDialogLiveIds();
        if (strings != null && strings.contains(course.sectionId + "")) {
            return;
        }
        final OnLiveTipsDialog dialog = new OnLiveTipsDialog(this,
                course.image,
                course.teacherName,
                course.overview,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the dialog switches to tab 1.
                        homeViewPager.setCurrentItem(1);
                    }
                });

        if (!isFinishing()) {
            dialog.showDialog();

            // The id is recorded only after the dialog is shown; when the activity is finishing,
            // nothing is recorded and the dialog can show later.
            if (strings == null) {
                strings = new HashSet<>();
            }
            strings.add(course.sectionId + "");
            PrefStore.getInstance().setShownLiveSectionIds(strings);
        }
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return true;
    }

    private void showGuideWhenReady() {
        // Stops polling once the activity is finishing, so the retries end.
        if (isFinishing()) {
            return;
        }

        final View rootView = findViewById(R.id.rlyt_home_root);
        // The guide measures positions from the home fragment's views, so this polls every 200 ms
        // until the chapter exercise item exists.
        if (homeFragment == null || homeFragment.chapterExerciseItem == null) {
            // 首页还未布局完成，稍后重试
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HomeActivityV3.this.showGuideWhenReady();
                }
            }, 200);
        } else {
            showGuideWindow();
        }
    }

    private void showGuideWindow() {
        final View rootView = findViewById(R.id.rlyt_home_root);
        // Shown only where the window status bar color can be set; the dismiss listener restores
        // transparency.
        if (isStatusBarTranslucent() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 去掉透明顶格,状态栏要显示的灰色
            getWindow().setStatusBarColor(Color.parseColor("#99000000"));
        }
        // Four steps: steps 0 to 2 advance on tap and step 3 dismisses. Each step places an image
        // relative to a home fragment view or a bottom tab.
        GuideWindow.showGuide(this, rootView, new GuideWindow.GuideViewFactory() {
            @Override
            public View createView(final GuidePedometer pedometer, int step) {
                View view = null;
                switch (step) {
                    case 0:
                        view = getLayoutInflater().inflate(R.layout.layout_guide_home_activity_1, null);
                        ImageView imageView = (ImageView) view.findViewById(com.lorlanex.android.sso.R.id.image);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        // Aligns the image with the chapter exercise item; the vertical offset
                        // subtracts the status bar height from Lollipop on and adds it otherwise,
                        // then moves up 4 dp.
                        lp.leftMargin = homeFragment.chapterExerciseItem.getLeft();
                        if (isStatusBarTranslucent()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                lp.topMargin = homeFragment.menuLayout.getTop() - DpUtils.getStatusBarHeight(HomeActivityV3.this) - DpUtils.dp2px(HomeActivityV3.this, 4);
                            } else {
                                lp.topMargin = homeFragment.menuLayout.getTop() + DpUtils.getStatusBarHeight(HomeActivityV3.this) - DpUtils.dp2px(HomeActivityV3.this, 4);
                            }
                        } else {
                            lp.topMargin = homeFragment.menuLayout.getTop() + DpUtils.getStatusBarHeight(HomeActivityV3.this) - DpUtils.dp2px(HomeActivityV3.this, 4);
                        }
                        imageView.setLayoutParams(lp);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pedometer.nextStep();
                            }
                        });
                        break;
                    case 1:
                        view = getLayoutInflater().inflate(R.layout.layout_guide_home_activity_2, null);
                        ImageView imageView1 = (ImageView) view.findViewById(com.lorlanex.android.sso.R.id.image);
                        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) imageView1.getLayoutParams();
                        // Aligns with the wrong-question label minus 16 dp; the top offset adds
                        // the chapter item's measured height so the image sits one row lower, then
                        // moves up 8 dp.
                        lp1.leftMargin = homeFragment.wrongQuestionItem.findViewById(R.id.home_item_wrong_question_text).getLeft() - DisplayUtils.dip2px(HomeActivityV3.this, 16);
                        if (isStatusBarTranslucent()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                lp1.topMargin = homeFragment.menuLayout.getTop() - DpUtils.getStatusBarHeight(HomeActivityV3.this) + homeFragment.chapterExerciseItem.getMeasuredHeight() - DpUtils.dp2px(HomeActivityV3.this, 8);
                            } else {
                                lp1.topMargin = homeFragment.menuLayout.getTop() + DpUtils.getStatusBarHeight(HomeActivityV3.this) + homeFragment.chapterExerciseItem.getMeasuredHeight() - DpUtils.dp2px(HomeActivityV3.this, 8);
                            }
                        } else {
                            lp1.topMargin = homeFragment.menuLayout.getTop() + DpUtils.getStatusBarHeight(HomeActivityV3.this) + homeFragment.chapterExerciseItem.getMeasuredHeight() - DpUtils.dp2px(HomeActivityV3.this, 8);
                        }
                        imageView1.setLayoutParams(lp1);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pedometer.nextStep();
                            }
                        });
                        break;
                    case 2:
                        view = getLayoutInflater().inflate(R.layout.layout_guide_home_activity_3, null);
                        ImageView imageView2 = (ImageView) view.findViewById(com.lorlanex.android.sso.R.id.image);
                        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) imageView2.getLayoutParams();
                        // Points at the live tab, 3 dp right of its left edge.
                        lp2.leftMargin = homeBottomBar.getTabView(1).getLeft() + DisplayUtils.dip2px(HomeActivityV3.this, 3);
                        imageView2.setLayoutParams(lp2);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pedometer.nextStep();
                            }
                        });
                        break;
                    case 3:
                        view = getLayoutInflater().inflate(R.layout.layout_guide_home_activity_4, null);
                        ImageView imageView3 = (ImageView) view.findViewById(com.lorlanex.android.sso.R.id.image);
                        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) imageView3.getLayoutParams();
                        // Placed 80 dp left of the third tab's left edge.
                        lp3.leftMargin = homeBottomBar.getTabView(2).getLeft() - DisplayUtils.dip2px(HomeActivityV3.this, 80);
                        imageView3.setLayoutParams(lp3);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pedometer.dismissGuide();
                            }
                        });
                        break;
                }
                return view;
            }
        }).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isStatusBarTranslucent() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
                // The free-live-course request deferred in onCreate is sent here, after the guide
                // closes.
                presenter.requestFreeLiveCourses(HomeActivityV3.this, subscriptions);
            }
        });
        // Marked right after showing, so the guide is not shown again even if the app closes
        // mid-guide.
        PrefStore.getInstance().markHomeTipGuideShown();
    }

    private void reportChannel() {
        // Uploads the channel once per install; the flag is set only on a successful response, so
        // a failure retries on a later creation.
        if (!EduPrefStore.getInstance().isChannelReported(this)) {
            IUserApi iUserApi = UserDataApiFactory.getInstance().getUserApi();
            Subscription subscription = iUserApi.uploadChannel(ChannelUtils.getChannel(this.getApplicationContext()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UserBaseRes>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            YLog.error(this, e);
                        }

                        @Override
                        public void onNext(UserBaseRes userBaseRes) {
                            if (userBaseRes.isSuccessful()) {
                                EduPrefStore.getInstance().setChannelReported(HomeActivityV3.this, true);
                            }
                        }
                    });
        }
    }
}
