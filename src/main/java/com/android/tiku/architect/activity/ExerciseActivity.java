/*
 * Runs one practice session. onCreate reads the paper type from the launch intent and either
 * restores a saved record or chooses loader parameters. A QuestionDataLoader call then returns a
 * Homework through homeworkLoadHandler. loadHomework turns its questions into the shared
 * questionWrappers list, overlays any saved answers and builds a pager whose extra last page is an
 * answer card. Bottom-bar clicks, keyboard changes and EventBus messages move the pager and post
 * per-question events to the fragments. Back press can save progress to EduPrefStore for random
 * and chapter papers, and submitHomework posts all answers as JSON and opens the report.
 */
package com.android.tiku.architect.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lorlanex.android.tiku.Constants;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.common.message.QuestionMessage;
import com.android.tiku.architect.common.ui.PopWindow.BackTipPopupWindow;
import com.android.tiku.architect.common.ui.PopWindow.QuestionNumSelectPopupWindow;
import com.android.tiku.architect.dataconverter.ExerciseDataConverter;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.android.tiku.architect.dataloader.QuestionDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.frg.QuestionAnswerCardFragment;
import com.android.tiku.architect.frg.QuestionFragment;
import com.lorlanex.android.tiku.model.ChapterHomeworkRecord;
import com.lorlanex.android.tiku.model.HomeworkRecord;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.wrapper.Homework;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.android.tiku.architect.model.wrapper.SubmitHomework;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.android.tiku.architect.storage.MaterialeStorage;
import com.android.tiku.architect.storage.bean.Materiale;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.android.tiku.architect.utils.PropertiesUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * paperType picks the data source: 4 loads wrong questions, 2 loads chapter questions, and any
 * other value loads random questions for a material. practiceMode 3 is recite mode, where answers
 * start shown and bottom button 3 only toggles the favorite.
 */
public class ExerciseActivity extends BaseQuestionActivity implements IEnvironment {
    /**
     * Paper from a loader or from a saved record. submitHomework reads its exerciseInfo id, and
     * the save-and-exit delegate stores it whole so a later restore needs no reload.
     */
    private Homework homework;
    /**
     * Unfinished record found in onCreate. While it is non-null, restoreLastAnswers copies its
     * answers into the freshly built wrappers.
     */
    private HomeworkRecord savedRecord;
    /**
     * Pager position to open on. It stays 0 for a fresh paper and takes the saved index only
     * through restoreFromRecord.
     */
    private int currentIndex;
    /**
     * Number of questions from the last buildQuestionWrappers call, which is also each wrapper's
     * topicTotalCount.
     */
    public int questionCount;
    private QuestionAdapter questionAdapter;
    private long boxId;
    private long techId;
    private int objId;
    private int objType;
    /**
     * Read from the intent only for chapter papers (default 2) and passed unchanged to the
     * generator loader.
     */
    private int mode;
    private int questionType;
    /**
     * First read from the qNum extra, then replaced by the stored preference in
     * shouldShowRectifyBtn before any random or chapter load.
     */
    private int questionNum;
    /**
     * Read only for random papers. It defaults to true, so a saved random record is ignored unless
     * the caller passes false.
     */
    private boolean newStart;
    /**
     * Ids of question pages the user has opened, in visit order. A revisited page is added again.
     * In recite mode the list is posted on back press.
     */
    private List<Long> answeredQuestionIds = new ArrayList<>();
    /**
     * Property string that defaults to "0". Only "0", together with an activated account, makes a
     * fresh chapter paper show the question-count chooser first.
     */
    private String needSelectQNum;

    /**
     * Packs the launch extras. type selects the onCreate branch, and onCreate uses its own
     * defaults for any extra not set here, such as box_id, q_type, qNum and exerciseMode.
     */
    public static void start(Context context, long tech_id, int obj_id, int obj_type,
                           int mode, int type, String title,boolean newStart) {
        Intent it = new Intent(context, ExerciseActivity.class);
        it.putExtra("tech_id",tech_id);
        it.putExtra("obj_id",obj_id);
        it.putExtra("obj_type",obj_type);
        it.putExtra("mode",mode);
        it.putExtra("type",type);
        it.putExtra("title",title);
        it.putExtra("newStart",newStart);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Starts from the stored current box id. For type 4 a positive box_id extra overrides it,
        // and for type 2 the extra replaces it when present.
        boxId = Long.parseLong(EduPrefStore.getInstance().getCurrentQuestionBoxId(this));
        // A missing type extra gives 1, which falls into the random-practice branch.
        paperType = intent.getIntExtra("type", 1);
        paperTitle = intent.getStringExtra("title");
        // Defaults to 1. Recite mode is 3, which changes the loader, the bottom bar and back-press
        // behavior.
        practiceMode = intent.getIntExtra("exerciseMode", 1);

        needSelectQNum = PropertiesUtils.getInstance().getProperties(this, Constants.appToken).getProperty("NeedSelectQNum", "0");

        if (paperType == 4) {
            // A zero or negative box_id keeps the stored box id.
            long id = intent.getLongExtra("box_id", 0);
            if (id > 0) {
                boxId = id;
            }
            techId = intent.getLongExtra("tech_id", 0);
            objId = intent.getIntExtra("obj_id", 0);
            objType = intent.getIntExtra("obj_type", 0);
            questionType = intent.getIntExtra("q_type", -1);
            questionNum = intent.getIntExtra("qNum", 0);

            practicesHeader.initExercise(getString(R.string.wrong_exercise));

            // Starts the wrong-question load straight away. There is no saved-record check for
            // this type, and the result arrives in homeworkLoadHandler.
            bindPauseListener();
        } else if (paperType == 2) {
            // Unlike type 4, any box_id extra is taken as is, and the stored id is used only when
            // the extra is absent.
            boxId = intent.getLongExtra("box_id", boxId);
            techId = intent.getLongExtra("tech_id", 0);
            objId = intent.getIntExtra("obj_id", 0);
            objType = intent.getIntExtra("obj_type", 0);
            mode = intent.getIntExtra("mode", 2);
            questionType = intent.getIntExtra("q_type", -1);
            questionNum = intent.getIntExtra("qNum", 0);

            practicesHeader.initExercise(getString(R.string.chapter_exercise));

            // Chapter records are stored per box id. hasRecord(objId) decides whether the stored
            // record belongs to the chapter being opened.
            ChapterHomeworkRecord homeworkRecord = EduPrefStore.getChapterHomeworkRecord(this, Long.valueOf(boxId));
            if (homeworkRecord != null && homeworkRecord.hasRecord(objId)) {//存在之前没答完的试卷
                savedRecord = homeworkRecord;
                restoreFromRecord();
            } else {//第一次初始化
                if (needSelectQNum.equals("0") && EduPrefStore.getInstance().isActivated(this)) {
                    // initSettingMenu runs 200 ms later on this thread's looper. It checks
                    // isFinishing itself, so a quick exit in between shows nothing.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            initSettingMenu();
                        }
                    }, 200);
                } else {
                    // Without the chooser, loading starts at once using the stored question count.
                    shouldShowRectifyBtn();
                }
            }

        } else {
            newStart = getIntent().getBooleanExtra("newStart",true);
            practicesHeader.initExercise(getString(R.string.random_exercise));
            // The random-practice record is read and used only when newStart is false.
            // onSaveClick in exitDelegate overwrites it on the next save-and-exit.
            savedRecord = newStart ? null : EduPrefStore.getRandomHomeworkRecord(this, Long.valueOf(boxId));
            if(!newStart&&savedRecord!=null){
                restoreFromRecord();
            } else {
                shouldShowRectifyBtn();
            }
            // The answer timer for random papers starts here. For chapter papers it starts when
            // the count chooser is saved.
            questionStartTime = System.currentTimeMillis();
        }

        // Must run after practiceMode is read, because it relabels button 3 only in recite mode.
        bindBottomBarListener();
        initListeners();
    }

    /**
     * Same branching as a fresh chapter paper but without the needSelectQNum check. resumeDelegate
     * calls it when the user declines to resume.
     */
    private void initViews() {
        if (EduPrefStore.getInstance().isActivated(this)) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    initSettingMenu();
                }
            }, 200);
        } else {
            shouldShowRectifyBtn();
        }
    }

    @Override
    protected long getPaperId() {
        return boxId;
    }

    private void bindBottomBarListener() {
        if (practiceMode == 3) {
            mBottomBar.changeDrawable(3, R.drawable.selector_bottom_collect, getString(R.string.collection));
        }
    }

    @Override
    protected void onHideKeyboard() {
        // Tells the visible question fragment, by question id, that the input keyboard has gone.
        super.onHideKeyboard();
        LogUtils.i("onHideKeyboard ");

        try {
            // pauseEnabled is set only by onKeyboardHeightChanged, so a hide before any keyboard
            // has been shown posts nothing.
            if (!pauseEnabled) {
                LogUtils.d("key board init state, do nothing");
                return;
            }
            if (practicesViewPager != null && questionAdapter != null && questionWrappers != null && questionWrappers.size() > 0) {
                // On the answer-card page the index equals the list size, so get throws there, and
                // the catch below absorbs it.
                int index = practicesViewPager.getCurrentItem();
                QuestionWrapper wrapper = questionWrappers.get(index);
                long qId = wrapper.questionId;
                CommonMessage output = new CommonMessage(CommonMessage.Type.ON_QUESTION_FRAGMENT_GONE_INPUT);
                output.put("qId", qId);

                EventBus.getDefault().post(output);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFirstClick() {

        if (questionAdapter == null || questionWrappers == null || questionWrappers.size() == 0) {
            return;
        }

        int curIndex = practicesViewPager.getCurrentItem();
        if (curIndex == 0) {
            return;
        }
        MobclickAgent.onEvent(this, "Previous");
        HiidoUtil.onEvent(this, "Previous");
        MobclickAgent.onEvent(this, "ZT_Previous");
        HiidoUtil.onEvent(this, "ZT_Previous");

        practicesViewPager.setCurrentItem(curIndex - 1);
    }

    @Override
    public void onThirdClick() {
        // On the answer-card page the index equals questionWrappers.size(), so the method returns
        // before any lookup.
        int index = practicesViewPager.getCurrentItem();
        if (index >= questionWrappers.size()) {
            return;
        }
        QuestionWrapper wrapper = questionWrappers.get(index);
        // Button 3 has two roles. The first press on a question reveals its answer and turns the
        // button into favorite/unfavorite. Later presses, and every press in recite mode, toggle
        // the favorite.
        if(wrapper.isShowAnswer != 1 && practiceMode != 3){
            QuestionMessage messageInput = new QuestionMessage(QuestionMessage.Type.bottom_show_answer);
            wrapper.isShowAnswer = 1;
            messageInput.put("qId",wrapper.questionId);
            EventBus.getDefault().post(messageInput);
            boolean zhen = false;
            // A question whose favorite status is not cached yet counts as not favorited.
            if (collectStatusMap.containsKey(wrapper.questionId)) {
                zhen = collectStatusMap.get(wrapper.questionId);
            }
            String text = zhen ? getString(R.string.unfavorite) : getString(R.string.favorite);
            mBottomBar.changeDrawable(3,R.drawable.selector_bottom_collect,text);
            mBottomBar.changeStatus(3, zhen);

            MobclickAgent.onEvent(this, "ZT_ViewAnswers");
            HiidoUtil.onEvent(this, "ZT_ViewAnswers");
        }else {
            /*不显示答案或者背答案收藏*/
            toggleCollect(wrapper);
            updateCollectState(wrapper);
        }


    }

    @Override
    public void onLastClick() {
        if (questionAdapter == null || questionWrappers == null || questionWrappers.size() == 0) {
            return;
        }

        int curIndex = practicesViewPager.getCurrentItem();
        if (curIndex == questionAdapter.getCount()) {
            return;
        }

        MobclickAgent.onEvent(this, "Next");
        HiidoUtil.onEvent(this, "Next");

        MobclickAgent.onEvent(this, "ZT_Next");
        HiidoUtil.onEvent(this, "ZT_Next");

        practicesViewPager.setCurrentItem(curIndex + 1);
    }

    @Override
    protected void onKeyboardHeightChanged(int offset) {
        super.onKeyboardHeightChanged(offset);
        LogUtils.i("onShowKeyboard " + offset);
        try {
            if (practicesViewPager != null && questionAdapter != null && questionWrappers != null && questionWrappers.size() > 0) {
                int index = practicesViewPager.getCurrentItem();
                QuestionWrapper wrapper = questionWrappers.get(index);
                long qId = wrapper.questionId;

                CommonMessage output = new CommonMessage(CommonMessage.Type.ON_QUESTION_FRAGMENT_SHOW_INPUT);
                output.put("qId", qId);
                output.put("height", offset);
                EventBus.getDefault().post(output);

                // Arms onHideKeyboard once a keyboard has been shown for a question.
                pauseEnabled = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private QuestionNumSelectPopupWindow questionNumSelectPopup;
    private PopupWindow questionNumSelectWindow;
    /**
     * Shows the full-screen question-count chooser below the top view. Every dismissal, whether
     * through save or otherwise, triggers shouldShowRectifyBtn, which reads the chosen count and
     * starts loading.
     */
    private void initSettingMenu() {
        if (isFinishing()) {
            return;
        }
        questionNumSelectPopup = new QuestionNumSelectPopupWindow(this);
        questionNumSelectPopup.setOnQuestionNumSelectClickListener(new QuestionNumSelectPopupWindow.QuestionNumSelectClickListener() {
            @Override
            public void onSaveClickListener() {
                MobclickAgent.onEvent(ExerciseActivity.this, "conserve");
                HiidoUtil.onEvent(ExerciseActivity.this, "conserve");
                questionNumSelectWindow.dismiss();
                // Saving the count restarts the answer timer, so time spent in the chooser is not
                // counted.
                questionStartTime = System.currentTimeMillis();
            }
        });
        questionNumSelectWindow = new PopupWindow(questionNumSelectPopup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        settingMenuWindow.setBackgroundDrawable(new ColorDrawable(Color.alpha(0)));
        settingMenuWindow.setFocusable(true);
        settingMenuWindow.setOutsideTouchable(true);

        // Loading is tied to dismissal rather than to save, so closing the chooser in any way
        // still loads a paper.
        questionNumSelectWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                shouldShowRectifyBtn();
            }
        });

        // Checked again because the activity may have started finishing while the popup was being
        // built.
        if (isFinishing()) {
            return;
        }
        PopupWindow popWindow = questionNumSelectWindow;
        View view = findViewById(R.id.v_top);
        popWindow.showAsDropDown(view);
        // When the tracking agent recognises the PopupWindow call, it is also told about the show,
        // after the window is already displayed.
        if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAsDropDown", "(Landroid/view/View;)V",
                "android/widget/PopupWindow")) {
            VdsAgent.showAsDropDown(popWindow, view);
        }
        // The animation style is set after showing, and update() applies it to the open window.
        questionNumSelectWindow.setAnimationStyle(R.anim.popupwindow);
        questionNumSelectWindow.update();
    }

    private void bindPauseListener() {
        // Wrong-question request with the box, material, count, question type and chapter filters
        // from the intent. The result goes to homeworkLoadHandler.
        QuestionDataLoader.getInstance().loadErrorQuestions(this, this, boxId, techId, questionNum, questionType, objId, objType, homeworkLoadHandler);
    }

    /**
     * Chooses the loader. Chapter papers use the recite or generator loader depending on
     * practiceMode. Other types pick a random material of the current category and load an
     * intelligence paper for it.
     */
    private void shouldShowRectifyBtn() {
        // The stored selection replaces any qNum extra, so the chooser's choice is what every
        // later load sends.
        questionNum = EduPrefStore.getInstance().getSelectQuestionNum(this);

        if (paperType == 2) {
            // Recite mode uses a separate loader.
            if (practiceMode == 3) {
                loadChapterQuestionsForMode();
            } else {
                loadChapterQuestions();
            }
        } else {
            List<Materiale> materiales = MaterialeStorage.getInstance().getMaterialesByCategoryId(EduPrefStore.getInstance().getCurrentQuestionCategoryId(this));
            // With no cached materials for the category, the list is fetched first, and loading
            // continues from that callback.
            if (materiales == null || materiales.size() == 0) {
                dismissSettingMenu();
            } else {
                // Picks a uniformly random index from 0 to size-1. For example, with 3 materials,
                // Math.random() = 0.7 gives floor(2.1) = 2, the last material.
                techId = materiales.get((int) Math.floor(Math.random() * materiales.size())).getId();
                loadQuestionsByMateriale();
            }
        }
    }

    /**
     * Fetches the material list for the current category and caches it in MaterialeStorage. It
     * then picks one at random and loads a paper, or shows the error page when the list is empty.
     */
    public void dismissSettingMenu() {
        CommonDataLoader.getInstance().loadMaterialeList(this, this, EduPrefStore.getInstance().getCurrentQuestionCategoryId(this), new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object obj) {
                List<Materiale> materiales = (List<Materiale>)obj;
                if (materiales != null && materiales.size() > 0) {
                    MaterialeStorage.getInstance().saveMateriales(materiales);
                    techId = materiales.get((int) Math.floor(Math.random() * materiales.size())).getId();
                    loadQuestionsByMateriale();
                } else {
                    mErrorPage.setErrorDest("没有对应教材").show(true);
                    practicesHeader.setEnable(false);
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                showDataFail(failType);
            }
        });
    }

    /**
     * Shows a message for the three known failure kinds. The header is disabled for every failure,
     * including kinds that show no message.
     */
    private void showDataFail(DataFailType failType) {
        switch (failType) {
            case DATA_FAIL:
                mErrorPage.setErrorDest("数据返回失败").show(true);
                break;
            case DATA_EMPTY:
                mErrorPage.setErrorDest(getString(R.string.common_no_content)).show(true);
                break;
            case DATA_NO_NET:
                mErrorPage.setErrorDest(getString(R.string.common_no_net)).show(true);
                break;
        }
        practicesHeader.setEnable(false);
    }

    /**
     * Random-paper load for the chosen material and question count. The result arrives in
     * homeworkLoadHandler.
     */
    private void loadQuestionsByMateriale() {
        showLoading2();
        QuestionDataLoader.getInstance().loadIntelligenceHomework(this, this, boxId, techId, questionNum, homeworkLoadHandler);
    }

    /**
     * Generator request for a chapter paper. Both needSelectQNum branches send the same arguments.
     */
    private void loadChapterQuestions() {
        showLoading2();
        if (needSelectQNum.equals("1")) {
            QuestionDataLoader.getInstance().loadGeneratorHomework(this, this, boxId, techId, objId, objType, mode, questionNum, questionType, homeworkLoadHandler);
        }else {
            QuestionDataLoader.getInstance().loadGeneratorHomework(this, this, boxId, techId, objId, objType, mode, questionNum, questionType, homeworkLoadHandler);
        }
    }
    /**
     * Recite-mode request for a chapter, with the same filters as loadChapterQuestions except
     * mode. Both branches send the same arguments.
     */
    private void loadChapterQuestionsForMode() {
        showLoading2();
        if (needSelectQNum.equals("1")) {
            QuestionDataLoader.getInstance().loadReciteQuestions(this, this, boxId, techId, objId, objType, questionNum, questionType, homeworkLoadHandler);
        } else {
            QuestionDataLoader.getInstance().loadReciteQuestions(this, this, boxId, techId, objId, objType, questionNum, questionType, homeworkLoadHandler);
        }
    }

    /**
     * Callback shared by every paper loader in this class. It hides the spinner and then either
     * builds the session from the Homework or shows the error page.
     */
    private IBaseLoadHandler homeworkLoadHandler = new IBaseLoadHandler() {
        @Override
        public void onDataBack(Object obj) {
            hideLoading();
            // A successful call with no data is shown as empty content.
            if (obj == null) {
                onDataFail(DataFailType.DATA_EMPTY);
                return;
            }

            homework = (Homework)obj;
            loadHomework();
        }

        @Override
        public void onDataFail(DataFailType failType) {
            hideLoading();
            showDataFail(failType);
        }
    };

    /**
     * Variant for loaders that return a plain List<Question>. It builds wrappers and the pager
     * directly, without restoring saved answers.
     */
    private IBaseLoadHandler questionLoadHandler = new IBaseLoadHandler() {
        @Override
        public void onDataBack(Object obj) {
            hideLoading();
            if (obj == null) {
                onDataFail(DataFailType.DATA_EMPTY);
                return;
            }

            List<Question> datas = (List<Question>)obj;
            buildQuestionWrappers(datas);
            setupPager();

            if (questionWrappers != null && questionWrappers.size() > 0) {
                answeredQuestionIds.add(questionWrappers.get(0).questionId);
            }
        }

        @Override
        public void onDataFail(DataFailType failType) {
            hideLoading();
            showDataFail(failType);
        }
    };

    /**
     * Appends one wrapper per question to questionWrappers without clearing it. startTopicIndex
     * counts questions, and answer.questionIndex counts topics across the whole paper. For
     * example, questions with 2 and 3 topics get startTopicIndex 1 and 2 and topic indices 1,2 and
     * 3,4,5.
     */
    private void buildQuestionWrappers(List<Question> datas) {
        // Null or empty input leaves both questionCount and the list unchanged.
        if (datas == null || datas.size() <= 0) {
            return;
        }

        questionCount = datas.size();
        int startTopicIndex = 1;
        int questionIndex = 1;
        for (Question question : datas) {
            QuestionWrapper questionWrapper = new QuestionWrapper();
            ExerciseDataConverter.parseQuestionMedia(question);

            questionWrapper.question = question;
            questionWrapper.questionId = question.id;
            questionWrapper.startTopicIndex = startTopicIndex++;
            questionWrapper.answers = new ArrayList<>();
            questionWrapper.topicTotalCount = questionCount;
            // Recite mode marks every answer as already shown, which makes button 3 toggle the
            // favorite from the first press.
            questionWrapper.isShowAnswer = practiceMode == 3? 1:0;//背题默认答案已显示

            List<Question.Topic> topicDatas = question.topic_list;
            if (topicDatas != null && topicDatas.size() > 0) {
                for (Question.Topic data : topicDatas) {
                    QuestionWrapper.Answer answer = new QuestionWrapper.Answer();

                    answer.topicId = data.id;
                    answer.questionId = question.id;
                    answer.questionIndex = questionIndex++;
                    answer.qtype = data.qtype;
                    answer.optionAnswers = new ArrayList<>();

                    // One blank slot per option, with at least one slot. A topic with 4 options
                    // gets blankAnswers of length 4, and a topic with none gets length 1.
                    int blankSize = 1;
                    if (data.option_list != null && data.option_list.size() != 0) {
                        blankSize = data.option_list.size();
                    }
                    answer.blankAnswers = new String[blankSize];
                    questionWrapper.answers.add(answer);
                }
            }

            questionWrappers.add(questionWrapper);
        }
    }

    /**
     * Holds one page per question plus a final answer-card page. The title is stamped onto each
     * question when its page is created.
     */
    private class QuestionAdapter extends FragmentPagerAdapter {
        private final String title;

        public QuestionAdapter(FragmentManager fm, String title) {
            super(fm);
            this.title = title;
        }

        @Override
        public Fragment getItem(int position) {
            if (position < questionWrappers.size()) {
                QuestionWrapper wrapper = questionWrappers.get(position);

                // Question pages trigger a favorite-status load only while their id is missing
                // from collectStatusMap.
                if (!collectStatusMap.containsKey(wrapper.questionId)) {
                    loadCollectStatus();
                }

                // Overwrites the question's own title with the paper title before the fragment is
                // created.
                wrapper.question.title = title;
                QuestionFragment fragment = QuestionFragment.newInstance(wrapper);
                fragment.setQuestionEventListener(questionEventListener);
                return fragment;
            } else {
                // The answer card is kept in sideAnswerSheetFragment so onPageSelected can refresh
                // its grid when the user reaches it.
                sideAnswerSheetFragment = QuestionAnswerCardFragment.newInstance(questionWrappers, title, paperType, true, practiceMode);
                return sideAnswerSheetFragment;
            }
        }

        @Override
        public int getCount() {
            // The extra page is the answer card, so page index questionWrappers.size() is the
            // card.
            return questionWrappers.size() + 1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    /**
     * Must run after questionWrappers is filled, because the adapter reads the list on demand. It
     * opens on currentIndex, which is 0 unless a record was restored.
     */
    private void setupPager() {
        questionAdapter = new QuestionAdapter(getSupportFragmentManager(), paperTitle);

        practicesViewPager.setAdapter(questionAdapter);
        practicesViewPager.setCurrentItem(currentIndex);
        practicesViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                // Any scroll closes the soft keyboard so it does not stay over the next page.
                hideSoftInput();
            }

            @Override
            public void onPageSelected(int i) {
                if (questionAdapter == null || questionWrappers == null || questionWrappers.size() == 0) {
                    return;
                }

                // Reaching the last page means the answer card. Header actions and the next button
                // are disabled there, and the card's grid is refreshed to reflect answers given so
                // far.
                if (i + 1 >= questionAdapter.getCount()) {
                    practicesHeader.setAvailable(false);
                    if (sideAnswerSheetFragment != null) {
                        sideAnswerSheetFragment.adapter.notifyDataSetChanged();
                    }
                    mBottomBar.changeEnable(4, false);
                } else {
                    QuestionWrapper wrapper = questionWrappers.get(i);
                    if (wrapper != null) {
                        // Records every visited question page, including repeat visits.
                        answeredQuestionIds.add(wrapper.questionId);
                    }

                    if (!practicesHeader.available) {
                        practicesHeader.setAvailable(true);
                    }

                    // Button 1 is previous and button 4 is next. Page 0 disables previous, and any
                    // later question page turns both back on.
                    if(i == 0){
                        mBottomBar.changeEnable(1, false);
                    }else {
                        if (!mBottomBar.isEnable(1)) {
                            mBottomBar.changeEnable(1, true);
                        }
                        if (!mBottomBar.isEnable(4)) {
                            mBottomBar.changeEnable(4, true);
                        }
                    }
                }

                refreshBottomBarState(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The initial page gets no onPageSelected call, so the buttons for it are set here.
        updatePagerButtons();
    }

    /**
     * Sets previous (1) and next (4) for the opening page. With 10 questions the count is 11, so
     * index 10 is the card: previous on, next off. Index 0 gives previous off, next on.
     */
    private void updatePagerButtons() {
        if (currentIndex == questionAdapter.getCount() - 1) {
            mBottomBar.changeEnable(1,true);
            mBottomBar.changeEnable(4,false);
        } else if (currentIndex == 0) {
            mBottomBar.changeEnable(1,false);
            mBottomBar.changeEnable(4,true);
        } else {
            mBottomBar.changeEnable(1,true);
            mBottomBar.changeEnable(4,true);
        }
    }

    private PopupWindow backTipWindow;
    private BackTipPopupWindow backTipPopup;

    @Override
    public void onBackPressed() {
        if (solutionPopupShowing) {
            CommonMessage messageinput = new CommonMessage(CommonMessage.Type.SOLUTION_TO_LAYOUT_POPUP_WINDOW_GONE);
            EventBus.getDefault().post(messageinput);
            solutionPopupShowing = false;
        } else {
            if(EduPrefStore.getInstance().isAnswerCardIsShow(this) && answerSheetFragment != null){
                answerSheetFragment.closeAnswerCard();
                return;
            }
            // Leaving from the count chooser discards the paper, since nothing has been loaded
            // yet.
            if (questionNumSelectPopup != null && questionNumSelectPopup.isShown()) {
                finish();
                return;
            }

            if (questionWrappers == null || questionWrappers.size() == 0) {
                finish();
            } else {
                if (practiceMode == 3) {
                    // Recite mode sends the visited ids and finishes without waiting.
                    // reciteLoadHandler only logs the outcome.
                    QuestionDataLoader.getInstance().postReciteQuestions(this, boxId, techId, objId, objType, answeredQuestionIds, reciteLoadHandler);
                    finish();
                    return;
                }

                GlobalUtils.onEventProxy(getApplicationContext(), "ZT_Back");

                // Only random (1) and chapter (2) papers are saved on exit, so the button says
                // save-and-exit only for them.
                String saveText = (paperType == 1 || paperType == 2) ? getString(R.string.save_and_exit) : getString(com.lorlanex.android.sso.R.string.ok);
                showBackTipPopup(R.string.tip_unalldone_exit, saveText, exitDelegate);
            }
        }
    }

    /**
     * Builds the tip popup and its window once and reuses them. The delegate is replaced on every
     * call, so the same popup serves exit, resume and submit confirmations.
     */
    private void showBackTipPopup(int content, CharSequence save, BackTipPopupWindow.BackTipPopupWindowDelegate delegate) {
        if (isFinishing()) {
            return;
        }

        if (backTipPopup == null) {
            backTipPopup = new BackTipPopupWindow(this, delegate);
        }
        backTipPopup.setDelegate(delegate);
        backTipPopup.setTipContent(getApplication().getString(content));
        backTipPopup.setSaveBtnText(save);

        if (backTipWindow == null) {
            backTipWindow = new PopupWindow(backTipPopup, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }

        backTipWindow.setBackgroundDrawable(new ColorDrawable(Color.alpha(0)));
        backTipWindow.setFocusable(true);
        backTipWindow.setOutsideTouchable(true);

        // An already open tip is closed first so the new content and delegate are shown fresh.
        if (backTipWindow.isShowing()) {
            backTipWindow.dismiss();
        }

        // Without a window token the decor view is not attached, and showing a popup then would
        // fail, so the call is skipped.
        if(isFinishing() || getWindow().getDecorView() == null || getWindow().getDecorView().getWindowToken() == null){
            return;
        }
        PopupWindow popWindow = backTipWindow;
        View view = findViewById(R.id.v_top);
        popWindow.showAsDropDown(view);
        if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAsDropDown", "(Landroid/view/View;)V",
                "android/widget/PopupWindow")) {
            VdsAgent.showAsDropDown(popWindow, view);
        }
        backTipWindow.setAnimationStyle(R.anim.popupwindow);
        backTipWindow.update();
    }

    /**
     * Confirmation for leaving. Save stores the current pager index, homework and answer map under
     * the box id, then finishes.
     */
    BackTipPopupWindow.BackTipPopupWindowDelegate exitDelegate = new BackTipPopupWindow.BackTipPopupWindowDelegate() {

        @Override
        public void onSaveClick() {
            MobclickAgent.onEvent(ExerciseActivity.this, "exit");
            HiidoUtil.onEvent(ExerciseActivity.this, "exit");
            GlobalUtils.onEventProxy(getApplicationContext(), "ZT_Back_OK");

            // Random papers store a HomeworkRecord, which onCreate reads back when newStart is
            // false.
            if (paperType == 1) {
                HomeworkRecord homeworkRecord = new HomeworkRecord(boxId, techId, practicesViewPager.getCurrentItem(), homework, getAnswerMap());
                EduPrefStore.saveRandomHomeworkRecord(getApplicationContext(), boxId, homeworkRecord);
            } else if (paperType == 2) {
                // Chapter papers also store objId, so hasRecord(objId) can match it later. The
                // broadcast lets the chapter list refresh.
                ChapterHomeworkRecord homeworkRecord = new ChapterHomeworkRecord(objId, boxId, techId, practicesViewPager.getCurrentItem(), homework, getAnswerMap());
                EduPrefStore.saveChapterHomeworkRecord(getApplicationContext(), boxId, homeworkRecord);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.android.tiku.action.UPDATE_CHAPTER_LIST"));
            }
            // Other paper types finish without storing anything.
            ExerciseActivity.this.finish();
        }

        @Override
        public void onCancelClick() {
            backTipWindow.dismiss();
            GlobalUtils.onEventProxy(getApplicationContext(), "ZT_Back_Cancel");
        }
    };
    /**
     * Resume prompt: save restores the stored record, and cancel starts a fresh paper through
     * initViews.
     */
    BackTipPopupWindow.BackTipPopupWindowDelegate resumeDelegate = new BackTipPopupWindow.BackTipPopupWindowDelegate() {
        @Override
        public void onSaveClick() {
            restoreFromRecord();
            backTipWindow.dismiss();
        }

        @Override
        public void onCancelClick() {
            backTipWindow.dismiss();
            initViews();
        }
    };

    /**
     * Copies the paper, material id and page index from the record and builds the session.
     * loadHomework then overlays the saved answers because savedRecord is still set.
     */
    private void restoreFromRecord() {
        if (savedRecord != null) {
            homework = savedRecord.mHomework;
            techId = savedRecord.techId;
            currentIndex = savedRecord.index;
            loadHomework();
        }
    }

    @Override
    protected void onDestroy() {
        if (backTipWindow != null && backTipWindow.isShowing()) {
            backTipWindow.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onEventMainThread(CommonMessage messageInput) {
        super.onEventMainThread(messageInput);
        switch (messageInput.type) {
            //提交试卷
            case SUBMIT_HOMEWORK:
                // The message must carry isAllDone, since unboxing a missing value throws.
                // Unfinished papers ask for confirmation through submitDelegate first.
                boolean isAllDown =  (boolean)messageInput.get("isAllDone");
                if(isAllDown) {
                    submitHomework();
                }else {
                    showBackTipPopup(R.string.tip_unalldone_submit, "确定", submitDelegate);
                }

                break;
            case QUESTION_ANSWER_CARD_ITEM_JUMP:
                // Pager position chosen on the answer card. The card is closed before the jump.
                int selectPos = (int)messageInput.get("position");
                //关闭答题卡
                if(EduPrefStore.getInstance().isAnswerCardIsShow(this) && answerSheetFragment != null){
                    answerSheetFragment.closeAnswerCard();
                }
                practicesViewPager.setCurrentItem(selectPos);

                break;
        }
    }
    /**
     * Result of posting visited ids in recite mode. Both outcomes are only logged.
     */
    private IBaseLoadHandler reciteLoadHandler = new IBaseLoadHandler() {
        @Override
        public void onDataBack(Object obj) {
            LogUtils.e("post recite success---------------------------");
        }

        @Override
        public void onDataFail(DataFailType failType) {
            LogUtils.e("post recite failure---------------------------");
        }
    };
    /**
     * Confirmation for submitting an unfinished paper. Save submits, and cancel only closes the
     * tip.
     */
    BackTipPopupWindow.BackTipPopupWindowDelegate submitDelegate = new BackTipPopupWindow.BackTipPopupWindowDelegate() {
        @Override
        public void onSaveClick() {
            backTipWindow.dismiss();
            submitHomework();
        }

        @Override
        public void onCancelClick() {
            backTipWindow.dismiss();
        }
    };

    /**
     * Posts all answers with the start and end timestamps. Success opens the report and clears the
     * saved record for this box. Failure shows a toast and re-enables the answer sheets.
     */
    private void submitHomework() {
        // The JSON is built from the wrappers as they are now, so answers entered after this point
        // are not sent.
        String resultJson = ExerciseDataConverter.buildAnswerPostJson(questionWrappers);
        showLoading2();
        // Answer sheets are disabled during the request and enabled again only in onDataFail.
        updateAnswerSheetFragments(false);

        IBaseLoadHandler handler = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object obj) {
                SubmitHomework result = (SubmitHomework)obj;
                if (result != null) {
                    EduPrefStore.getInstance().setPraticeTotalNeedRefresh(ExerciseActivity.this, true);

                    // The report is told whether the paper title contains the smart-random label
                    // and whether this is a chapter paper.
                    ActUtils.toExerciseReportAct(ExerciseActivity.this, true, String.valueOf(result.homeworkId), String.valueOf(result.user_homework_id), "", "", paperTitle.contains(getString(R.string.smart_random_exercise)), true, false, paperType == 2);
                    EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_HOMEWORK_SUBMIT_SUCCESSFUL));

                    // Clears the saved record so the next open of this box starts fresh. Chapter
                    // papers also refresh the chapter list.
                    if (paperType == 2) {
                        EduPrefStore.clearChapterHomeworkRecord(getApplicationContext(), boxId);
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.android.tiku.action.UPDATE_CHAPTER_LIST"));
                    } else {
                        EduPrefStore.clearRandomHomeworkRecord(getApplicationContext(), boxId);
                    }
                } else {
                    // A null result is handled like a failure.
                    onDataFail(DataFailType.DATA_EMPTY);
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                hideLoading();
                ToastUtils.show(ExerciseActivity.this, "提交失败", Toast.LENGTH_SHORT);
                updateAnswerSheetFragments(true);
            }
        };

        // elapsedTime holds the end timestamp, and the loader receives it together with
        // questionStartTime.
        elapsedTime = System.currentTimeMillis();
        QuestionDataLoader.getInstance().postHomework(this, this, boxId, techId,
                questionStartTime, elapsedTime, homework.exerciseInfo.id, resultJson, handler);
    }

    /**
     * Order matters: wrappers must exist before saved answers can be matched to them, and both
     * must be in place before the pager creates fragments from the wrappers.
     */
    private void loadHomework() {
        buildQuestionWrappers(homework.questionList);
        restoreLastAnswers();
        setupPager();

        if (questionWrappers != null && questionWrappers.size() > 0) {
            answeredQuestionIds.add(questionWrappers.get(0).questionId);
        }
    }

    /**
     * Replaces each wrapper's fresh answer list with the saved list for the same question id.
     * Questions missing from the map keep their empty answers.
     */
    private void restoreLastAnswers() {
        if (savedRecord == null) {
            return;
        }

        Map<Long, List<QuestionWrapper.Answer>> answerMap = savedRecord.questionAnswerMap;

        if (answerMap == null) {
            return;
        }

        Log.i("ExerciseActivity", "restoreLastAnswers: restore answer size: " + answerMap.size());

        if (answerMap.size() > 0) {
            for (QuestionWrapper questionWrapper : questionWrappers) {
                List<QuestionWrapper.Answer> answers = answerMap.get(questionWrapper.questionId);
                // A saved empty list is ignored, so the fresh answer slots built for that question
                // remain.
                if (answers != null && answers.size() > 0) {
                    questionWrapper.answers = answers;
                }
            }
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (backTipPopup != null) {
            backTipPopup.applyTheme();
        }
    }
    @Override
    protected int getModuleType() {
        return 3;
    }
}
