/*
 * An abstract exercise screen that reads its launch parameters from the intent, falling back to
 * stored preferences, and then gets a technique id. The id comes either straight from the intent
 * or from a random pick among loaded materials, after which subclasses fetch the homework through
 * loadExerciseData. A loaded homework becomes one QuestionWrapper per question, each with empty
 * answer slots per topic; saved answers are restored over them and the questions are paged through
 * a ViewPager adapter. Bottom bar clicks move between pages or hand off to hooks. Submitting
 * serializes the answers, records duration stats and calls the submit presenter, whose success
 * opens the report and finishes the activity.
 */
package com.lorlanex.android.tiku.activity.exercise;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.lorsato.utils.CollectionUtils;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.BaseQuestionActivity;
import com.lorlanex.android.tiku.activity.adapter.HqFragmentStatePagerAdapter;
import com.lorlanex.android.tiku.activity.exercise.presenter.HomeWorkGetPresenterImpl;
import com.lorlanex.android.tiku.activity.exercise.presenter.HomeworkGetContract;
import com.lorlanex.android.tiku.activity.exercise.presenter.HomeworkSubmitContract;
import com.lorlanex.android.tiku.activity.exercise.presenter.HomeworkSubmitPresenterImpl;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.android.tiku.architect.dataconverter.ExerciseDataConverter;
import com.android.tiku.architect.dataloader.QuestionDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.frg.QuestionFragment;
import com.lorlanex.android.tiku.model.CategoryModel;
import com.lorlanex.android.tiku.model.HomeworkRecord;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.wrapper.Homework;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.android.tiku.architect.model.wrapper.SubmitHomework;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.presenter.MaterialChapterKnowledgeContract;
import com.lorlanex.android.tiku.presenter.MaterialPresenterImpl;
import com.lorlanex.android.tiku.storage.MaterialeStorage;
import com.lorlanex.android.tiku.storage.bean.ChapterOrPaperExerciseRecord;
import com.android.tiku.architect.storage.bean.Materiale;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.report.ExerciseReportActivityV2;
import com.lorlanex.android.tiku.utils.ApiUtils;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.TikuStatAgent;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.umeng.analytics.MobclickAgent;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseExerciseActivity extends BaseQuestionActivity implements IEnvironment, HomeworkGetContract.View,
        MaterialChapterKnowledgeContract.IMaterialMvpView, HomeworkSubmitContract.View {

    private static final String TAG = "ExerciseActivity";
    /**
     * Only MODE_RECITE changes behaviour here, by making isExerciseMode true; a missing intent
     * extra gives -1, which matches none of the three constants.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_RECITE = 1;
    public static final int MODE_REVIEW = 2;
    /**
     * Taken from the intent, or parsed from the stored category id when the extra is absent or not
     * positive.
     */
    protected int categoryId;
    protected int questionType;
    protected long boxId;
    protected int objId;
    protected int objType;
    protected Homework homework;
    protected int questionNum;
    /**
     * Stays null until setupAdapter runs, which is why the navigation handlers and page callbacks
     * check it before touching the pager.
     */
    protected QuestionAdapter questionAdapter;
    /**
     * The page shown first once the adapter is set; restoreHomeworkRecord fills it from the saved
     * record.
     */
    protected int currentIndex;
    protected ChapterOrPaperExerciseRecord savedRecord;
    /**
     * Saved progress that supplies the homework, technique id, page index and per-question answers
     * used by restoreHomeworkRecord and restoreLastAnswers.
     */
    protected HomeworkRecord homeworkRecord;
    protected int exerciseMode;

    MaterialChapterKnowledgeContract.IMaterialPresenter<MaterialChapterKnowledgeContract.IMaterialMvpView> materialPresenter;

    //已经浏览过的试题列表
    protected List<Long> viewedQuestionIds = new ArrayList<>();

    protected HomeworkGetContract.Presenter<HomeworkGetContract.View> homeworkGetPresenter;
    protected HomeworkSubmitContract.Presenter<HomeworkSubmitContract.View> homeworkSubmitPresenter;

    /**
     * Callback for postReciteQuestions in onBackPressed; it only logs, because the activity
     * finishes without waiting for the result.
     */
    private IBaseLoadHandler loadHandler = new IBaseLoadHandler() {
        @Override
        public void onDataBack(Object result) {
            LogUtils.e("post recite success---------------------------");
        }

        @Override
        public void onDataFail(DataFailType failType) {
            LogUtils.e("post recite failure---------------------------");
        }
    };


    /**
     * 技巧id
     */
    protected long techId;
    protected String title;

    /**
     * With no technique id from the intent, the materials are loaded first and onMaterialsLoaded
     * picks one before calling loadExerciseData. With an id, loading starts at once.
     * materialPresenter must already be set when super.onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (techId <= 0) {
            materialPresenter.loadMaterials(UserHelper.getAuthorization(), categoryId);
        } else {
            loadExerciseData();
        }
    }


    @Override
    protected void parseIntent(Intent intent) {
        techId = intent.getLongExtra("extra_tech_id", 0);
        exerciseMode = intent.getIntExtra("extra_exercise_mode", -1);
        questionTitle = intent.getStringExtra("extra_title");
        if (TextUtils.isEmpty(questionTitle)) {
            questionTitle = (String) getTitle();
        }
        boxId = intent.getLongExtra("extra_box_id", 0);
        objId = intent.getIntExtra("extra_obj_id", 0);
        objType = intent.getIntExtra("extra_obj_type", 0);
        questionType = intent.getIntExtra("extra_question_type", -1);
        if (boxId <= 0) {
            boxId = Long.parseLong(EduPrefStore.getInstance().getCurrentQuestionBoxId(this));
        }
        //试卷的题号来源设置
        questionNum = intent.getIntExtra("extra_question_num", 0);
        if (questionNum <= 0) {
            questionNum = EduPrefStore.getInstance().getSelectQuestionNum(this);
        }

        String subjectId = EduPrefStore.getInstance().getCurrentQuestionBoxId(this);
        String subjectName = EduPrefStore.getInstance().getSubjectName(this);
        String bigCategoryId = EduPrefStore.getInstance().getCurrentQuestionCategoryId(this);
        categoryId = intent.getIntExtra("extra_category_id", 0);
        if (categoryId <= 0) {
            categoryId = Integer.parseInt(bigCategoryId);
        }
        String bigCategoryName = ServiceFactory.getCategoryService().getCategoryName(categoryId);
        // Starts the test-statistics session using the stored subject and category names together
        // with the resolved question count.
        TikuStatAgent.INSTANCE.startTest(title, subjectName, subjectId,
                bigCategoryName, bigCategoryId, questionNum);
    }

    /**
     * Must run after buildQuestionWrappers and before setupAdapter, so that fragments are created
     * with the restored answers. A saved list replaces a wrapper's answers only when it is
     * non-empty. Wrappers whose id is missing from the map keep the blank slots built for them.
     */
    private void restoreLastAnswers() {
        if (homeworkRecord == null || homeworkRecord.questionAnswerMap == null) {
            return;
        }
        Log.i(TAG, "restoreLastAnswers: restore answer size: " + homeworkRecord.questionAnswerMap.size());
        Map<Long, List<QuestionWrapper.Answer>> questionAnswerMap = homeworkRecord.questionAnswerMap;
        if (questionAnswerMap.size() > 0) {
            for (QuestionWrapper questionWrapper : questionWrappers) {
                List<QuestionWrapper.Answer> answers = questionAnswerMap.get(questionWrapper.questionId);
                if (answers != null && answers.size() > 0) {
                    questionWrapper.answers = answers;
                }
            }
        }
    }

    /**
     * Builds one QuestionFragment per wrapper. Only the current fragment is resumed, because of
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT.
     */
    private class QuestionAdapter extends HqFragmentStatePagerAdapter {

        private final String questionTitle;

        public QuestionAdapter(FragmentManager fm, String title) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            questionTitle = title;
        }

        @Override
        public Fragment getItem(int position) {
            QuestionWrapper wrapper = BaseExerciseActivity.this.questionWrappers.get(position);
            // Asks the base class to fetch question details when this question id is not yet in
            // loadedQuestionIds.
            if (!loadedQuestionIds.containsKey(wrapper.questionId)) {
                loadQuestionDetails();
            }
//          动态设置试题标题
            wrapper.question.title = questionTitle;
            QuestionFragment fragment = QuestionFragment.newInstance(wrapper);
            fragment.setAnswerListener(answerListener);
            return fragment;
        }

        @Override
        public int getCount() {
            return questionWrappers.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes the pager rebuild every page on each
            // notifyDataSetChanged instead of reusing existing fragments.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }


    private void setupAdapter() {
        // The adapter must be attached before setCurrentItem so the restored index can apply. It
        // must also exist before updateBottomBarState, which reads its count.
        questionAdapter = new QuestionAdapter(getSupportFragmentManager(), questionTitle);
        viewPager.setAdapter(questionAdapter);
        viewPager.setCurrentItem(currentIndex);
        updateBottomBarState();
        onQuestionAdapterReady();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
    }

    @Override
    protected void initPresenters() {
        super.initPresenters();
        // Each presenter is created through an overridable factory, or directly for materials, and
        // attached to this view. onDestroy detaches them in the same manner.
        homeworkGetPresenter = createGetPresenter();
        homeworkGetPresenter.onAttach(this);

        materialPresenter = new MaterialPresenterImpl<>(ApiFactory.getInstance().getJApi());
        materialPresenter.onAttach(this);

        homeworkSubmitPresenter = createSubmitPresenter();
        homeworkSubmitPresenter.onAttach(this);

    }

    protected HomeworkGetContract.Presenter<HomeworkGetContract.View> createGetPresenter(){
        return new HomeWorkGetPresenterImpl<>(ApiFactory.getInstance().getJApi());
    }

    /**
     * Assigns the field as well as returning it; initPresenters then assigns the same instance
     * again.
     */
    protected HomeworkSubmitContract.Presenter<HomeworkSubmitContract.View> createSubmitPresenter(){
        return homeworkSubmitPresenter = new HomeworkSubmitPresenterImpl<>(ApiFactory
                .getInstance().getJApi());
    }

    @Override
    protected void onQuestionPageSelected(int position) {
        super.onQuestionPageSelected(position);
        if (questionAdapter == null || questionWrappers == null || questionWrappers.size() == 0)
            return;
        QuestionWrapper w = questionWrappers.get(position);
        if (w != null) {
            viewedQuestionIds.add(w.questionId);
            bottomBar.changeStatus(3, w.isShowAnswer());
            bottomBar.changeEnable(3, !w.isShowAnswer());
            shareBar.toggleShareView(isViewAnswerMode() || w.isShowAnswer());
        }
    }

    @Override
    protected void loadHomework() {
        if (techId <= 0) {
            materialPresenter.loadMaterials(UserHelper.getAuthorization(), categoryId);
        } else {
            loadExerciseData();
        }
    }


    /**
     * Requires homework to be set. The first question is marked viewed here because it appears
     * without any page change. Recite mode is applied last, after the pages exist.
     */
    protected void initHomework() {
        YLog.info(this, "keepon initHomework ");
        buildQuestionWrappers(homework.questionList);
        restoreLastAnswers();
        setupAdapter();
        if (questionWrappers != null && questionWrappers.size() > 0) {
            viewedQuestionIds.add(questionWrappers.get(0).questionId);
        }
        if (isExerciseMode()) {
            applyReciteMode();
        }
    }

    protected abstract void loadExerciseData();

    @Override
    protected int getBottomBarStyle() {
        return 3;
    }


    @Override
    public void onEventMainThread(CommonMessage msg) {
        super.onEventMainThread(msg);
        switch (msg.type) {
            case SUBMIT_HOMEWORK:
                boolean isAllDone1 = (boolean) msg.get("isAllDone");
                if (isAllDone1) {
                    submitHomework();
                } else {
                    new CommonDialog.Builder(BaseExerciseActivity.this)
                            .setTitle(R.string.tips)
                            .setMessage(R.string.tip_unalldone_submit)
                            .setLeftButton(R.string.common_cancel, null)
                            .setRightButton("确定", new CommonDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(@Nullable CommonDialog dialog, int which) {
                                    submitHomework();
                                }
                            })
                            .setCancelable(true)
                            .show();
                }
                break;
            case QUESTION_ANSWER_CARD_ITEM_JUMP:
                int position = (int) msg.get("position");
                viewPager.setCurrentItem(position);
                break;
        }
    }

    /**
     * 更新bottom bar的状态
     */
    private void updateBottomBarState() {
        // item 1 goes to the previous question, item 4 to the next one
        if (currentIndex == questionAdapter.getCount() - 1) {
            // The last-page test comes first, so with one question (count 1, index 0) previous
            // stays enabled and next is disabled. With zero questions, 0 is compared with -1 and
            // the first-page branch runs instead.
            bottomBar.changeEnable(1, true);
            bottomBar.changeEnable(4, false);
        } else if (currentIndex == 0) {
            bottomBar.changeEnable(1, false);
            bottomBar.changeEnable(4, true);
        } else {
            bottomBar.changeEnable(1, true);
            bottomBar.changeEnable(4, true);
        }
        // A single-question homework shows the submit button right away, since there is no later
        // page to reach.
        if (questionAdapter.getCount() == 1) {
            bottomBar.showSubmit();
        }
    }

    @Override
    protected void updateCollectState() {
        if (isViewAnswerMode()) {
            bottomBar.changeDrawable(3, R.drawable.selector_bottom_collect, getString(R.string.collection));
        }
    }

    @Override
    public void onBottomBarFirstClick() {
        if (questionAdapter == null || questionWrappers == null || questionWrappers.size() == 0)
            return;
        int i = viewPager.getCurrentItem();
        // There is no previous page on the first question, so the click does nothing.
        if (i == 0)
            return;
        MobclickAgent.onEvent(this, "ZT_Previous");
        viewPager.setCurrentItem(i - 1);

    }

    @Override
    public void onBottomBarSecondClick() {
        super.onBottomBarSecondClick();
        int index = viewPager.getCurrentItem();
        if (index >= questionWrappers.size()) {
            return;
        }
        QuestionWrapper wrapper = questionWrappers.get(index);
        handleSecondAction(wrapper);
        afterSecondAction(wrapper);
    }

    @Override
    public void onBottomBarThirdClick() {
        int index = viewPager.getCurrentItem();
        if (index >= questionWrappers.size()) {
            return;
        }
        // The share view is shown before the third action is handled for the current question.
        shareBar.toggleShareView(true);
        handleThirdAction(questionWrappers.get(index));
    }

    @Override
    public void onBottomBarLastClick() {
        if (questionAdapter == null || questionWrappers == null || questionWrappers.size() == 0)
            return;
        int i = viewPager.getCurrentItem();
        if (i == questionAdapter.getCount())
            return;
        MobclickAgent.onEvent(this, "ZT_Next");
        // Advances one page and logs the next-question event.
        viewPager.setCurrentItem(i + 1);

    }


    @Override
    protected void onDestroy() {
        if (homeworkGetPresenter != null) {
            homeworkGetPresenter.onDetach();
        }
        if (materialPresenter != null) {
            materialPresenter.onDetach();
        }
        if (homeworkSubmitPresenter != null) {
            homeworkSubmitPresenter.onDetach();
        }
        super.onDestroy();
    }

    /**
     * Appends to questionWrappers without clearing it, and null or empty input adds nothing.
     * questionIndex numbers questions while topicIndex runs across all topics. For two questions
     * with 2 and 3 topics, startTopicIndex is 1 and 2, and the topics are numbered 1, 2 and then
     * 3, 4, 5. topicTotalCount holds the number of questions.
     */
    protected void buildQuestionWrappers(List<Question> questions) {
        if (questions != null && questions.size() > 0) {
            int topicTotalCount = questions.size();
            int questionIndex = 1;
            int topicIndex = 1;
            for (Question question : questions) {
                QuestionWrapper wrapper = new QuestionWrapper();

                ExerciseDataConverter.parseQuestionMedia(question);

                wrapper.question = question;
                wrapper.questionId = question.id;
                wrapper.startTopicIndex = questionIndex;
                wrapper.answers = new ArrayList<>();
                wrapper.topicTotalCount = topicTotalCount;

                //考虑到有可能某个异常数据没有对应的子试题
                List<Question.Topic> topicList = question.topic_list;

                // In view-answer mode every wrapper starts with its answer shown (flag 1).
                wrapper.setIsShowAnswer(isViewAnswerMode() ? 1 : 0);

                if (topicList != null && topicList.size() > 0) {

                    for (Question.Topic topic : topicList) {
                        QuestionWrapper.Answer answer = new QuestionWrapper.Answer();
                        answer.topicId = topic.id;
                        answer.questionId = question.id;
                        answer.questionIndex = topicIndex;
                        answer.qtype = topic.qtype;
                        //option question
                        answer.optionAnswers = new ArrayList<>();
                        //fill blank question
                        int optionSize = topic.option_list != null && topic.option_list.size() != 0 ? topic.option_list.size()
                                : 1;
                        // One blank slot per option, or a single slot when the topic has no
                        // options; a topic with 4 options gets 4 slots.
                        answer.blankAnswers = CollectionUtils.createList(optionSize);
                        wrapper.answers.add(answer);
                        topicIndex++;
                    }
                }
                questionIndex++;
                // The subclass hook sees the wrapper before it is added to the list.
                onQuestionWrapperAdded(wrapper);
                questionWrappers.add(wrapper);
            }
        }
    }

    @Override
    protected void onQuestionWrapperAdded(QuestionWrapper wrapper) {
        super.onQuestionWrapperAdded(wrapper);
    }

    @Override
    protected long getBoxId() {
        return boxId;
    }

    protected void openReport(@NotNull SubmitHomework data) {
        // The homework and user-homework ids are sent as strings, with the report type taken from
        // getReportType.
        ExerciseReportActivityV2.launch(this, String.valueOf(data.homeworkId), String.valueOf(data.user_homework_id),
                categoryId, getReportType(), true);
    }

    /**
     * Default report type; subclasses may override it.
     */
    protected int getReportType() {
        return 2;
    }

    protected void confirmExit() {
        showExitConfirmDialog();
    }

    @Override
    public void onBackPressed() {
        if (questionWrappers == null || questionWrappers.size() == 0) {
            finish();
        } else {
            if (isViewAnswerMode()) {
                QuestionDataLoader.getInstance().postReciteQuestions(this, boxId, techId, objId, objType, viewedQuestionIds, loadHandler);
                finish();
            } else {
                confirmExit();
            }
        }
    }

    @Override
    protected boolean isExerciseMode() {
        return exerciseMode == MODE_RECITE;
    }

    protected void restoreHomeworkRecord() {
        // Does nothing without a saved record. The homework, technique id and page index are
        // copied back before initHomework, so setupAdapter opens the saved page.
        if (this.homeworkRecord != null) {
            this.homework = this.homeworkRecord.mHomework;
            this.techId = this.homeworkRecord.techId;
            this.currentIndex = this.homeworkRecord.index;
            YLog.info(this, "keepon  restoreHomeworkRecord  " + describeIds() + "mIndex=" + currentIndex);
            initHomework();
        }
    }

    @Override
    public void showEmptyState() {
        if (mLoadingDataStatusView != null){
            mLoadingDataStatusView.showEmptyView();
        }
    }

    @Override
    public void onMaterialsLoaded(List<? extends Materiale> materiales) {
        // Saves the materials, then picks one at random. For example, with 5 materials and a
        // random value of 0.73, floor(3.65) gives index 3, so the range is 0 to size-1. An empty
        // or null list shows an empty view and turns off sharing.
        if (materiales != null && materiales.size() > 0) {
            MaterialeStorage.getInstance().saveMateriales((List<Materiale>) materiales);
            //随机取技巧
            int index = (int) Math.floor(Math.random() * materiales.size());
            techId = materiales.get(index).getId();
            loadExerciseData();
        } else {
            mLoadingDataStatusView.showEmptyView("没有内容");
//                    关闭收藏和分享功能
            shareBar.setEnable(false);

        }
    }

    @Override
    public void onError(@NotNull Throwable e) {
//                 错误处理
        mLoadingDataStatusView.showErrorViewByThrowable(e);
        YLog.error(this," BaseExerciseActivity onError ",e);
    }

    @Override
    protected void onBackRequested() {

    }

    @Override
    public void onGetHomeworkSuccess(@NotNull Homework homework) {
        YLog.info(this,"keepon onGetHomeworkSuccess ");
        // The timer starts when the homework arrives, even before the null check; submitHomework
        // measures duration from this point.
        this.startTime = System.currentTimeMillis();
        if (homework == null) {
            mLoadingDataStatusView.showEmptyView();
        } else {
            this.homework = homework;
            // 开始处理数据并展示数据
            initHomework();
            // Pages are built before onPostLoad and the collect view refresh run.
            onPostLoad();
            refreshCollectView();
        }
    }



    @Override
    public void onGetHomeworkFailed(@NotNull Throwable throwable) {
        YLog.error(this," BaseExerciseActivity onGetHomeworkFailed ",throwable);
        // Shows an error view built from the failure.
        showErrorView(throwable);
    }

    public void showErrorView(Throwable throwable) {
        mLoadingDataStatusView.showErrorViewByThrowable(throwable);
    }

    @Override
    protected void onSubmitRequested(boolean isAllDone) {
        super.onSubmitRequested(isAllDone);
        if (isAllDone) {
            submitHomework();
        } else {
            new CommonDialog.Builder(this)
                    .setTitle(R.string.tips)
                    .setMessage(R.string.tip_unalldone_submit)
                    .setLeftButton(R.string.common_cancel, null)
                    .setRightButton("确定", new CommonDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(@Nullable CommonDialog dialog, int which) {
                            submitHomework();
                        }
                    })
                    .setCancelable(true)
                    .show();
        }
    }

    protected void submitHomework() {
        // Answers are serialized before the loading view appears, and submit stays disabled until
        // a failure re-enables it. Duration is whole seconds: a start of 1000000 ms and an end of
        // 1095500 ms give 95500/1000 = 95. homework.exerciseInfo must be non-null. The extra id is
        // sent as null unless it is positive.
        String answerStr = ExerciseDataConverter.buildAnswerPostJson(questionWrappers);
        showLoading();
        setSubmitEnabled(false);
        this.endTime = System.currentTimeMillis();
        long duration = (endTime - startTime) / 1000;
        CategoryModel categoryModel = CategoryModel.create(getApplicationContext());
        TikuStatAgent.INSTANCE.submitTest(title,
                categoryModel.getSecondCategoryName(),
                String.valueOf(categoryModel.getSecondCategoryId()),
                categoryModel.getCategoryName(),
                String.valueOf(categoryModel.getCategoryId()),
                duration, questionWrappers.size());
        ApiUtils.savePracticeDuration(UserHelper.getUserPassport(this),
                categoryModel.getCategoryId(), boxId, duration );
        homeworkSubmitPresenter.submitHomework(
                UserHelper.getAuthorization(),
                getSubmitType(),
                categoryId,
                techId,
                homework.exerciseInfo.id,
                startTime,
                endTime,
                answerStr,
                homework.exerciseInfo.name ,
                getExtraId() > 0 ? getExtraId() : null);
    }

    /**
     * Statistic type passed to homeworkAction; subclasses may override the default.
     */
    protected int getStatType() {
        return -1;
    }

    /**
     * Submit type sent to the presenter; subclasses may override the default.
     */
    protected int getSubmitType() {
        return 0;
    }

    /**
     * A value of 0 or less means no extra id is sent with the submission.
     */
    protected long getExtraId() {
        return 0;
    }

    /**
     * Builds a log fragment of the main ids, used when a record is restored.
     */
    protected String describeIds() {
        return "mTechId=" + techId + " mBoxId=" + boxId + " mObjId=" + objId + " ";
    }

    protected abstract void onInitData();

    @Override
    public void onSubmitHomeworkSuccess(@NotNull SubmitHomework data) {
        long duration = (endTime - startTime) / 1000;
        CategoryModel categoryModel = CategoryModel.create(getApplicationContext());
        TikuStatAgent.INSTANCE.homeworkAction(categoryModel.getSecondCategoryId(), categoryModel.getSecondCategoryName(),
                categoryModel.getCategoryId(), categoryModel.getCategoryName(), getStatType(), 0.0, duration, startTime, endTime);
        EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_HOMEWORK_SUBMIT_SUCCESSFUL)
                .put("extra_category_id", categoryId)
                .put("extra_paper_id", objId)
        );
        // report activity;
        openReport(data);
        finish();
    }

    @Override
    public void onSubmitHomeworkFailed(@NotNull Throwable throwable) {
        ToastUtils.show(this, "提交失败", Toast.LENGTH_SHORT);
        setSubmitEnabled(true);
        YLog.error(this," BaseExerciseActivity onSubmitHomeworkFailed ",throwable);
    }

    protected @Nullable
    String getQuestionTypeFilter() {
        return questionType == -1 ? "0,1,2,3,4,5,6" : String.valueOf(questionType);
    }

    @Override
    protected void onVisibilityChanged(boolean visibility) {
        super.onVisibilityChanged(visibility);
    }

    @Override
    protected void updateShareState() {
        super.updateShareState();
        // The share view is shown only in view-answer mode.
        shareBar.toggleShareView(isViewAnswerMode());
    }

    @Override
    protected void onHideKeyboard() {
        super.onHideKeyboard();
        LogUtils.i("onHideKeyboard ");
        try {
            // keyboardShown is set only in onKeyboardShow, so nothing is posted before the
            // keyboard has first appeared. Any exception while reading the current wrapper is
            // caught and printed.
            if (!keyboardShown) {
                LogUtils.d("key board init state, do nothing");
            } else if (viewPager != null && questionAdapter != null && questionWrappers != null && questionWrappers.size() > 0) {
                int currentItem = viewPager.getCurrentItem();
                QuestionWrapper questionWrapper = questionWrappers.get(currentItem);
                long questionId = questionWrapper.questionId;
                EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_QUESTION_FRAGMENT_GONE_INPUT).put("qId", questionId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onKeyboardShow(int keyboardHeight) {
        super.onKeyboardShow(keyboardHeight);
        try {

            // Posts the current question id and keyboard height to the fragments. The flag is set
            // only after a post, which lets onHideKeyboard act on later hides.
            if (viewPager != null && questionAdapter != null && questionWrappers != null && questionWrappers.size() > 0) {
                int currentItem = viewPager.getCurrentItem();
                QuestionWrapper questionWrapper = questionWrappers.get(currentItem);
                long questionId = questionWrapper.questionId;
                EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_QUESTION_FRAGMENT_SHOW_INPUT).put("qId", questionId)
                        .put("height", keyboardHeight));
                keyboardShown = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLoadingChanged(boolean isLoading) {
        super.onLoadingChanged(isLoading);
    }
}
