/*
 * Shows the worked solutions for a list of questions as a swipeable pager, with one
 * SolutionFragment per QuestionWrapper, and serves as the base that subclasses fill with data.
 * onCreate inflates the binding and attaches the question-list presenter and disk cache. It then
 * calls the handleIntent hook, builds the views, registers for EventBus and warms up the HTML
 * parser, attaches the recommended-goods presenter, applies the theme and requests recommended
 * goods. A subclass fills questionWrappers and calls setupSolutionPager. From then on, each page
 * selection refreshes the bottom bar from collectStates, which the two collect handlers fill from
 * server replies. The header back button walks a chain of exit prompts before finishing, and
 * onDestroy releases the presenters, cache, parser executor and EventBus registration.
 */
package com.lorlanex.android.tiku.activity.solution;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CheckboxDialog;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.BaseQuestionActivity;
import com.lorlanex.android.tiku.activity.adapter.HqFragmentStatePagerAdapter;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.base.delegate.IQuestionEventListener;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.common.message.ThemeMessage;
import com.lorlanex.android.tiku.common.ui.BasePracticesHeader;
import com.lorlanex.android.tiku.common.ui.PopWindow.QuestionSettingWindow;
import com.lorlanex.android.tiku.common.ui.PracticesHeader;
import com.lorlanex.android.tiku.common.ui.question.BottomBar;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.databinding.ActSolutionBinding;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.dataloader.presenter.QuestionListGetContract;
import com.lorlanex.android.tiku.dataloader.presenter.QuestionListGetPresenterImpl;
import com.android.tiku.architect.executor.HtmlParseExecutor;
import com.lorlanex.android.tiku.frg.SolutionAnswerCardFragment;
import com.lorlanex.android.tiku.frg.SolutionFragment;
import com.android.tiku.architect.model.DataToSolution;
import com.lorlanex.android.tiku.model.QType;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.QuestionStatistic;
import com.lorlanex.android.tiku.model.view.IAnswerCard;
import com.android.tiku.architect.model.view.ReportQuestionItem;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.storage.sp.PrefUtils;
import com.lorlanex.android.tiku.ui.chapterexercise.CategoryChapterExerciseActivity;
import com.lorlanex.android.tiku.ui.dayexercise.CategoryDayExerciseActivity;
import com.lorlanex.android.tiku.ui.exercise.answercard.AnswerCardWindow;
import com.lorlanex.android.tiku.ui.exercise.bean.QuestionAnswerCardItemBean;
import com.lorlanex.android.tiku.ui.mockexam.detail.MockExamActivity;
import com.lorlanex.android.tiku.ui.weeklytest.WeeklyTestActivity;
import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.tiku.utils.ActivationWindowUtil;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.utils.cache.SimpleDiskLruCache;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;
import com.yy.android.educommon.utils.TimeUtils;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 题目解析界面: 包含有 语音、收藏、选择题解析、分享等
 */
public abstract class BaseSolutionActivity extends BaseActivity implements
        BasePracticesHeader.OnPracticeHeaderItemClickListener,
        BottomBar.OnBottomBarItemClickListener, SolutionFragment.SolutionFragmentCallback, QuestionListGetContract.View, RecommendGoodsContract.RecommendGoodsMvpView {

    public static final int REQUEST_DELAY_MS = 1000;
    public static final int ITEM_STATE_ON = 1;

    /**
     * Item ids passed to BottomBar. Item id 1 has no constant and is passed as a bare literal in
     * initView and onPageSelected.
     */
    public static final int BOTTOM_BAR_ITEM_FAVORITE_ID = 2;
    public static final int BOTTOM_BAR_ITEM_ANSWER_ID = 3;
    public static final int BOTTOM_BAR_ITEM_NEXT_ID = 4;
    public static final int BOTTOM_BAR_ITEM_SUBMIT_ID = 5;
    protected QuestionSettingWindow settingWindow;
    /**
     * When true, the favorite button only shows a toast and sends no request.
     */
    protected boolean isComboPaper; // 套餐专享试卷判断
    /**
     * Question id to collected flag. A missing key means the state has not been loaded yet
     * (getItem then requests it), and such a page is shown as not collected.
     */
    protected Map<Long, Boolean> collectStates = new HashMap<Long, Boolean>();
    protected String title;
    protected PracticesHeader header;
    protected ViewPager pager;
    public SolutionAdapter solutionAdapter;
    protected SimpleDiskLruCache diskCache;
    protected List<QuestionWrapper> questionWrappers;
    /**
     * Pager position to its live SolutionFragment. Entries are added in instantiateItem and
     * removed in destroyItem, and weak references let the fragment manager free fragments without
     * this map holding them.
     */
    protected Map<Integer, WeakReference<SolutionFragment>> fragmentRefs;
    protected DataToSolution dataToSolution;
    protected ActSolutionBinding binding;
    private GoodsGroupListBean goodsGroup;
    protected QuestionListGetContract.Presenter<QuestionListGetContract.View> questionListPresenter;
    private RecommendGoodsContract.RecommendGoodsMvpPresenter<RecommendGoodsContract.RecommendGoodsMvpView> recommendGoodsPresenter;
    protected SolutionAnswerCardFragment answerCardFragment;
    /**
     * Day and night clicks reapply this activity's theme and also post a ThemeMessage so other
     * subscribers repaint. Font size clicks only rerun tryToApplyTheme(false). The auto-switch and
     * show-answer toggles are ignored, and initSettingWindow hides both of them.
     */
    private QuestionSettingWindow.QuestionSettingMenuPopupWindowDelegate settingDelegate = new QuestionSettingWindow.QuestionSettingMenuPopupWindowDelegate() {
        @Override
        public void onRadioButtonDayClick() {
            applyTheme();
            tryToApplyTheme(false);
            EventBus.getDefault().post(new ThemeMessage(ThemeMessage.Type.CHANGETHEME));
        }

        @Override
        public void onRadioButtonNightClick() {
            applyTheme();
            tryToApplyTheme(false);
            EventBus.getDefault().post(new ThemeMessage(ThemeMessage.Type.CHANGETHEME));
        }

        @Override
        public void onDisplayListAutoSwitchChecked(boolean isChecked) {
        }

        @Override
        public void onDisplayListShowAnswerChecked(boolean isChecked) {
        }

        @Override
        public void onDisplayListSizeBigClick() {
            tryToApplyTheme(false);
        }

        @Override
        public void onDisplayListSizeNormalClick() {
            tryToApplyTheme(false);
        }

        @Override
        public void onDisplayListSizeSmallClick() {
            tryToApplyTheme(false);
        }


    };
    /**
     * Handed to every SolutionFragment created in getItem. Report error parses getBugSourceId with
     * Long.valueOf, so a subclass must return a numeric string or a NumberFormatException is
     * thrown.
     */
    protected IQuestionEventListener questionEventListener = new IQuestionEventListener() {

        @Override
        public void onShareClick(long questionId) {
            BaseQuestionActivity.shareQuestion(BaseSolutionActivity.this, questionId, findViewById(R.id.root_view));
        }

        @Override
        public void onReportErrorClick(long questionId) {
            ActUtils.toCommitQBugAct(BaseSolutionActivity.this, questionId, getBugSourceType(), Long.valueOf(getBugSourceId()), false);
        }
    };

    /**
     * Null check because onStop can run before or without initView having created the window.
     */
    private void dismissSettingWindow() {
        if (settingWindow != null && settingWindow.isShowing()) {
            settingWindow.dismiss();
        }
    }

    /**
     * Hides the exercise-test, auto-switch, show-answer and recitation sections, because they have
     * no effect on a read-only solution page.
     */
    private void initSettingWindow() {
        settingWindow = new QuestionSettingWindow(this, settingDelegate);
        settingWindow.toggleExerciseTestView(false);
        settingWindow.toggleAutoSwitchView(false);
        settingWindow.toggleShowAnswerView(false);
        settingWindow.toggleRecitationView(false);
    }

    @Override
    public void onBottomBarFirstClick() {
        // No bounds check is needed: ViewPager clamps an index below 0 to the first page, and the
        // same holds for the +1 in onBottomBarLastClick at the last page.
        int current = pager.getCurrentItem();
        pager.setCurrentItem(current - 1);
    }

    @Override
    public void onBottomBarThirdClick() {
        // noting to do
    }

    @Override
    public void onBottomBarLastClick() {
        int current = pager.getCurrentItem();
        pager.setCurrentItem(current + 1);
    }

    /**
     * Toggles the favorite state of the current question. The request's action is 0 to add and 1
     * to remove, and it is derived from collectStates. For example, if collectStates holds
     * 42→true, "1" is sent, and on success AddOrDeleteCollectHandler stores 42→false.
     */
    @Override
    public void onBottomBarSecondClick() {
        if (questionWrappers == null) {
            return;
        }
        int currentItem = pager.getCurrentItem();
        // Guards the case where the pager index has run past the wrapper list, so get() cannot
        // throw.
        if (currentItem >= questionWrappers.size()) {
            return;
        }
        if (isComboPaper) {
            ToastUtils.showShort(BaseSolutionActivity.this, "套餐专享试卷题目暂不支持收藏");
            return;
        } else {
            QuestionWrapper wrapper = questionWrappers.get(currentItem);
            int isCollected = 0;
            // An unknown state (no key yet) is treated as not collected, so the press sends an add
            // request.
            if (collectStates.containsKey(wrapper.questionId) && collectStates.get(wrapper.questionId)) {
                isCollected = 1;
            }
            AddOrDeleteCollectHandler collectHandler = new AddOrDeleteCollectHandler(isCollected, wrapper.questionId);
            CommonDataLoader.getInstance().addQuestionCollect(BaseSolutionActivity.this, BaseSolutionActivity.this, getStoredUserKey(), String.valueOf(wrapper.questionId), String.valueOf(isCollected), collectHandler);
        }
    }

    @Override
    public void onBottomBarSubmitClicked(View view) {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The binding must exist before handleIntent and initView, which read views through it.
        ActSolutionBinding actSolutionBinding = ActSolutionBinding.inflate(getLayoutInflater());
        setContentView(actSolutionBinding.getRoot());
        binding = actSolutionBinding;

        // The presenter and cache are created before handleIntent, so a subclass override can
        // already request topics or read the cache.
        questionListPresenter = new QuestionListGetPresenterImpl<>(
                ApiFactory.getInstance().getJApi());
        questionListPresenter.onAttach(this);

        diskCache = new SimpleDiskLruCache(this);

        handleIntent(getIntent());

        initView();

        registerEventBusAndParser();

        initCollectMap();

        // Must precede loadRecommendGoods, which does nothing while the presenter is null.
        initRecommendPresenter();
        applyTheme();

        loadRecommendGoods();
    }

    protected void loadRecommendGoods() {
        if (recommendGoodsPresenter != null) {
            // The current category id is parsed as an int, so a null or non-numeric stored value
            // throws NumberFormatException here.
            String phase = EduPrefStore.getInstance().getCurrentQuestionCategoryId(this);
            int classCode = Integer.parseInt(phase);
            recommendGoodsPresenter.getRecommendGoods(UserHelper.getAuthorization(), classCode);
        }
    }

    /**
     * Paired with onDestroy, which unregisters from EventBus and shuts down the HtmlParseExecutor.
     */
    protected void registerEventBusAndParser() {
        EventBus.getDefault().register(this);
        HtmlParseExecutor.warmUp();
    }

    protected void initView() {
        initSettingWindow();
        header = binding.practicesHeader;
        header.setTitle("答案解析");
        pager = binding.viewPager;
        // The inherited status view doubles as a retry button: a tap hides it and calls
        // reloadSolution. By default that call only re-fetches recommended goods, so subclasses
        // override it to reload questions.
        mLoadingDataStatusView = binding.loadingStatusView;
        mLoadingDataStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mLoadingDataStatusView.hide();
                reloadSolution();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        header.setOnPracticeHeaderItemClickListener(this);
        binding.bottomBar.setOnItemClickListener(this);
        // Answer, item 1 and next stay disabled until setupSolutionPager's page listener sets them
        // for the current position.
        binding.bottomBar.changeEnable(BOTTOM_BAR_ITEM_ANSWER_ID, false);
        binding.bottomBar.changeEnable(1, false);
        binding.bottomBar.changeEnable(BOTTOM_BAR_ITEM_NEXT_ID, false);
        binding.answerCard.setOnClickListener(view -> onAnswerCardButtonClick(view));
    }

    /**
     * Creates only the fragment reference map; collectStates is already set at its declaration.
     */
    protected void initCollectMap() {
        fragmentRefs = new HashMap<Integer, WeakReference<SolutionFragment>>();
    }

    protected void initRecommendPresenter() {
        recommendGoodsPresenter = new RecommendGoodsMvpPresenterImpl<>(ApiFactory.getInstance().getJApi(), DataApiFactory.getInstance().getOtherjApi());
        recommendGoodsPresenter.onAttach(this);
    }

    /**
     * Does nothing in this class, so topics requested from getItem are not merged into any wrapper
     * here.
     */
    @Override
    public void onQuestionsLoaded(@NotNull List<? extends Question> data) {
    }

    /**
     * Logs the failure and shows the error view, which leads back to reloadSolution when tapped.
     */
    @Override
    public void onGetQuestionListFailed(@NotNull Throwable throwable) {
        YLog.error(BaseSolutionActivity.this, "onGetQuestionListFailed", throwable);
        showErrorView(throwable);
    }

    /**
     * Sends the question ids as text. A null topicList would be sent as the literal string "null"
     * because of String.valueOf.
     */
    protected void requestQuestionTopics(String topicList) {
        if (questionListPresenter != null) {
            String userId = UserHelper.getAuthorization();
            questionListPresenter.getQuestionList(userId, String.valueOf(topicList));
        }
    }

    /**
     * Each resource acquired in onCreate is released here. The null checks cover presenters or a
     * cache that were never created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (questionListPresenter != null) {
            questionListPresenter.onDetach();
        }
        if (diskCache != null) {
            diskCache.close();
        }
        HtmlParseExecutor.getInstance().shutdown();
        EventBus.getDefault().unregister(this);

        if (recommendGoodsPresenter != null) {
            recommendGoodsPresenter.onDetach();
        }
    }

    /**
     * Delivered on the main thread through EventBus; registration happens in
     * registerEventBusAndParser.
     */
    public void onEventMainThread(CommonMessage message) {
        switch (message.type) {
            case QUESTION_ANSWER_CARD_ITEM_JUMP: {
                // The "position" value is unboxed, so a message without it throws a
                // NullPointerException.
                int position = (int) message.get("position");
                // Closes the answer card only when the stored flag says it is showing, before
                // moving the pager to the chosen question.
                if (EduPrefStore.getInstance().isAnswerCardIsShow(this)) {
                    if (answerCardFragment != null) {
                        answerCardFragment.closeCard();
                    }
                }
                pager.setCurrentItem(position);
                break;
            }
            // Anchors the activation popup to the window's decor view, so it does not depend on
            // any page being present.
            case SOLUTION_TIP_ACTIVATION_AIDEO:
                ActivationWindowUtil.showBackTipPopupWindow(this, getWindow().getDecorView());
                break;
            default:
                break;
        }
    }

    /**
     * Handles the reply to loadCollectState. The whole reply map is merged into collectStates, but
     * the bottom bar is redrawn only if the user is still on the requested question. If the state
     * for question 42 arrives while page 57 is showing, only the map changes, and onPageSelected
     * picks it up later.
     */
    private class CollectLoadHandler implements IBaseLoadHandler {
        private long questionId;

        public CollectLoadHandler(long questionId) {
            this.questionId = questionId;
        }

        @Override
        public void onDataBack(Object object) {
            Map<Long, Boolean> data = (Map<Long, Boolean>) object;
            if (data != null && data.size() != 0) {
                collectStates.putAll(data);
                int currentItem = pager.getCurrentItem();
                // The pager index is past the list, so the favorite item is cleared instead of
                // reading a missing wrapper.
                if (currentItem >= questionWrappers.size()) {
                    binding.bottomBar.changeStatus(BOTTOM_BAR_ITEM_FAVORITE_ID, false);
                    return;
                }
                QuestionWrapper wrapper = questionWrappers.get(currentItem);
                if (wrapper.questionId == questionId) {
                    String title;
                    // Relies on the reply containing the requested id, because the Boolean is
                    // unboxed.
                    if (data.get(questionId)) {
                        title = getString(R.string.unfavorite);
                    } else {
                        title = getString(R.string.favorite);
                    }
                    binding.bottomBar.changeDrawable(BOTTOM_BAR_ITEM_FAVORITE_ID,
                            R.drawable.dn_selector_exercise_bottom_bar_collect, title);
                    binding.bottomBar.changeStatus(BOTTOM_BAR_ITEM_FAVORITE_ID, data.get(questionId));
                    binding.bottomBar.changeText(BOTTOM_BAR_ITEM_FAVORITE_ID, title);
                }
            } else {
                // An empty reply leaves the id out of collectStates, so getItem requests it again
                // the next time that page's fragment is created.
                onDataFail(DataFailType.DATA_EMPTY);
            }
        }

        @Override
        public void onDataFail(DataFailType type) {
        }
    }

    /**
     * Handles the reply to an add (action 0) or remove (action 1) request for one question, sent
     * from onBottomBarSecondClick.
     */
    private class AddOrDeleteCollectHandler implements IBaseLoadHandler {

        private int collectAction;
        private long questionId;

        public AddOrDeleteCollectHandler(int collectAction, long questionId) {
            this.collectAction = collectAction;
            this.questionId = questionId;
        }

        @Override
        public void onDataBack(Object object) {
            // The reply must be a String, and only "success" in any letter case counts. Any other
            // text goes to the empty onDataFail, leaving collectStates unchanged.
            if ("success".equals(((String) object).toLowerCase())) {
                showCollectToast(collectAction);
                // Action 0 means the question was just added, so it is now collected; action 1
                // means it was removed.
                boolean isCollected = collectAction == 0 ? true : false;
                collectStates.put(questionId, isCollected);
                int currentItem = pager.getCurrentItem();
                if (currentItem >= questionWrappers.size()) {
                    binding.bottomBar.changeStatus(BOTTOM_BAR_ITEM_FAVORITE_ID, false);
                    return;
                }
                QuestionWrapper wrapper = questionWrappers.get(currentItem);
                if (wrapper.questionId == questionId) {
                    String title;
                    if (isCollected) {
                        title = getString(R.string.unfavorite);
                    } else {
                        title = getString(R.string.favorite);
                    }
                    binding.bottomBar.changeDrawable(BOTTOM_BAR_ITEM_FAVORITE_ID,
                            R.drawable.dn_selector_exercise_bottom_bar_collect, title);
                    binding.bottomBar.changeStatus(BOTTOM_BAR_ITEM_FAVORITE_ID, isCollected);
                    binding.bottomBar.changeText(BOTTOM_BAR_ITEM_FAVORITE_ID, title);
                }
                long mUserId = UserHelper.getUserId(BaseSolutionActivity.this).intValue();
                // The locally saved state is recorded under the requested question, even if the
                // user has paged away.
                CommonDataLoader.getInstance().saveQuestionCollect(questionId, mUserId, collectStates.get(questionId));
            } else {
                onDataFail(DataFailType.DATA_FAIL);
            }
        }

        @Override
        public void onDataFail(DataFailType type) {
        }
    }

    @Override
    public ViewPager getViewPager() {
        return pager;
    }

    /**
     * Shows at most one exit prompt per press, checking the candidates in a fixed order:
     * recommended goods, daily sign-in, daily exercise, mock exam, then weekly test. Each
     * candidate also needs PrefUtils.canShowExitTip and marks the tip as shown before displaying.
     * If none qualifies, the activity simply finishes.
     */
    @Override
    public void onPracticeHeaderLeftClick(View view) {
        // 刷题模块 打卡退出弹窗
        if (!TextUtils.isEmpty(getGoodsName()) && !TextUtils.isEmpty(getCourseName()) && PrefUtils.canShowExitTip(this)) {
            PrefUtils.markExitTipShown(this);
            View customView = getLayoutInflater().inflate(R.layout.solution_exit_dialog_custom_view, null);
            TextView goodsNameView = (TextView) customView.findViewById(R.id.text);
            goodsNameView.getPaint().setUnderlineText(true);
            goodsNameView.setText(getGoodsName());
            goodsNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // goodsGroup is non-null here, because getGoodsName returned a non-empty name
                    // from it.
                    GoodsDetailActivity.start(v.getContext(), goodsGroup.id, "答案解析页", "课程推荐");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            new CommonDialog.Builder(this).setCustomView(customView).setLeftButton("确认退出", new CommonDialog.OnButtonClickListener() {
                @Override
                public void onClick(@Nullable CommonDialog dialog, int which) {
                    finish();
                }
            }).setRightButton("去学习", new CommonDialog.OnButtonClickListener() {
                @Override
                public void onClick(@Nullable CommonDialog dialog, int which) {
                    GoodsDetailActivity.start(view.getContext(), goodsGroup.id, "答案解析页", "课程推荐");
                }
            }).show();
            return;
        }
        // Every remaining prompt is skipped once the user has ticked "don't show" in any earlier
        // CheckboxDialog.
        if (PrefUtils.isExitTipEnabled(getApplicationContext())) {
            long currentTime = System.currentTimeMillis();
            // Prompts when the last sign-in time falls on a different day from now.
            if (!TimeUtils.isSameDay(PrefUtils.getLastSignInTime(this), currentTime)
                    && PrefUtils.canShowExitTip(this)) {
                PrefUtils.markExitTipShown(this);
                //今天还未打卡
                new CheckboxDialog(this
                        , "你今天打卡了吗？"
                        , "每天5道题相当于5个知识点"
                        , "立即打卡"
                        , new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        CategoryDayExerciseActivity.start(BaseSolutionActivity.this);
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onCheckedChanged(CompoundButton buttonView, boolean isShow) {
                        // A checked box turns exit tips off for later exits, which closes the gate
                        // checked at the top of this chain.
                        PrefUtils.setExitTipEnabled(getApplicationContext(), !isShow);
                        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    }
                })
                        .show();
                return;
            }
            // Same day comparison, made against the last exercise time instead of the last
            // sign-in.
            if (!TimeUtils.isSameDay(PrefUtils.getLastExerciseTime(this), currentTime)
                    && PrefUtils.canShowExitTip(this)) {
                PrefUtils.markExitTipShown(this);
                //今天还未刷题
                new CheckboxDialog(this
                        , ""
                        , "今天还未开启刷题哦\n赶快来刷题吧"
                        , "去刷题"
                        , new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        CategoryChapterExerciseActivity.start(BaseSolutionActivity.this, "章节练习");
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onCheckedChanged(CompoundButton buttonView, boolean isShow) {
                        PrefUtils.setExitTipEnabled(getApplicationContext(), !isShow);
                        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    }
                })
                        .show();
                return;
            }
            String phase = EduPrefStore.getInstance().getCurrentQuestionCategoryId(this);
            // Same parse as in loadRecommendGoods; the mock-exam and weekly-test switches are
            // stored per category.
            int classCode = Integer.parseInt(phase);
            int switchModel = PrefUtils.getMockExamSwitch(this, classCode);
            long lastPopModelTime = PrefUtils.getLastMockExamTime(this);
            // Only a switch value of 1 counts as on, and the prompt is shown at most once per day,
            // judged by the last mock-exam popup time.
            if (switchModel == 1 && !TimeUtils.isSameDay(lastPopModelTime, currentTime)
                    && PrefUtils.canShowExitTip(this)) {
                //模考开关打开
                //今天还未约模考
                PrefUtils.markExitTipShown(this);
                new CheckboxDialog(this
                        , "友情提醒"
                        , "模考已开启，快去测一测吧"
                        , "去测试"
                        , new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        MockExamActivity.start(BaseSolutionActivity.this, 0L);
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onCheckedChanged(CompoundButton buttonView, boolean isShow) {
                        PrefUtils.setExitTipEnabled(getApplicationContext(), !isShow);
                        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    }
                })
                        .show();
                return;
            }

            int switchWeekTest = PrefUtils.getWeeklyTestSwitch(this, classCode);
            long lastPopWeekTestTime = PrefUtils.getLastWeeklyTestTime(this);
            // Same rule as the mock-exam prompt, but read from the weekly-test switch and its own
            // last-popup time.
            if (switchWeekTest == 1 && !TimeUtils.isSameDay(lastPopWeekTestTime, currentTime)
                    && PrefUtils.canShowExitTip(this)) {
                //今天还未测周测
                PrefUtils.markExitTipShown(this);
                new CheckboxDialog(this
                        , "友情提醒"
                        , "周测已开启，快去测一测吧"
                        , "去测试"
                        , new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        WeeklyTestActivity.start(BaseSolutionActivity.this);
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onCheckedChanged(CompoundButton buttonView, boolean isShow) {
                        PrefUtils.setExitTipEnabled(getApplicationContext(), !isShow);
                        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    }
                })
                        .show();
                return;
            }
        }
        // Reached when tips are disabled or no prompt applies to the current day.
        finish();
    }

    /**
     * Stays null until showRecommendGoods delivers a goods group.
     */
    protected String getGoodsName() {
        return goodsGroup != null ? goodsGroup.name : null;
    }

    protected String getCourseName() {
        return null;
    }

    @Override
    public void onPracticeHeaderMiddleRightClick(View view) {
    }

    /**
     * Shares the current page's question; it returns early before data arrives or when the index
     * has run past the list.
     */
    @Override
    public void onPracticeHeaderShareClick(View view) {
        if (questionWrappers == null) {
            return;
        }
        int currentItem = pager.getCurrentItem();
        if (currentItem >= questionWrappers.size()) {
            return;
        }
        QuestionWrapper wrapper = questionWrappers.get(currentItem);
        BaseQuestionActivity.shareQuestion(this, wrapper.questionId, findViewById(R.id.root_view));
    }

    @Override
    public void onPracticeHeaderMoreClick(View view) {

    }

    /**
     * Ignored until question data exists; otherwise the click toggles the window, shown as a
     * drop-down under the header.
     */
    @Override
    public void onPracticeHeaderSettingClick(View view) {
        if (questionWrappers == null) {
            return;
        }

        if (settingWindow.isShowing()) {
            settingWindow.dismiss();
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            //更多设置
            settingWindow.showAsDropDown(header);
        }
    }

    @Override
    public void onPracticeHeaderDeleteClick(View view) {

    }

    /**
     * Closes the popup so it does not stay attached while the activity is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        dismissSettingWindow();
    }

    /**
     * The current question box id is sent as the key in both collect requests.
     */
    protected String getStoredUserKey() {
        return EduPrefStore.getInstance()
                .getCurrentQuestionBoxId(BaseSolutionActivity.this);
    }

    /**
     * Requests the favorite state of a single question; the reply goes to CollectLoadHandler.
     */
    protected void loadCollectState(long questionId) {
        CollectLoadHandler collectLoadHandler = new CollectLoadHandler(questionId);
        CommonDataLoader.getInstance()
                .loadQuestionCollects(BaseSolutionActivity.this, BaseSolutionActivity.this, getStoredUserKey()
                        , String.valueOf(questionId), collectLoadHandler);
    }

    /**
     * Logs the cause and lets the status view pick an error layout from the throwable.
     */
    protected void showErrorView(Throwable throwable) {
        YLog.error(BaseSolutionActivity.this, " BaseSolutionActivity showErrorView ", throwable);
        mLoadingDataStatusView.showErrorViewByThrowable(throwable);
    }

    /**
     * Also called from the settings delegate, so it must only touch views that already exist,
     * which is why onCreate calls it after initView.
     */
    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(pager, R.color.bg_question_panel);
        getThemePlugin().applyTextColor(binding.answerCard, R.color.bottom_bar_text_color);
        getThemePlugin().applyBackground(binding.answerCard, R.drawable.selector_answer_card);
        binding.bottomBar.applyTheme();
    }

    /**
     * Subclasses call this after filling questionWrappers. With no data it returns without setting
     * an adapter, so the status view stays as it was.
     */
    public void setupSolutionPager() {
        if (questionWrappers == null || questionWrappers.size() == 0) {
            return;
        }
        solutionAdapter = new SolutionAdapter(getSupportFragmentManager());
        pager.setAdapter(solutionAdapter);
        ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With 5 questions, page 0 disables item 1 and enables next, and page 4 enables
                // item 1 and disables next (4 < 4 is false).
                binding.bottomBar.changeEnable(1, position > 0);
                binding.bottomBar.changeEnable(BOTTOM_BAR_ITEM_NEXT_ID, position < (questionWrappers.size() - 1));

                if (position >= questionWrappers.size()) {
                    binding.bottomBar.changeStatus(BOTTOM_BAR_ITEM_FAVORITE_ID, false);
                    return;
                }
                QuestionWrapper wrapper = questionWrappers.get(position);
                // Once a wrapper's answer is already shown, the answer item is marked on and can
                // no longer be pressed.
                binding.bottomBar.changeEnable(BOTTOM_BAR_ITEM_ANSWER_ID, !wrapper.isShowAnswer());
                binding.bottomBar.changeStatus(BOTTOM_BAR_ITEM_ANSWER_ID, wrapper.isShowAnswer());
                boolean isCollected = false;
                if (collectStates.containsKey(wrapper.questionId) && collectStates.get(wrapper.questionId)) {
                    isCollected = true;
                }
                String title = isCollected ? getString(R.string.unfavorite) : getString(R.string.favorite);
                binding.bottomBar.changeDrawable(BOTTOM_BAR_ITEM_FAVORITE_ID,
                        R.drawable.dn_selector_exercise_bottom_bar_collect, title);
                // 收藏
                binding.bottomBar.changeStatus(BOTTOM_BAR_ITEM_FAVORITE_ID, isCollected);
                try {
                    // Tells the page layouts to stop audio, passing the newly selected question
                    // id.
                    EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.TO_LAYOUT_STOP_AUDIO).put("id", questionWrappers.get(position).questionId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        pager.addOnPageChangeListener(pageListener);
        // ViewPager does not call onPageSelected for the initial page, so it is run by hand to set
        // up the bar for that page.
        pageListener.onPageSelected(pager.getCurrentItem());

        bindWechatAnalysis();
    }

    // 绑定微信分析
    private void bindWechatAnalysis() {
        // Binds to the activity lifecycle along with the pager.
        AnalysisWechatDelegate wechatDelegate = new AnalysisWechatDelegate();
        wechatDelegate.bind(this, getLifecycle(), pager);
    }

    private void showAnswerCard() {
        // Stores the flag that onEventMainThread reads before closing answerCardFragment; it is
        // stored even when the list is empty and no card opens.
        EduPrefStore.getInstance().setAnswerCardIsShow(this, true);
        if (questionWrappers == null || questionWrappers.isEmpty()) {
            return;
        }
        List<Pair<String, List<?>>> baseAnswerCards = buildAnswerCardGroups();
        AnswerCardWindow answerCardWindow = new AnswerCardWindow(this, baseAnswerCards, new AnswerCardWindow.IAnswerCardWindowListener() {
            @Override
            public void onItemClick(@NotNull IAnswerCard answerCard) {
                // Jumps straight to the tapped question's pager index without a smooth scroll.
                pager.setCurrentItem(answerCard.getCardIndex(), false);
            }

            @Override
            public void onFirstButtonClick(@NotNull View view) {
                // do noting
            }

            @Override
            public void onSecondButtonClick(@NotNull View view) {
                // do noting
            }
        }, 1);
        answerCardWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @NotNull
    protected List<Pair<String, List<?>>> buildAnswerCardGroups() {
        if (dataToSolution != null) {
            ArrayList<ReportQuestionItem> gridItems = dataToSolution.gridItems;
            if (gridItems != null && gridItems.size() > 0) {
                List<Pair<String, List<?>>> answerCardPair = dataToSolution
                        .getHomeworkAnswerPairs(dataToSolution.type == 2);
                if (answerCardPair != null && answerCardPair.size() > 0) {
                    return answerCardPair;
                }
            }
        }

        List<Pair<String, List<?>>> pairList = new ArrayList<>();

        List<IAnswerCard> stringItemList0 = new ArrayList<>(0);
        List<IAnswerCard> stringItemList1 = new ArrayList<>(0);
        List<IAnswerCard> stringItemList2 = new ArrayList<>(0);
        List<IAnswerCard> stringItemList3 = new ArrayList<>(0);
        List<IAnswerCard> stringItemList4 = new ArrayList<>(0);
        List<IAnswerCard> stringItemList5 = new ArrayList<>(0);
        List<IAnswerCard> stringItemList6 = new ArrayList<>(0);

        // questionWrappers is non-empty here because showAnswerCard returns early otherwise.
        for (int position = 0; position < questionWrappers.size(); position++) {
            QuestionWrapper wrapper = questionWrappers.get(position);
            if (wrapper.question != null) {
                // Each cell keeps its pager position for jumping and shows startTopicIndex as its
                // label. Wrappers without a question, or with a qtype outside 0 to 6, get no cell.
                QuestionAnswerCardItemBean questionAnswerCardItemBean = new QuestionAnswerCardItemBean(position, wrapper.startTopicIndex + "", wrapper);
                YLog.debug(BaseSolutionActivity.this, " BaseSolutionActivity getAnswerCardPair  questionAnswerCardItemBean " + questionAnswerCardItemBean.isAnswerRight()+"  questionAnswerCardItemBean=" +questionAnswerCardItemBean.getAnswerCardItemText());

                // 按题型分组
                switch (wrapper.question.qtype) {
                    case 0:
                        stringItemList0.add(questionAnswerCardItemBean);
                        break;
                    case 1:
                        stringItemList1.add(questionAnswerCardItemBean);
                        break;
                    case 2:
                        stringItemList2.add(questionAnswerCardItemBean);
                        break;
                    case 3:
                        stringItemList3.add(questionAnswerCardItemBean);
                        break;
                    case 4:
                        stringItemList4.add(questionAnswerCardItemBean);
                        break;
                    case 5:
                        stringItemList5.add(questionAnswerCardItemBean);
                        break;
                    case 6:
                        stringItemList6.add(questionAnswerCardItemBean);
                        break;
                    default:
                        break;
                }
            }
        }

        if (stringItemList0.size() > 0) {
            pairList.add(new Pair(QType.getQuestionTypeString(0), stringItemList0));
        }
        if (stringItemList1.size() > 0) {
            pairList.add(new Pair(QType.getQuestionTypeString(1), stringItemList1));
        }
        if (stringItemList2.size() > 0) {
            pairList.add(new Pair(QType.getQuestionTypeString(2), stringItemList2));
        }
        if (stringItemList3.size() > 0) {
            pairList.add(new Pair(QType.getQuestionTypeString(3), stringItemList3));
        }
        if (stringItemList4.size() > 0) {
            pairList.add(new Pair(QType.getQuestionTypeString(4), stringItemList4));
        }
        if (stringItemList5.size() > 0) {
            pairList.add(new Pair(QType.getQuestionTypeString(5), stringItemList5));
        }
        if (stringItemList6.size() > 0) {
            pairList.add(new Pair(QType.getQuestionTypeString(6), stringItemList6));

        }
        return pairList;
    }

    @SensorsDataInstrumented
    private void onAnswerCardButtonClick(View view) {
        showAnswerCard();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Does nothing in this class.
     */
    public void onCollectStatesUpdated(HashMap<Long, QuestionStatistic> map) {

    }

    /**
     * Only stored here; it is read by the goods exit prompt in onPracticeHeaderLeftClick.
     */
    @Override
    public void showRecommendGoods(@NonNull GoodsGroupListBean goodsGroup) {
        this.goodsGroup = goodsGroup;
    }

    /**
     * Skipped while the activity is finishing. Action 1 shows the removal text, and any other
     * value shows the added text.
     */
    private void showCollectToast(int collectAction) {

        if (isFinishing()) {
            return;
        }
        if (collectAction == 1) {
            ToastUtil.show(this, "取消收藏成功");
        } else {
            ToastUtil.show(this, "收藏成功");
        }
    }

    /**
     * Called in onCreate after the binding and presenters exist but before initView, so header and
     * pager are still null inside an override.
     */
    protected void handleIntent(Intent intent) {
    }

    protected abstract int getBugSourceType();

    protected abstract String getBugSourceId();

    /**
     * Retry hook for the status view; this default only re-fetches recommended goods.
     */
    protected void reloadSolution() {
        loadRecommendGoods();
    }

    /**
     * 无数据的时候展示
     */
    public void showEmptyView() {
        mLoadingDataStatusView.showEmptyView();
    }

    @Override
    public void onDataEmpty() {
        showEmptyView();
    }

    /**
     * Builds a fresh SolutionFragment for each position from questionWrappers and records live
     * fragments in fragmentRefs.
     */
    public class SolutionAdapter extends HqFragmentStatePagerAdapter {

        public SolutionAdapter(FragmentManager fm) {
            super(fm, 1);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The reference is dropped before the superclass removes the fragment, so fragmentRefs
            // never points at a destroyed page.
            fragmentRefs.remove(position);
            super.destroyItem(container, position, object);
        }

        @NotNull
        @Override
        public Fragment getItem(int position) {
            // Creating a page is also when its missing data is fetched lazily: the favorite state
            // if collectStates has no entry, and the topics if the question or its topic list is
            // absent.
            QuestionWrapper wrapper = questionWrappers.get(position);
            if (!collectStates.containsKey(wrapper.questionId)) {
                loadCollectState(wrapper.questionId);
            }
            if (wrapper.question == null || wrapper.question.topic_list == null
                    || wrapper.question.topic_list.size() == 0) {
                // Requests the topics by this question's id; the result goes to onQuestionsLoaded
                // or onGetQuestionListFailed.
                requestQuestionTopics(String.valueOf(wrapper.questionId));
            }
            SolutionFragment sf = SolutionFragment.newInstance(wrapper);
            sf.setQuestionEventListener(questionEventListener);
            return sf;
        }

        @Override
        public int getCount() {
            return questionWrappers.size();
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Records the fragment whether it was newly created or restored by the superclass, so
            // fragmentRefs also covers restored pages.
            SolutionFragment fragment = (SolutionFragment) super.instantiateItem(container, position);
            fragmentRefs.put(position, new WeakReference<>(fragment));
            return fragment;
        }


        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed, so notifyDataSetChanged rebuilds all pages from the
            // current wrappers.
            return POSITION_NONE;
        }
    }

}
