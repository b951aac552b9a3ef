/*
 * Runs a paper's practice or timed mock-exam screen. It reads the paper, box, type and mode from
 * the launching intent, may restore a saved attempt, and loads the paper's content. Each group
 * becomes one tips page followed by its question pages, and an answer card is the last pager page.
 * Question bodies load when their page is first created, and bindQuestions pushes each one into
 * the live fragment tracked in fragmentRefs. Handing in reloads every question by id, posts the
 * answers, then fetches the user's answer brief to open the report, while protected hooks let
 * subclasses react along the way.
 */
package com.android.tiku.architect.activity;

import com.lorlanex.android.tiku.activity.TenThousandSimExamActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.android.tiku.architect.common.CountTimeView;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.common.message.QuestionMessage;
import com.android.tiku.architect.common.ui.BasePracticesHeader;
import com.android.tiku.architect.common.ui.PopWindow.BackTipPopupWindow;
import com.android.tiku.architect.dataconverter.ExerciseDataConverter;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.android.tiku.architect.dataloader.QuestionDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.dataloader.question.QuestionLoader;
import com.android.tiku.architect.frg.QuestionAnswerCardFragment;
import com.android.tiku.architect.frg.QuestionFragment;
import com.android.tiku.architect.frg.QuestionTipsFragment;
import com.lorlanex.android.tiku.model.PaperExerciseRecord;
import com.android.tiku.architect.model.PaperUserAnswerBrief;
import com.android.tiku.architect.model.Question;
import com.lorlanex.android.tiku.model.TenThousandExamModel;
import com.android.tiku.architect.model.wrapper.PaperContent;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.android.tiku.architect.storage.MockExamCache;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.storage.sp.PrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.android.tiku.chrp.R;
import com.duowan.mobile.utils.YLog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 套卷练习页面，exerciseMode 为 6 时是模拟考试，为 3 时直接显示答案
 */
public class PaperActivity extends BaseQuestionActivity implements BasePracticesHeader.OnTimeCountListener {

    /**
     * Set by the content load's callback and null until it returns; buildQuestionWrappers reads
     * its groups and title.
     */
    private PaperContent paperContent;
    private long paperId;
    /**
     * Copy of the inherited paperType; the saved record, the post and the record clearing are all
     * keyed by it.
     */
    private int paperType2;
    /**
     * Taken from the intent's "boxId" string, else from the current box in preferences; either
     * value must parse as a long.
     */
    private long boxId;
    /**
     * Question id to a weak reference to the question fragment created for it, kept until its
     * question body is bound or its page is destroyed. The reference is weak, so holding it here
     * does not keep a fragment alive.
     */
    private Map<Long, WeakReference<QuestionFragment>> fragmentRefs = new LinkedHashMap<Long, WeakReference<QuestionFragment>>();
    /**
     * Question id to the wrapper built for it, used by bindQuestions to place each loaded
     * Question. Its size also numbers the questions while building, and a repeated id maps to the
     * last wrapper built for it.
     */
    private Map<Long, QuestionWrapper> wrapperMap = new LinkedHashMap<Long, QuestionWrapper>();

    /**
     * Null until the paper content arrives, so the click handlers check it before touching the
     * pager.
     */
    protected PaperAdapter paperAdapter;
    private PopupWindow popupWindow;
    /**
     * Loaded only when the intent flag asks for it; hasExerciseRecord tests it, and it supplies
     * saved answers, page index, clock time and the mock window.
     */
    private PaperExerciseRecord exerciseRecord;
    private long techId;
    private boolean packagesPaper;
    private QuestionLoader questionLoader;

    private CountTimeView countTimeView;

    /**
     * False in mode 6 while the exam has not started; onThirdClick returns early while it is
     * false.
     */
    public boolean answerEnabled = true;
    private CountDownTimer countDownTimer;
    /**
     * Milliseconds from the later of now and the start to the end, clamped at 0; onTimeChange runs
     * its checks only while it is above zero.
     */
    private long remainTime;
    private long mockStartTime;
    private long mockEndTime;

    private TenThousandExamModel.MockExam mockExam;
    /**
     * Milliseconds until the mock start, or 0 once it has passed; also the length of the pre-start
     * countdown.
     */
    private int waitTime;
    /**
     * Five minutes in milliseconds, 300,000.
     */
    private final int warnThresholdMs = 5 * 60 * 1000;
    /**
     * Makes sure the five-minute toast shows only once.
     */
    private boolean warnedFiveMinutes = false;
    /**
     * Makes sure the end of the exam forces only one hand-in.
     */
    private boolean forceSubmitted = false;
    /**
     * Set when submitPaper starts and cleared on each failure path; the five-minute warning is
     * skipped while it is set.
     */
    private boolean submitting = false;


    /**
     * Builds the launching intent. It puts neither "boxId" nor "mockExam", so a launch through
     * here uses the preference box and has no mock exam.
     */
    public static void start(Context from, long paperId,
                             int paperType, long techId, int exerciseMode, boolean packagesPaper, boolean hasExerciseRecord) {
        Intent intent = new Intent(from, PaperActivity.class);
        intent.putExtra("paperId", paperId);
        intent.putExtra("paperType", paperType);
        intent.putExtra("techId", techId);
        intent.putExtra("exerciseMode", exerciseMode);
        intent.putExtra("isPackagesPaper", packagesPaper);
        intent.putExtra("extra_has_paper_exercise_record", hasExerciseRecord);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the intent, builds the header, timer and bottom bar, and starts the content load,
        // all before initListeners runs.
        dismissSettingMenu();
        initListeners();
    }

    @Override
    protected long getPaperId() {
        // The intent's paper id, or 0 before dismissSettingMenu has read it.
        return paperId;
    }

    @Override
    protected void onHideKeyboard() {
        // Tells the current question's fragment, through an event keyed by its id, that the
        // keyboard is gone.
        super.onHideKeyboard();
        LogUtils.i("onHideKeyboard ");
        try {
            // pauseEnabled turns true only after onKeyboardHeightChanged has forwarded a shown
            // keyboard, so the hide event at start-up is not passed on.
            if (!pauseEnabled) {
                LogUtils.d("key board init state, do nothing");
                return;
            }
            if (practicesViewPager != null
                    && paperAdapter != null
                    && questionWrappers != null
                    && questionWrappers.size() > 0) {
                int currentPosition = practicesViewPager.getCurrentItem();
                // On the answer card page the index equals the list size, and the catch below
                // swallows the failed lookup.
                long qId = questionWrappers.get(currentPosition).questionId;
                EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_QUESTION_FRAGMENT_GONE_INPUT).put("qId", qId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上一题
     */
    @Override
    public void onFirstClick() {
        if (paperAdapter == null || questionWrappers == null || questionWrappers.size() == 0) {
            return;
        }
        int index = practicesViewPager.getCurrentItem();
        // The first page has nothing before it.
        if (index == 0) return;
        // Each move sends both the generic and the prefixed analytics event.
        MobclickAgent.onEvent(this, "Previous");
        HiidoUtil.onEvent(this, "Previous");

        MobclickAgent.onEvent(this, "ZT_Previous");
        HiidoUtil.onEvent(this, "ZT_Previous");
        practicesViewPager.setCurrentItem(index - 1);
    }

    /**
     * Handles the bottom bar's third button, whose role depends on the mode: hand in, reveal the
     * answer, or toggle the favorite.
     */
    @Override
    public void onThirdClick() {
        if (!answerEnabled) {
            return;
        }

        int index = practicesViewPager.getCurrentItem();
        // The answer card page has no wrapper, so the button does nothing there.
        if (index >= questionWrappers.size()) {
            return;
        }

        // Modes 4 and 6 hand in; the event goes to onEventMainThread, which submits at once when
        // all are answered and otherwise asks first.
        if (4 == practiceMode || 6 == practiceMode) { //套卷整卷练习 整卷模拟考试
            if (questionWrappers != null && questionWrappers.size() > 0) {
                boolean isAllDone = QuestionAnswerCardFragment.isAllAnswered(questionWrappers);
                EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.SUBMIT_HOMEWORK).put("isAllDone", isAllDone));
            }
        } else {
            QuestionWrapper wrapper = questionWrappers.get(index);
            // Once the answer is visible, in mode 3, or when the adapter blocks showing answers,
            // the button toggles the favorite instead of revealing.
            if (wrapper.isShowAnswer == 1 || 3 == practiceMode || !paperAdapter.showAnswerEnable) { //答案显示了，收藏
                // Questions in package papers cannot be favorited, so only a toast is shown.
                if (packagesPaper) {
                    ToastUtils.showShort(this, "套餐专享试卷题目暂不支持收藏");
                    return;
                }
                toggleCollect(wrapper);
                updateCollectState(wrapper);
            } else {
                QuestionMessage message = new QuestionMessage(QuestionMessage.Type.bottom_show_answer);
                // Marked before posting, so the next click on this question falls into the
                // favorite branch; the question's fragment answers the posted event by showing the
                // answer.
                wrapper.isShowAnswer = 1;
                message.put("qId", wrapper.questionId);
                EventBus.getDefault().post(message);

                // A question with no known status counts as not favorited; the button then turns
                // from show-answer into the favorite toggle.
                boolean isCollect = collectStatusMap.containsKey(wrapper.questionId) ?
                        collectStatusMap.get(wrapper.questionId) : false;
                String text = isCollect ? getString(R.string.unfavorite) : getString(R.string.favorite);
                mBottomBar.changeDrawable(3, R.drawable.selector_bottom_collect, text);
                mBottomBar.changeStatus(3, isCollect);

                MobclickAgent.onEvent(this, "ZT_ViewAnswers");
                HiidoUtil.onEvent(this, "ZT_ViewAnswers");
            }

        }
    }

    /**
     * 下一题
     */
    @Override
    public void onLastClick() {
        if (paperAdapter == null || questionWrappers == null || questionWrappers.size() == 0) {
            return;
        }
        // The pager's count includes the answer card page.
        int index = practicesViewPager.getCurrentItem();
        if (index == paperAdapter.getCount()) {// 包含答题卡页
            return;
        }
        MobclickAgent.onEvent(this, "Next");
        HiidoUtil.onEvent(this, "Next");

        MobclickAgent.onEvent(this, "ZT_Next");
        HiidoUtil.onEvent(this, "ZT_Next");
        practicesViewPager.setCurrentItem(index + 1);
    }

    @Override
    protected void onKeyboardHeightChanged(int height) {
        // Forwards the keyboard height to the current question's fragment so it can make room for
        // its input.
        super.onKeyboardHeightChanged(height);
        LogUtils.i("onShowKeyboard " + height);
        try {
            if (practicesViewPager != null
                    && paperAdapter != null
                    && questionWrappers != null
                    && questionWrappers.size() > 0) {
                int currentPosition = practicesViewPager.getCurrentItem();
                long qId = questionWrappers.get(currentPosition).questionId;
                EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_QUESTION_FRAGMENT_SHOW_INPUT).put("qId", qId).put("height", height));
                // From now on, hiding the keyboard is forwarded too.
                pauseEnabled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any back-tip popup still open so its window goes with the activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        // Stops the pre-start countdown so its callbacks no longer touch the views and answer
        // sheets after destroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 初始化考卷参数、模拟考试倒计时和底部栏
     */
    private void dismissSettingMenu() {
        // Reads the launch parameters, works out the mock-exam timing, then builds the header,
        // countdown and bottom bar and starts the content load.
        Intent intent = getIntent();
        String boxIdStr = getIntent().getStringExtra("boxId");
        if (TextUtils.isEmpty(boxIdStr)) {
            boxId = Long.parseLong(EduPrefStore.getInstance().getCurrentQuestionBoxId(this));
        } else {
            boxId = Long.parseLong(boxIdStr);
        }
        paperId = intent.getLongExtra("paperId", 0);
        // Fills both the inherited paperType and paperType2 with the same value.
        paperType = paperType2 = intent.getIntExtra("paperType", 0);
        techId = intent.getLongExtra("techId", 0);
        practiceMode = getExerciseMode();

        packagesPaper = intent.getBooleanExtra("isPackagesPaper", false);
        // The saved record is looked up by box and paper type, not by paper id.
        if (intent.getBooleanExtra("extra_has_paper_exercise_record", false)) {
            exerciseRecord = EduPrefStore.getPaperExerciseRecord(this, boxId, paperType2);
        }

        // Null when the intent carries no "mockExam" extra.
        mockExam = (TenThousandExamModel.MockExam) intent.getSerializableExtra("mockExam");

        // A saved record's window wins over the mock exam's, so a resumed attempt keeps its
        // original times; with neither, both stay 0.
        if (hasExerciseRecord()) {
            mockStartTime = exerciseRecord.startTime;
            mockEndTime = exerciseRecord.endTime;
        } else if (mockExam != null) {
            mockStartTime = mockExam.mock_start_time;
            mockEndTime = mockExam.mock_end_time;
        }

        // For example, a start 90,000 ms from now gives waitTime 90,000, and a start already past
        // gives 0.
        int waitTimeMs = (int) (mockStartTime - System.currentTimeMillis());
        waitTime = waitTimeMs > 0 ? waitTimeMs : 0;
        long currentTime = System.currentTimeMillis();
        // For example, with the start 60 s away and the end an hour after it, remainTime is
        // 3,600,000. If the start was 10 minutes ago, it is end minus now, 3,000,000.
        long startTime = mockStartTime >= currentTime ?
                mockStartTime : currentTime;
        remainTime = mockEndTime - startTime;
        if (remainTime < 0) {
            remainTime = 0;
        }

        // Only mode 6 locks answering before the start; the other modes keep the default true.
        if (6 == practiceMode) {
            answerEnabled = waitTime > 0 ? false : true;
        }

        // initViews needs paperType2 and practiceMode, which are set above.
        initViews();
        EduPrefStore.getInstance().setPaperPaused(this, false);

        countTimeView = (CountTimeView) findViewById(R.id.count_time_view);
        // The header calls onTimeChange on each tick of its clock.
        practicesHeader.setOnTimeCountListener(this);
        // The countdown runs only for a mode-6 exam whose start is still ahead, ticking every
        // second.
        if (6 == practiceMode && waitTime > 0) {
            countTimeView.setVisibility(View.VISIBLE);

            countDownTimer = new CountDownTimer(waitTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    countTimeView.setTime(millisUntilFinished);
                    // Each tick keeps answering locked, including on the answer sheets.
                    answerEnabled = false;
                    updateAnswerSheetFragments(false);
                }

                @Override
                public void onFinish() {
                    // At the start: hide the countdown, unlock answering, toast, and start the
                    // header clock, which the content load leaves stopped while the countdown
                    // shows.
                    countTimeView.setVisibility(View.GONE);
                    answerEnabled = true;
                    updateAnswerSheetFragments(true);
                    ToastUtils.showShort(PaperActivity.this, "考试开始");
                    practicesHeader.startTiming();
                }
            };
            countDownTimer.start();
        } else {
            countTimeView.setVisibility(View.GONE);
        }

        // The content load starts first; its callback builds the pager later.
        initSettingMenu();
        bindBottomBarListener();
    }

    private void initViews() {
        // Picks the header title by paper type; types other than 2 to 6 get no initPaper call.
        switch (paperType2 + "") {
            case "2":
                practicesHeader.initPaper(getString(R.string.history_exam_paper), practiceMode);
                break;
            case "3":
                practicesHeader.initPaper(getString(R.string.test_exam_paper), practiceMode);
                break;
            case "4":
                practicesHeader.initPaper(getString(R.string.full_real_machine_exam), practiceMode);
                break;
            case "5":
                practicesHeader.initPaper(getString(R.string.jing_jiang), practiceMode);
                break;
            case "6":
                practicesHeader.initPaper(getString(R.string.high_frequency_exam), practiceMode);
                break;
        }
    }

    private void bindBottomBarListener() {
        // Button 3 becomes hand-in in modes 4 and 6 and favorite in mode 3; other modes keep the
        // show-answer role onThirdClick gives it.
        switch (practiceMode) {
            case 4:
            case 6:
                mBottomBar.changeDrawable(3, R.drawable.selector_bottom_submit, getString(R.string.submit));
                break;
            case 3:
                mBottomBar.changeDrawable(3, R.drawable.selector_bottom_collect, getString(R.string.collection));
                break;
        }
    }

    /**
     * 加载试卷内容
     */
    private void initSettingMenu() {
        // Loads the paper content and, once it arrives, builds the wrappers and pager and wires
        // paging and timing.
        showLoading2();
        IBaseLoadHandler loadHandler = new IBaseLoadHandler() {

            @Override
            public void onDataBack(Object result) {
                // A null result goes to the failure path below.
                paperContent = (PaperContent) result;

                if (paperContent != null) {
                    hideLoading();
                    // Must run before the adapter is made, since getCount reads questionWrappers.
                    buildQuestionWrappers();

                    // Saved answers go onto the wrappers before any fragment is created, so the
                    // pages open with them.
                    if (hasExerciseRecord()) {
                        shouldShowRectifyBtn();
                    }

                    paperAdapter = new PaperAdapter(getSupportFragmentManager());
                    practicesViewPager.setAdapter(paperAdapter);

                    // A resumed attempt reopens on its saved page with its saved clock.
                    if (hasExerciseRecord()) {
                        practicesViewPager.setCurrentItem(exerciseRecord.index);
                        practicesHeader.setCurrentTime(exerciseRecord.time);
                    } else if (mockStartTime != 0 && mockEndTime != 0) {
                        int passTime = (int) (System.currentTimeMillis() - mockStartTime);
                        if (passTime > 0) {
                            practicesHeader.setCurrentTime(practicesHeader.getCurrentTime() + passTime / 1000);
                        }
                    }

                    // Sets previous and next for the starting page.
                    bindPauseListener();
                    practicesViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            // The keyboard closes as soon as a page begins to move.
                            PaperActivity.this.hideSoftInput();
                        }

                        @Override
                        public void onPageSelected(int position) {
                            onQuestionSelected(position);
                            // The last page is the answer card: disable the header, refresh the
                            // card so it shows the latest answers, and disable next (button 4).
                            if (position + 1 >= paperAdapter.getCount()) {
                                practicesHeader.setAvailable(false);
                                if (sideAnswerSheetFragment != null && sideAnswerSheetFragment.adapter != null) {
                                    sideAnswerSheetFragment.adapter.notifyDataSetChanged();
                                }
                                mBottomBar.changeEnable(4, false);
                            } else {
                                if (!practicesHeader.available) {
                                    practicesHeader.setAvailable(true);
                                }
                                // On the first page previous (button 1) is disabled.
                                if (position == 0) {
                                    mBottomBar.changeEnable(1, false);
                                } else {
                                    if (!mBottomBar.isEnable(1)) {
                                        mBottomBar.changeEnable(1, true);
                                    }
                                    if (!mBottomBar.isEnable(4)) {
                                        mBottomBar.changeEnable(4, true);
                                    }
                                }
                            }
                            refreshBottomBarState(position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }

                    });
                    // While the pre-start countdown shows, the clock waits for its onFinish.
                    if (countTimeView.getVisibility() != View.VISIBLE) {
                        practicesHeader.startTiming();
                    }
                    // Subclass hook, called once the pager and listeners are in place.
                    onPostSetup();
                } else {
                    onDataFail(DataFailType.DATA_EMPTY);
                }
            }

            @Override
            public void onDataFail(DataFailType failtype) {
                // On failure only the loading view goes; the pager stays empty.
                hideLoading();
            }
        };

        CommonDataLoader.getInstance().loadPaperContent(String.valueOf(paperId), String.valueOf(boxId), this, this, loadHandler);
    }

    private void bindPauseListener() {
        // Without a saved record the pager opens on page 0, so previous is disabled.
        if (exerciseRecord == null) {
            mBottomBar.changeEnable(1, false);
            return;
        }
        int index = exerciseRecord.index;
        // getCount() - 1 equals the wrapper count, which is the answer card page; with 10
        // wrappers, index 10 is the card.
        if (index == paperAdapter.getCount() - 1) { //当前为最后一题，下一题禁用
            mBottomBar.changeEnable(1, true);
            mBottomBar.changeEnable(4, false);
        } else if (index == 0) { //当前为第一题， 上一题禁用
            mBottomBar.changeEnable(1, false);
            mBottomBar.changeEnable(4, true);
        } else { //中间题目 全部可点
            mBottomBar.changeEnable(1, true);
            mBottomBar.changeEnable(4, true);
        }
    }

    /**
     * Copies each saved answer list onto the wrapper with the same question id. Missing or empty
     * lists leave the empty list built for that question.
     */
    private void shouldShowRectifyBtn() {
        Map<Long, List<QuestionWrapper.Answer>> restoreMap = exerciseRecord.questionAnswerMap;
        Log.i("PaperActivity", "loadLastAnswers: restore answer size: " + restoreMap.size());
        if (restoreMap.size() > 0) {
            for (QuestionWrapper wrapper : questionWrappers) {
                List<QuestionWrapper.Answer> restoreList = restoreMap.get(wrapper.questionId);
                if (restoreList != null && restoreList.size() > 0) {
                    wrapper.answers = restoreList;
                }
            }
        }
    }

    /**
     * 构建questionWrappers
     */
    private void buildQuestionWrappers() {
        // Flattens the groups into pages, a tips wrapper then the group's questions. Groups of 2
        // and 3 questions give tips, q1, q2, tips, q3, q4, q5, with the card making 8 pages.
        paperTitle = paperContent.paper_info.title;
        int fullQuestionCount = ExerciseDataConverter.countQuestionIds(paperContent);
        List<PaperContent.Group> grouplist = paperContent.question_list.group_list;
        if (grouplist != null && grouplist.size() > 0) {
            List<Long> qids = new ArrayList<Long>();

            for (int i = 0; i < grouplist.size(); i++) {
                PaperContent.Group group = grouplist.get(i);

                QuestionWrapper wrapper = new QuestionWrapper();
                wrapper.group = group;
                wrapper.groupIndex = i;
                wrapper.type = 1;
                // Mode 3 shows every answer from the start.
                wrapper.isShowAnswer = practiceMode == 3 ? 1 : 0;
                questionWrappers.add(wrapper);

                List<Long> questionids = group.question_id_list;
                if (questionids != null && questionids.size() > 0) {
                    qids.addAll(questionids);
                }
                if (questionids != null) {
                    for (int j = 0; j < questionids.size(); j++) {
                        QuestionWrapper wrapperQuestion = new QuestionWrapper();
                        wrapperQuestion.titleName = paperTitle;
                        wrapperQuestion.questionId = questionids.get(j);
                        wrapperQuestion.type = 0;
                        wrapperQuestion.answers = new ArrayList<QuestionWrapper.Answer>();
                        wrapperQuestion.topicTotalCount = fullQuestionCount;
                        // A running 1-based number across groups; with distinct ids the first
                        // question of the second group above gets 3.
                        wrapperQuestion.startTopicIndex = wrapperMap.size() + 1;
                        wrapperQuestion.isShowAnswer = practiceMode == 3 ? 1 : 0;
                        // Runs after isShowAnswer is set, so a subclass can change it.
                        disableAutoShowAnswer(wrapperQuestion);
                        questionWrappers.add(wrapperQuestion);
                        wrapperMap.put(wrapperQuestion.questionId, wrapperQuestion);
                    }
                }
            }

            // Gets all question ids in paper order; with no groups there are no question pages, so
            // loadQuestion is never reached while the loader is unset.
            questionLoader = new QuestionLoader(this, this, qids, 20, questionLoadHandler);
        }
    }

    /**
     * Stores a loaded question on its wrapper and makes sure the wrapper has one answer per topic,
     * each with the ids and storage that topic needs.
     */
    private void fillQuestion(Question result, QuestionWrapper wrapper) {
        // A question that maps to no wrapper here is ignored.
        if (wrapper == null) {
            return;
        }
        wrapper.question = result;
        ExerciseDataConverter.parseQuestionMedia(result);
        List<Question.Topic> topics = result.topic_list;
        if (topics != null && topics.size() > 0) {
            int j = 0;
            for (Iterator iterator = topics.iterator(); iterator.hasNext(); j++) {
                Question.Topic topic = (Question.Topic) iterator.next();
                QuestionWrapper.Answer ans = null;
                // Grows the answer list so index j exists, keeping saved answers in order; a saved
                // list of 1 with 3 topics gains entries 2 and 3.
                if (wrapper.answers == null || wrapper.answers.size() == 0 || wrapper.answers.size() < j + 1) {
                    ans = new QuestionWrapper.Answer();
                    wrapper.answers.add(ans);
                }
                ans = wrapper.answers.get(j);
                ans.topicId = topic.id;
                ans.questionId = result.id;
                ans.qtype = topic.qtype;

                // Existing option answers, such as restored ones, are kept.
                if (ans.optionAnswers == null) {
                    ans.optionAnswers = new ArrayList<>();
                }

                if (ans.blankAnswers == null) {
                    // One blank per option, or 1 when the topic has none; 4 options give
                    // String[4].
                    int size = topic.option_list == null || topic.option_list.size() == 0 ? 1 : topic.option_list.size();
                    ans.blankAnswers = new String[size];
                }

            }
        }
        // Replaces the question's title with the paper title set while building.
        wrapper.question.title = wrapper.titleName;
    }

    /**
     * 批量加载试题
     */
    private void submitQuestions(final long[] questionIds) {
        IBaseLoadHandler loadHandler = new IBaseLoadHandler() {

            @SuppressWarnings("unchecked")
            @Override
            public void onDataBack(Object result) {
                List<Question> qList = (List<Question>) result;

                if (qList != null && qList.size() > 0) {
                    bindQuestions(qList);
                    submitExerciseData();
                }
            }

            @Override
            public void onDataFail(DataFailType failtype) {
                // On failure the loading view goes, the answer sheets unlock and submitting
                // clears, so the user can try again.
                hideLoading();
                ToastUtils.show(PaperActivity.this, "提交失败", Toast.LENGTH_SHORT);
                updateAnswerSheetFragments(true);
                submitting = false;
            }
        };

        // The area id is the current box in preferences parsed as an int, not the boxId field.
        int areaId = Integer.parseInt(EduPrefStore.getInstance().getCurrentQuestionBoxId(this));
        QuestionDataLoader.getInstance().loadQuestionsByIds(this, this, loadHandler, areaId, questionIds);
    }

    private void loadQuestion(long questionId) {
        // questionLoadHandler hides the loading view when the load ends.
        showLoading2();
        questionLoader.loadQuestion(questionId);
    }

    @Override
    protected int getModuleType() {
        return 4;
    }

    /**
     * 创建试题界面
     */
    private Fragment createQuestionFragment(QuestionWrapper wrapper) {
        // The wrapper reaches the fragment as a Parcelable argument.
        QuestionFragment fragment = new QuestionFragment();
        Bundle args = new Bundle();
        args.putParcelable("questionWrapper", wrapper);
        fragment.setArguments(args);
        // Fetches favorite statuses when this question's status is not yet known.
        if (!collectStatusMap.containsKey(wrapper.questionId)) {
            loadCollectStatus();
        }

        // A wrapper already filled by bindQuestions is not loaded again.
        if (wrapper.question == null) {
            loadQuestion(wrapper.questionId);
        }
        fragment.setQuestionEventListener(questionEventListener);
        // Registers the fragment so bindQuestions can push the question into it when it arrives.
        fragmentRefs.put(wrapper.questionId, new WeakReference<QuestionFragment>(fragment));
        return fragment;
    }

    /**
     * 创建小贴士界面
     */
    private Fragment createTipsFragment(QuestionWrapper wrapper) {
        QuestionTipsFragment fragment = new QuestionTipsFragment();
        Bundle args = new Bundle();
        args.putParcelable("questionWrapper", wrapper);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One page per wrapper plus a final answer card page.
     */
    protected class PaperAdapter extends FragmentPagerAdapter {
        /** False keeps the bottom bar's button from showing a question's answer. */
        public boolean showAnswerEnable = true;

        public PaperAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            if (position < questionWrappers.size()) {
                QuestionWrapper wrapper = questionWrappers.get(position);
                Fragment fragment = null;
                // Type 1 wraps a group and gives a tips page; type 0 gives a question page; any
                // other type gives null.
                switch (wrapper.type) {
                    case 1:
                        fragment = createTipsFragment(wrapper);
                        break;
                    case 0:
                        fragment = createQuestionFragment(wrapper);
                        break;
                }
                return fragment;
            } else {
                // 最后一项为答题卡; with the answer sheet off it is the only card, and it hands the paper in.
                sideAnswerSheetFragment =
                        QuestionAnswerCardFragment.newInstance(questionWrappers, paperTitle, 3, true, getAnswerSheetEnabled() ? practiceMode : 0);
                return sideAnswerSheetFragment;
            }
        }

        @Override
        public int getCount() {
            // The extra page is the answer card.
            return questionWrappers.size() + 1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The card page has no wrapper or fragment entry.
            if (position >= questionWrappers.size()) {
                return;
            }
            long qId = questionWrappers.get(position).questionId;
            // Drops the reference, so bindQuestions no longer targets a destroyed page.
            fragmentRefs.remove(qId);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public Parcelable saveState() {
            // The pager saves no state for its pages.
            return null;
        }
    }

    /**
     * Receives the questions loaded when their pages are created.
     */
    private IBaseLoadHandler questionLoadHandler = new IBaseLoadHandler() {
        @SuppressWarnings("unchecked")
        @Override
        public void onDataBack(Object result) {
            hideLoading();
            List<Question> qList = (List<Question>) result;
            bindQuestions(qList);
        }

        @Override
        public void onDataFail(DataFailType failtype) {
            hideLoading();
        }
    };


    @Override
    public void onTimeChange(int time) {
        // Runs only in mode 6 and only if the exam had time left when the screen opened.
        if (6 == practiceMode && remainTime > 0) {
            // The time left is measured from now to the exam end, because the header clock may
            // already include time gone before this screen opened. For example, 300,000 ms
            // before the end equals warnThresholdMs, so the 5-minute warning fires.
            int remainMs = (int) (mockEndTime - System.currentTimeMillis());
            if (!warnedFiveMinutes && !submitting && remainMs <= warnThresholdMs) {
                ToastUtils.show(this, "离考试结束剩5分钟，请抓紧时间答题", 2000);
                warnedFiveMinutes = true;
                YLog.info("time change: ", "结束前5分钟提示：" + mockExam.mock_start_time + " / " + mockExam.mock_end_time + " / " + remainTime + " / " + time + " / " + remainMs);
            }

            // The first tick at or after the end hands the paper in once, even while the user is
            // in a hand-in that is already running.
            if (remainMs <= 0 && !forceSubmitted) {
                ToastUtils.show(this, "考试已结束，正在交卷", 2000);
                forceSubmitted = true;
                submitPaper();
                YLog.info("time change: ", "强制交卷：" + mockExam.mock_start_time + " / " + mockExam.mock_end_time + " / " + remainTime + " / " + time + " / " + remainMs);
            }

        }
    }

    @Override
    public void onEventMainThread(CommonMessage message) {
        super.onEventMainThread(message);
        // The SUBMIT_HOMEWORK message comes from the hand-in button; an unfinished paper asks
        // first, through a popup whose confirm dismisses it and submits.
        switch (message.type) {
            case SUBMIT_HOMEWORK:
                if ((Boolean) message.get("isAllDone")) {
                    submitPaper();
                } else {
                    showBackTipPopup(R.string.tip_unalldone_submit, forceSubmitDelegate, "确定");
                }
                break;
            case QUESTION_ANSWER_CARD_ITEM_JUMP:
                // The card sends its own position and group index, and their sum is used as the
                // pager page; an open side card is closed first so the page can be seen.
                int position = (Integer) message.get("position");
                int groupIndex = (Integer) message.get("group_index");
                if (EduPrefStore.getInstance().isAnswerCardIsShow(this) && answerSheetFragment != null) {
                    answerSheetFragment.closeAnswerCard();
                }

                practicesViewPager.setCurrentItem(position + groupIndex);
        }
    }

    /**
     * Locks the answer sheets and marks a hand-in. With no questions it posts at once; otherwise
     * it reloads every question by id first.
     */
    private void submitPaper() {
        showLoading2();
        updateAnswerSheetFragments(false);
        submitting = true;
        Map<Long, QuestionWrapper> map = ExerciseDataConverter.mapQuestionsById(questionWrappers);
        if (map == null || map.size() == 0) {
            submitExerciseData();
        } else {
            Set<Long> keys = map.keySet();
            Iterator<Long> iterator = keys.iterator();
            int count = 0;
            // Copies the map's ids into an array in the map's iteration order.
            long[] questionIds = new long[keys.size()];
            while (iterator.hasNext()) {
                questionIds[count] = iterator.next();
                count++;
            }
            submitQuestions(questionIds);
        }
    }

    private void submitExerciseData() {
        // Builds the answer JSON from every wrapper. On success it clears the saved record, tells
        // paper lists to refresh, and fetches the report.
        String data = ExerciseDataConverter.buildAnswerPostJson(questionWrappers);
        IBaseLoadHandler handler = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object result) {
                EduPrefStore.clearPaperExerciseRecord(getApplicationContext(), boxId, paperType2, paperId);
                sendBroadcast(new Intent("com.android.tiku.action.UPDATE_PAPER_LIST"));
                openExerciseReport();
            }

            @Override
            public void onDataFail(DataFailType failtype) {
                hideLoading();
                ToastUtils.show(PaperActivity.this, "提交失败", Toast.LENGTH_SHORT);
                updateAnswerSheetFragments(true);
                submitting = false;
            }
        };
        // Taken as the end time of the attempt; questionStartTime comes from the base class.
        elapsedTime = System.currentTimeMillis();
        QuestionDataLoader.getInstance().postPaper(this, this, boxId,
                techId, paperId, paperType2, questionStartTime, elapsedTime, data, handler);
    }

    /**
     * Fetches the user's answer briefs and opens the report from the first. Mode 6 also records
     * the exam in the mock-exam cache.
     */
    private void openExerciseReport() {
        IBaseLoadHandler handler = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object result) {
                List<PaperUserAnswerBrief> list = (List<PaperUserAnswerBrief>) result;
                if (list != null && list.size() != 0) {
                    EduPrefStore.getInstance().setPaperSubmitted(PaperActivity.this, true);
                    // The first brief's id opens the report; its score and answer count go to the
                    // hooks.
                    long id = list.get(0).id;
                    onPaperScored(list.get(0).score, list.get(0).answer_num);
                    onPaperSubmitted(list.get(0));
                    if (practiceMode == 6) {
                        // Stores the exam's course id in the list screen's static field before
                        // opening the report.
                        TenThousandSimExamActivity.currentExamId = mockExam.course_id;
                        ActUtils.toExerciseReportAct(PaperActivity.this, false, String.valueOf(0), String.valueOf(0),
                                String.valueOf(paperId), String.valueOf(id), false, true, packagesPaper, mockExam);

                        CommonMessage message = new CommonMessage(CommonMessage.Type.ON_SHOW_COURSE_APPLY_DIALOG);
                        EventBus.getDefault().post(message);

                        MockExamCache cache = PrefStore.getInstance().getMockExamCache(PaperActivity.this);
                        boolean exist = false;
                        if (cache != null) {
                            exist = cache.containsExam(mockExam);
                        } else {
                            // No cache stored yet, so a new one is started.
                            cache = new MockExamCache();
                        }

                        // Adds the exam only once; a cache that already has it is not saved again.
                        if (!exist) {
                            MockExamCache.CacheModel cacheModel = new MockExamCache.CacheModel();
                            cacheModel.examId = mockExam.id;
                            cacheModel.secondCategoryId = mockExam.second_category;
                            cacheModel.paperId = mockExam.paper_id;
                            cache.cacheModels.add(cacheModel);
                            PrefStore.getInstance().saveMockExamCache(PaperActivity.this, cache);
                        }

                    } else {
                        ActUtils.toExerciseReportAct(PaperActivity.this, false, String.valueOf(0), String.valueOf(0),
                                String.valueOf(paperId), String.valueOf(id), false, true, packagesPaper, false);
                    }
                } else {
                    // An empty list takes the failure path, unlocking the sheets so the user can
                    // retry.
                    onDataFail(DataFailType.DATA_EMPTY);
                }
            }

            @Override
            public void onDataFail(DataFailType failtype) {
                hideLoading();
                ToastUtils.show(PaperActivity.this, "提交失败", Toast.LENGTH_SHORT);
                updateAnswerSheetFragments(true);
                submitting = false;
            }
        };

        CommonDataLoader.getInstance().loadPaperUserAnswers(String.valueOf(boxId), String.valueOf(paperId), this, this, handler);
    }

    /**
     * Fills each loaded question's wrapper and pushes it into its fragment while that fragment
     * still exists. The reference is then dropped, so each fragment is updated only once per load.
     */
    private void bindQuestions(List<Question> qList) {
        if (qList != null && qList.size() > 0) {
            for (int i = 0; i < qList.size(); i++) {
                Question q = qList.get(i);
                QuestionWrapper wrapper = wrapperMap.get(q.id);
                fillQuestion(q, wrapper);
                WeakReference<QuestionFragment> fragmentRef = fragmentRefs.get(q.id);
                if (fragmentRef != null) {
                    QuestionFragment fragment = fragmentRef.get();
                    if (fragment != null) {
                        fragment.setQuestion(wrapper);
                    }
                    fragmentRefs.remove(q.id);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes things in order: the solution popup, then an open answer card, then the
        // pause overlay, which also restarts the clock.
        if (solutionPopupShowing) {
            CommonMessage message = new CommonMessage(CommonMessage.Type.SOLUTION_TO_LAYOUT_POPUP_WINDOW_GONE);
            EventBus.getDefault().post(message);
            solutionPopupShowing = false;
        } else if (EduPrefStore.getInstance().isAnswerCardIsShow(this) && answerSheetFragment != null) {
            answerSheetFragment.closeAnswerCard();
            return;
        } else if (llytPause.getVisibility() == View.VISIBLE) {
            llytPause.setVisibility(View.GONE);
            practicesHeader.startTiming();
        } else {
            // Mode 3 leaves at once, mode 6 can only confirm a hand-in, and other modes offer to
            // save and exit.
            if (practiceMode == 3) {
                finish();
            } else if (practiceMode == 6) {
                showBackTipPopup(R.string.tips_unalldone_force_submit, submitDelegate, "确定");
            } else {
                showBackTipPopup(R.string.tip_unalldone_exit, exitDelegate, "保存进度并退出");
            }
        }
    }

    /**
     * Shows a full-screen, focusable popup under the top view with a transparent background. It is
     * kept in popupWindow so the delegates and onDestroy can dismiss it.
     */
    private void showBackTipPopup(int strResId, BackTipPopupWindow.BackTipPopupWindowDelegate delegate, String saveBtnText) {
        BackTipPopupWindow backTipPopupWindow = new BackTipPopupWindow(PaperActivity.this, delegate);
        backTipPopupWindow.setSaveBtnText(saveBtnText);
        popupWindow = new PopupWindow(backTipPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backTipPopupWindow.setTipContent(getApplication().getString(strResId));
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.alpha(0)));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        PopupWindow pop = popupWindow;
        View parent = findViewById(R.id.v_top);
        pop.showAsDropDown(parent);
        // Also reports the show to the instrumentation agent when its class check matches.
        if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAsDropDown", "(Landroid/view/View;)V",
                "android/widget/PopupWindow")) {
            VdsAgent.showAsDropDown(pop, parent);
        }
        popupWindow.setAnimationStyle(R.anim.popupwindow);
        popupWindow.update();
    }

    /**
     * Confirming saves progress in modes 2, 4 and 6 and then always finishes; cancel only closes
     * the popup.
     */
    BackTipPopupWindow.BackTipPopupWindowDelegate exitDelegate = new BackTipPopupWindow.BackTipPopupWindowDelegate() {
        @Override
        public void onSaveClick() {
            MobclickAgent.onEvent(PaperActivity.this, "exit");
            HiidoUtil.onEvent(PaperActivity.this, "exit");
            if (shouldSaveProgress()) {
                EduPrefStore.savePaperExerciseRecordPaperId(getApplicationContext(), boxId, paperType2, paperId);
                Map<Long, List<QuestionWrapper.Answer>> map = getAnswerMap();
                // The record holds the answers, current page, mode and mock window.
                PaperExerciseRecord r = new PaperExerciseRecord(boxId, paperId, paperType2, map, 0, practiceMode,
                        practicesViewPager.getCurrentItem(), mockStartTime, mockEndTime);
                // Only modes 4 and 6 keep the clock time, which resuming puts back on the header.
                if (practiceMode == 4 || practiceMode == 6) {
                    r.time = practicesHeader.getCurrentTime();
                }
                EduPrefStore.savePaperExerciseRecord(getApplicationContext(), boxId, paperType2, r);
                onSaveProgress();
                PaperActivity.this.sendBroadcast(new Intent("com.android.tiku.action.UPDATE_PAPER_LIST"));
            }
            finish();
        }

        @Override
        public void onCancelClick() {
            popupWindow.dismiss();
        }
    };

    /**
     * Used when back is pressed in mode 6: confirming hands the paper in.
     */
    BackTipPopupWindow.BackTipPopupWindowDelegate submitDelegate = new BackTipPopupWindow.BackTipPopupWindowDelegate() {
        @Override
        public void onSaveClick() {
            submitPaper();
        }

        @Override
        public void onCancelClick() {
            popupWindow.dismiss();
        }
    };

    /**
     * Used when handing in an unfinished paper: the popup closes before the hand-in starts.
     */
    BackTipPopupWindow.BackTipPopupWindowDelegate forceSubmitDelegate = new BackTipPopupWindow.BackTipPopupWindowDelegate() {
        @Override
        public void onSaveClick() {
            popupWindow.dismiss();
            submitPaper();
        }

        @Override
        public void onCancelClick() {
            popupWindow.dismiss();
        }
    };

    private boolean hasExerciseRecord() {
        return exerciseRecord != null;
    }

    private boolean shouldSaveProgress() {
        // Other modes exit without saving a record.
        return 4 == practiceMode || 2 == practiceMode || 6 == practiceMode;
    }

    @Override
    public void onMiddleRightClick(View view) {
        // Mode 6 and subclasses without an answer sheet ignore this header button.
        if (6 == practiceMode || !getAnswerSheetEnabled()) {
            return;
        }
        super.onMiddleRightClick(view);
    }

    /** The mode the paper runs in: the intent's "exerciseMode" (1 when missing). */
    protected int getExerciseMode() {
        return getIntent().getIntExtra("exerciseMode", 1);
    }

    /** False when the paper has no answer sheet over the questions (the header's and bottom bar's). */
    protected boolean getAnswerSheetEnabled() {
        return true;
    }

    /** Called for each question as the paper is built, after mode 3 has shown its answer at once. */
    protected void disableAutoShowAnswer(QuestionWrapper wrapper) {
    }

    /** Called once the paper's pages are set up. */
    protected void onPostSetup() {
    }

    /** Called as the pager comes to a page. */
    protected void onQuestionSelected(int position) {
    }

    /** Called once the progress is saved on the way out. */
    protected void onSaveProgress() {
    }

    /** Called with the server's brief of the attempt once the paper is handed in. */
    protected void onPaperSubmitted(PaperUserAnswerBrief paperUserAnswerBrief) {
    }

    /** Called with the attempt's score and number of answers once the paper is handed in. */
    protected void onPaperScored(double score, int answerNum) {
    }
}
