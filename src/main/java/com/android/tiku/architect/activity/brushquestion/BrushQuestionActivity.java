/*
 * Runs a brush-question challenge: it loads a random batch of questions, shows them one at a time,
 * moves on after each correct answer and ends the run on a wrong answer or after the last
 * question. onCreate wires the views and calls loadQuestions; questionLoadHandler receives the
 * Homework, builds one QuestionWrapper per question and shows index 0. The option panel reports
 * each answer through OnBrushQuestionOptionStatus into handleOptionResult, which either advances
 * currentIndex or submits the answered wrappers. submitHandler then may open the report screen and
 * finish this activity. currentIndex doubles as the count of correct answers, and startTime and
 * endTime frame the run.
 */
package com.android.tiku.architect.activity.brushquestion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.tiku.architect.activity.BaseQuestionActivity;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.base.delegate.IQuestionEventListener;
import com.lorlanex.android.tiku.common.message.ThemeMessage;
import com.android.tiku.architect.common.ui.BasePracticesHeader;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.common.ui.PopWindow.QuestionSettingMenuPopupWindow;
import com.android.tiku.architect.common.ui.PracticesHeader;
import com.android.tiku.architect.common.ui.question.BrushOptionPanel;
import com.android.tiku.architect.common.ui.question.BrushQuestionPanel;
import com.android.tiku.architect.dataconverter.ExerciseDataConverter;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.wrapper.Homework;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.DpUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.Utils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BrushQuestionActivity extends BaseActivity implements View.OnClickListener, IBrushQuestionPresenter.IBrushQuestionView, BasePracticesHeader.OnViewClickListener, BrushOptionPanel.OnBrushQuestionAnswerSelectedListener, IEnvironment {
    /**
     * Starts the screen with request code 2, passing the two ids as extras that loadIntentExtras
     * reads back in onCreate.
     */
    public static void startActivity(Activity context, long boxId, long techId){
        Intent intent = new Intent(context, BrushQuestionActivity.class);
        intent.putExtra("extra_box_id", boxId);
        intent.putExtra("extra_tech_id", techId);
        context.startActivityForResult(intent, 2);
    }

    /**
     * Set to the size of the loaded question list by buildQuestionWrappers and copied into every
     * wrapper as topicTotalCount; it stays 0 until questions arrive.
     */
    public int totalCount;//总题目数目

    private IBrushQuestionPresenter presenter;
    private Homework homework;
    private BrushQuestionPanel questionPanel;
    private View rootView, contentTitleLayout;
    private TextView questionNumberView;
    private View rightMoreView;
    private View errorHeaderLayout;
    private CryErrorPage errorPage;

    private ArrayList<QuestionWrapper> questionWrappers = new ArrayList<>();
    /**
     * Reused buffer of the wrappers to post; submitAnswers clears and refills it on each call.
     */
    private List<QuestionWrapper> submitWrappers = new ArrayList<>();
    /**
     * Index of the question on screen; it only grows after a correct answer, so it also equals the
     * number answered correctly so far.
     */
    private int currentIndex = 0;//刷题第一题从0开始
    /**
     * Fades the right-more view from opaque to transparent after each correct answer; its listener
     * makes the view visible at the start and invisible at the end.
     */
    private AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.0f);

    PracticesHeader header;
    protected PopupWindow menuPopupWindow;
    protected QuestionSettingMenuPopupWindow settingMenu;

    private long boxId, techId;
    private long startTime, endTime;
    /**
     * True only when the last question was answered correctly, so both submit callbacks then open
     * the report; after a wrong answer it stays false and the user opens the report by hand.
     */
    private boolean finishAfterSubmit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brush_question);
        View header_back = findViewById(R.id.tv_arrow_title);
        header = (PracticesHeader) findViewById(R.id.practices_header);
        header.initExercise(getResources().getString(R.string.brush_act_title_notice));
        header.setOnViewClickListener(this);
        initMenuPopup();
        questionNumberView = (TextView) findViewById(R.id.brush_question_number_view);
        rightMoreView = findViewById(R.id.brush_right_more_view);
        errorHeaderLayout = findViewById(R.id.brush_question_error_header_layout);
        View showReportEnterView = findViewById(R.id.brush_show_report_enter_view);
        errorPage = (CryErrorPage) findViewById(R.id.error_page);

        showReportEnterView.setOnClickListener(this);
        rootView = findViewById(R.id.brush_root_view_layout);
        contentTitleLayout = findViewById(R.id.brush_question_content_title_layout);
        findViewById(R.id.title_divider).setVisibility(View.GONE);
        questionPanel = (BrushQuestionPanel) findViewById(R.id.brush_question_panel);
        questionPanel.setiEnvironment(this);
        questionPanel.setQuestionEventListener(questionEventListener);
        // Must run before loadQuestions, because the box and tech ids are read into fields here
        // and passed with the load request; the counter then shows 0 correct.
        loadIntentExtras();
        updateRightCountView();

        fadeAnimation.setDuration(2000);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                rightMoreView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rightMoreView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The presenter must exist before loadQuestions; it pulls context, environment and handler
        // from this view at call time.
        presenter = new BrushQuestionPresenter(this);
        loadQuestions();

        header_back.setOnClickListener(this);
        applyTheme();
    }

    private void loadIntentExtras() {
        // Missing extras fall back to 0.
        boxId = getIntent().getLongExtra("extra_box_id", 0);
        techId = getIntent().getLongExtra("extra_tech_id", 0);
    }

    private void loadQuestions(){
        showLoading2();
        // Shows the loading state, which both handlers hide again; the type string is passed
        // through unchanged as the presenter's questionType argument.
        presenter.loadQuestions(boxId, techId, "0,1,3");
    }

    @Override
    public Context getContext() {
        // Returns the application context rather than the activity, and the presenter hands it to
        // the data loader.
        return getApplicationContext();
    }

    @Override
    public IBaseLoadHandler getLoadHandler() {
        return questionLoadHandler;
    }

    @Override
    public IBaseLoadHandler getSubmitHandler() {
        return submitHandler;
    }

    /**
     * A null result is routed into onDataFail as DATA_EMPTY, so empty and failed loads look the
     * same; startTime is recorded only after the first question is on screen.
     */
    private IBaseLoadHandler questionLoadHandler = new IBaseLoadHandler() {
        @Override
        public void onDataBack(Object data) {
            hideLoading();
            if(null == data){
                onDataFail(DataFailType.DATA_EMPTY);
            }else{
                homework = (Homework) data;
                setupQuestions();
                startTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onDataFail(DataFailType failType) {
            hideLoading();
            questionPanel.setVisibility(View.GONE);
            errorPage.setErrorDest("当前科目下没有找到题目");
            errorPage.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Success and failure end the same way apart from the toast, so a failed post still reaches
     * the report. The report count is currentIndex + 1 because finishAfterSubmit is only set when
     * the current question was also correct; with 200 questions the last index is 199 and the
     * report gets 200.
     */
    private IBaseLoadHandler submitHandler = new IBaseLoadHandler(){
        @Override
        public void onDataBack(Object datas) {
            hideLoading();
            ToastUtils.showShort(BrushQuestionActivity.this, "提交挑战记录成功");
            if (finishAfterSubmit) {
                openReportActivity(currentIndex + 1, true);
            }
        }

        @Override
        public void onDataFail(DataFailType failType) {
            hideLoading();
            ToastUtils.showShort(BrushQuestionActivity.this, "提交挑战记录失败");
            if (finishAfterSubmit) {
                openReportActivity(currentIndex + 1, true);
            }
        }
    };

    /**
     * When the list is empty or null no wrappers are built and nothing is shown; the error page
     * stays hidden in that case.
     */
    private void setupQuestions() {
        buildQuestionWrappers(homework.questionList);
        if (questionWrappers.size() > 0) {
            questionPanel.setModel(questionWrappers.get(currentIndex), null, this);
            onQuestionShown();
        }
    }

    /**
     * last is the final index to send. A correct finish at currentIndex 4 posts indices 0 to 4
     * (five wrappers); a wrong answer at currentIndex 3 posts indices 0 to 2, leaving out the
     * failed question.
     */
    private void submitAnswers(boolean isCorrectAnswer){
        showLoading2();

        submitWrappers.clear();
        int last = isCorrectAnswer?currentIndex : currentIndex - 1;
        for(int i = 0; i <= last; i++){
            submitWrappers.add(questionWrappers.get(i));
        }
        String answerStr = ExerciseDataConverter.buildAnswerPostJson(submitWrappers);

        presenter.submitAnswers(boxId, techId, startTime, endTime, answerStr);
    }

    /**
     * startTopicIndex counts questions from 1, while questionIndex counts topics across the whole
     * list. If question 1 has two topics and question 2 has one, the answers get questionIndex 1,
     * 2 and 3 and the wrappers get startTopicIndex 1 and 2. Each topic gets one blank-answer slot
     * per option, or a single slot when it has no options. A question without topics gets an empty
     * answers list.
     */
    private void buildQuestionWrappers(List<Question> questionList) {
        if (questionList != null && questionList.size() > 0) {
            int currentTopicIndex = 1;//题号
            totalCount = questionList.size();
            int questionIndex = 1;//第几题
            QuestionWrapper questionWrapper;
            for (Question question : questionList) {
                questionWrapper = new QuestionWrapper();
                ExerciseDataConverter.parseQuestionMedia(question);
                questionWrapper.question = question;
                questionWrapper.questionId = question.id;
                questionWrapper.startTopicIndex = currentTopicIndex++;
                questionWrapper.answers = new ArrayList<>();
                questionWrapper.topicTotalCount = totalCount;
                if (question.topic_list != null && question.topic_list.size() > 0) {
                    QuestionWrapper.Answer answer;
                    for (Question.Topic t : question.topic_list) {
                        answer = new QuestionWrapper.Answer();
                        answer.topicId = t.id;
                        answer.questionId = question.id;
                        answer.questionIndex = questionIndex;
                        answer.qtype = t.qtype;
                        answer.optionAnswers = new ArrayList<>();
                        if(t.option_list != null && t.option_list.size()!= 0){
                            answer.blankAnswers = new String[t.option_list.size()];
                        }else {
                            answer.blankAnswers = new String[1];
                        }
                        questionWrapper.answers.add(answer);
                        questionIndex++;
                    }
                }
                questionWrappers.add(questionWrapper);
            }
        }
    }

    /**
     * A correct answer advances the run, or on the last question stamps endTime and submits
     * everything with finishAfterSubmit set. A wrong answer shows the error header and the
     * solution, stamps endTime, and posts the earlier correct answers. At index 0 there is nothing
     * to post, so no request is made.
     */
    private void handleOptionResult(boolean isCorrectAnswer){
        if (isCorrectAnswer) {
            if (currentIndex < questionWrappers.size() - 1) {
                currentIndex++;
                updateRightCountView();
                playRightMoreAnimation();
                questionPanel.setModel(questionWrappers.get(currentIndex), null, this);
                onQuestionShown();
            } else {
                finishAfterSubmit = true;
                endTime = System.currentTimeMillis();
                submitAnswers(true);//回答正确，则全部提交
            }
        } else {
            finishAfterSubmit = false;
            errorHeaderLayout.setVisibility(View.VISIBLE);
            endTime = System.currentTimeMillis();
            questionPanel.showAnswerAndSolutionByOut();
            if (currentIndex > 0){
                submitAnswers(false);//刷错了提交之前回答正确的
            }
        }
    }

    /**
     * The totalCount parameter shadows the field and carries the number of correct answers to the
     * report; finish() closes this screen, so returning leads past it.
     */
    private void openReportActivity(int totalCount, boolean isCurrentCorrect){
        BrushReportActivity.start(this, totalCount, startTime, isCurrentCorrect, boxId);
        finish();
    }

    @Override
    public void OnBrushQuestionOptionStatus(boolean isCorrectAnswer) {
        handleOptionResult(isCorrectAnswer);
    }

    /**
     * The span colours rightCountDigit characters starting at offset 5 of the formatted text. The
     * string resource must therefore place the count at that offset, or the wrong characters get
     * coloured.
     */
    private void updateRightCountView() {
        int rightCount = currentIndex;
        questionNumberView.setText(getString(R.string.brush_question_challenge_question_right_num_notice, rightCount));
        int rightCountDigit = Utils.getCountOfNumber(rightCount);
        SpannableStringBuilder builder = new SpannableStringBuilder(questionNumberView.getText().toString());
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brush_question_right_number_color)), 5, 5 + rightCountDigit, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        questionNumberView.setText(builder);
    }

    private void playRightMoreAnimation() {
        rightMoreView.startAnimation(fadeAnimation);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.brush_show_report_enter_view:
                // Opened by hand, the report gets currentIndex as the correct count and false for
                // the current question.
                openReportActivity(currentIndex, false);
                break;
            case R.id.tv_arrow_title:
                finish();
                break;
        }
    }

    /**
     * Empty hook called each time a question is set on the panel.
     */
    private void onQuestionShown() {}

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackground(contentTitleLayout, R.color.common_bg_color);
        header.applyTheme();
        getThemePlugin().applyBackground(errorPage, R.color.bg_question_panel);
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onMiddleLeftClick(View view) {}

    @Override
    public void onMiddleRightClick(View view) {}

    /**
     * Toggles the settings menu. The x offset aligns the popup's left edge 169dp before the
     * screen's right edge, and the y offset lifts it 15dp over the header's bottom.
     * settingMenu.render() runs only when the menu is being shown.
     */
    @Override
    public void onRightClick(View view) {
        if(menuPopupWindow.isShowing()){
            menuPopupWindow.dismiss();
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int xOffset = dm.widthPixels - DpUtils.dp2px(getResources(), 169.0f);
            int yOffset = -DpUtils.dp2px(this, 15.0f);
            menuPopupWindow.showAsDropDown(header, xOffset, yOffset);
            if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAsDropDown", "(Landroid/view/View;II)V",
                    "android/widget/PopupWindow")) {
                VdsAgent.showAsDropDown(menuPopupWindow, header, xOffset, yOffset);
            }
            settingMenu.render();
        }
    }


    private void dismissMenuPopup(){
        if(menuPopupWindow != null && menuPopupWindow.isShowing()){
            menuPopupWindow.dismiss();
        }
    }

    /**
     * Switching opens the question-error report screen for the given question id, with the type
     * code 3 and this box id. Refreshing shares an image built from rootView.
     */
    protected IQuestionEventListener questionEventListener = new IQuestionEventListener() {
        @Override
        public void onQuestionSwitched(long id) {
            long boxId = BrushQuestionActivity.this.boxId;
            ActUtils.toCommitQBugAct(BrushQuestionActivity.this, id, 3, boxId, false);
        }

        @Override
        public void onQuestionRefreshed(long id) {
            BaseQuestionActivity.shareQuestionImage(BrushQuestionActivity.this, id, rootView);
        }
    };

    /**
     * The transparent background together with focusable and outside-touchable lets a tap outside
     * the popup close it; the correction button is hidden for this screen.
     */
    private void initMenuPopup(){
        settingMenu = new QuestionSettingMenuPopupWindow(this, settingMenuDelegate);
        menuPopupWindow = new PopupWindow(settingMenu, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        menuPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        menuPopupWindow.setFocusable(true);
        menuPopupWindow.setOutsideTouchable(true);
        menuPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        menuPopupWindow.setAnimationStyle(R.anim.popupwindow);
        menuPopupWindow.update();
        settingMenu.showRectifyBtn(false);
    }

    /**
     * Day and night clicks log the event to two analytics services, re-theme this screen, and post
     * a CHANGETHEME message so other subscribers update. Text-size clicks only call
     * applyThemeOrDefer; collect closes the menu, and the remaining callbacks do nothing.
     */
    private QuestionSettingMenuPopupWindow.QuestionSettingMenuPopupWindowDelegate settingMenuDelegate = new QuestionSettingMenuPopupWindow.QuestionSettingMenuPopupWindowDelegate() {
        @Override
        public void onRadioButtonNightClick() {
            MobclickAgent.onEvent(BrushQuestionActivity.this, "night_mode");
            HiidoUtil.onEvent(BrushQuestionActivity.this, "night_mode");
            applyTheme();//更新自己
            applyThemeOrDefer(false);
            EventBus.getDefault().post(new ThemeMessage(ThemeMessage.Type.CHANGETHEME));
        }

        @Override
        public void onRadioButtonDayClick() {
            MobclickAgent.onEvent(BrushQuestionActivity.this, "Daytime_mode");
            HiidoUtil.onEvent(BrushQuestionActivity.this, "Daytime_mode");
            applyTheme();//更新自己
            applyThemeOrDefer(false);
            EventBus.getDefault().post(new ThemeMessage(ThemeMessage.Type.CHANGETHEME));
        }

        @Override
        public void onDisplayListSizeSmallClick() {
            applyThemeOrDefer(false);
        }

        @Override
        public void onDisplayListSizeNormalClick() {
            applyThemeOrDefer(false);
        }

        @Override
        public void onDisplayListSizeBigClick() {
            applyThemeOrDefer(false);
        }

        @Override
        public void onDisplayListCollectClick() {
            menuPopupWindow.dismiss();
        }

        @Override
        public void onDisplayListRectifyClick() {
        }

        @Override
        public void onDisplayListShowAnswerChecked(boolean isChecked) {
        }

        @Override
        public void onDisplayListAutoSwitchChecked(boolean isChecked) {
        }

        @Override
        public boolean getCollectStatus() {
            return false;
        }
    };

    /**
     * Closes the menu when the screen stops, so the popup does not stay attached to a window that
     * is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        dismissMenuPopup();
    }

    /**
     * The activity is its own environment; onCreate also hands this to the question panel through
     * setiEnvironment.
     */
    @Override
    public IEnvironment getEnvironment() {
        return this;
    }
}
