/*
 * Abstract base for activities that page through exam questions in a ViewPager, showing one
 * QuestionFragment per question. onCreate builds the subclass binding and sets it as content;
 * onContentChanged then finds the pager. After that it calls handleIntent, initView, initListener,
 * init and applyTheme, and registers on the EventBus. Subclasses fill questionWrappers through
 * populateQuestions, then call setupViewPager, whose adapter reads that shared list directly.
 * Optional keyboard tracking through registerLayoutListener reports keyboard show and hide events.
 * onDestroy unregisters the bus, shuts down the HTML parse executor and removes the layout
 * listener.
 */
package com.lorlanex.android.tiku.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.lorsato.utils.CollectionUtils;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.adapter.HqFragmentStatePagerAdapter;
import com.lorlanex.android.tiku.activity.solution.IGetPrimaryItem;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.android.tiku.architect.dataconverter.ExerciseDataConverter;
import com.android.tiku.architect.executor.HtmlParseExecutor;
import com.lorlanex.android.tiku.frg.QuestionFragment;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 试卷题目类列表 activity
 */
public abstract class BaseQuestionActivityV2<T extends ViewBinding> extends BaseActivity {
    private final static String TAG = "BaseQuestionActivityV2";

    private BaseQuestionActivityV2.QuestionAdapter questionAdapter;
    private ViewGroup questionRoot;

    protected ArrayList<QuestionWrapper> questionWrappers = new ArrayList<>();  // 题目列表
    protected ViewPager mPager;

    protected T binding;

    /**
     * Runs on every layout pass of questionRoot and compares the root view's height with
     * questionRoot's height. For example, root 2000 and questionRoot 1200 with content top 80 give
     * a difference of 800, so the keyboard height is 720. With questionRoot at 1920 the difference
     * is 80, which is not above 80, so hidden is reported. The callbacks can fire repeatedly for
     * the same state.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        public void onGlobalLayout() {
            int heightDiff = questionRoot.getRootView().getHeight() - questionRoot.getHeight();
            int contentViewTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();

            if (heightDiff <= contentViewTop) { //软件盘隐藏
                onKeyboardHidden();

            } else { //软键盘显示
                int keyboardHeight = heightDiff - contentViewTop;
                onKeyboardShown(keyboardHeight);
            }
        }
    };
    /**
     * Stops a second registration and tells onDestroy whether questionRoot was set and needs the
     * listener removed.
     */
    private boolean layoutListenerAdded = false;

    /**
     * 注册监听 keyboard 变化
     */
    protected void registerLayoutListener() {
        if (layoutListenerAdded) {
            return;
        }
        // The content must contain R.id.question_root, or the next line fails on a null view.
        questionRoot = findViewById(R.id.question_root);
        questionRoot.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        layoutListenerAdded = true;
    }

    /**
     * 键盘隐藏
     */
    protected void onKeyboardHidden() {
    }

    /**
     * 键盘显示
     *
     * @param keyboardHeight keyboard 高度
     */
    protected void onKeyboardShown(final int keyboardHeight) {

    }

    /**
     * 获取答案
     */
    protected Map<Long, List<QuestionWrapper.Answer>> getAnswerMap() {
        // Returns null only if a subclass has set the list to null. Otherwise the result holds
        // only wrappers with a non-empty answer list that also pass hasAnswers(). Entries are
        // keyed by questionId, so a repeated id keeps the last wrapper's list. The map stores the
        // wrappers' own list objects.
        Map<Long, List<QuestionWrapper.Answer>> saveAnswerMap = null;
        if (questionWrappers != null) {
            saveAnswerMap = new HashMap<>();
            for (QuestionWrapper wrapper : questionWrappers) {
                if (wrapper.answers != null && wrapper.answers.size() > 0 && wrapper.hasAnswers()) {
                    saveAnswerMap.put(wrapper.questionId, wrapper.answers);
                }
            }
            Log.i(TAG, "getAnswerMap: save answer size: " + saveAnswerMap.size());
        }
        return saveAnswerMap;
    }

    /**
     * 获取当前 QuestionFragment
     *
     * @return 当前 QuestionFragment
     */
    public QuestionFragment getCurrentQuestionFragment() {
        // Returns null before setupViewPager has run, when the adapter is not an IGetPrimaryItem,
        // or when the current page object is not a QuestionFragment.
        if (questionAdapter != null && questionAdapter instanceof IGetPrimaryItem) {
            Object currentItemObject = questionAdapter.getCurrentItemObject();
            if (currentItemObject instanceof QuestionFragment) {
                return (QuestionFragment) questionAdapter.getCurrentItemObject();
            }
        }
        return null;
    }

    protected void init() {
        // Pairs with the executor shutdown in onDestroy.
        HtmlParseExecutor.warmUp();
    }

    protected abstract void initListener();

    protected abstract void initView();

    protected boolean shouldShowAnswer() {
        return false;
    }

    protected abstract ViewPager findViewPager();

    /**
     * 为题目数据 {@link QuestionWrapper} 添加额外的引用或其它参数，实例化自已的 {@link QuestionWrapper}
     *
     * @param index    index
     * @param question question
     * @return QuestionWrapper
     */
    protected QuestionWrapper createQuestionWrapper(int index, Question question) {
        // populateQuestions later overwrites the question, id, indexes and answers on the returned
        // wrapper. An override is useful for a wrapper subtype or for extra fields only. The index
        // passed is the running topic number, described at populateQuestions.
        return new QuestionWrapper();
    }

    /**
     * 获取子类 binding 实例
     *
     * @return ViewBinding 子类
     */
    protected abstract T createBinding();

    /**
     * 处理启动 Intent
     */
    protected abstract void handleIntent(@NonNull Intent intent);

    /**
     * Reads the activity's questionWrappers live, so getCount and getItem always reflect the
     * current list. The title is captured once, when setupViewPager creates the adapter.
     */
    private class QuestionAdapter extends HqFragmentStatePagerAdapter {
        private final String title;

        public QuestionAdapter(FragmentManager fragmentManager, String title) {
            super(fragmentManager);
            this.title = title;
        }


        @NotNull
        @Override
        public Fragment getItem(int position) {
            QuestionWrapper wrapper = questionWrappers.get(position);
            // Stamps the adapter's title onto the shared Question object each time a page's
            // fragment is created.
            wrapper.question.title = title;
            return QuestionFragment.newInstance(wrapper);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            // An empty or null list gives zero pages instead of an exception.
            return questionWrappers != null ? questionWrappers.size() : 0;
        }

        /**
         * every time data changed, be sure to notifyDataSetChanged
         * and call this method to refresh fragment
         *
         * @param object The same object that was returned by
         *               instantiateItem.
         * @return always return POSITION_NONE
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    protected long exerciseId;
    protected long paperId;
    protected String title;
    /**
     * Used by setupViewPager as the first page shown, so it must be set before that call.
     */
    protected int currentPosition;   // 当前题目选中位置
    protected long startTime;
    protected long endTime;

    public ViewPager getViewPager() {
        return mPager;
    }

    protected void hideKeyboard() {
        InputMethodManager inm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inm != null) {
            inm.hideSoftInputFromWindow(
                    getRootView().getWindowToken(), 0);
        }
    }

    /**
     * Needs mPager (set in onContentChanged), title and currentPosition ready first. Calling it
     * again creates a new adapter and adds another page listener.
     */
    protected void setupViewPager() {
        questionAdapter = new QuestionAdapter(getSupportFragmentManager(), title);
        mPager.setAdapter(questionAdapter);
        mPager.setCurrentItem(currentPosition);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pageNo) {

            }

            @Override
            public void onPageScrolled(int pageNo, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires continuously while the user swipes, so the keyboard closes
                // as soon as a page change begins.
                hideKeyboard();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // The guard covers calls made before a pager has been found.
        if (this.mPager != null) {
            this.getThemePlugin().applyBackgroundColor(this.mPager, R.color.bg_question_panel);
        }
    }

    /**
     * Appends to questionWrappers without clearing it, and does nothing for a null or empty list.
     * The counter questionIndex advances once per topic, and topicIndex advances once per
     * question. For example, question A with 2 topics and question B with 1 topic give: A created
     * with index 1, startTopicIndex 1 and answers numbered 1 and 2. B is created with index 3,
     * startTopicIndex 2 and answer 3.
     */
    protected void populateQuestions(List<Question> questions) {
        if (questions != null && questions.size() > 0) {
            int questionIndex = 1;
            int topicIndex = 1;
            int topicTotalCount = questions.size();
            for (Question question : questions) {
                QuestionWrapper wrapper = createQuestionWrapper(questionIndex, question);
                // Parses media on the question in place before it is attached to the wrapper.
                ExerciseDataConverter.parseQuestionMedia(question);
                wrapper.question = question;
                wrapper.questionId = question.id;
                wrapper.startTopicIndex = topicIndex;
                wrapper.answers = new ArrayList<>();
                // The total is the number of questions, not the number of topics.
                wrapper.topicTotalCount = topicTotalCount; // 总共题目
                wrapper.setIsShowAnswer(shouldShowAnswer() ? 1 : 0);
                final List<Question.Topic> topicList = question.topic_list;
                // A question without topics gets an empty answer list and leaves the topic counter
                // unchanged.
                if (topicList != null && topicList.size() > 0) {
                    QuestionWrapper.Answer answer;
                    for (Question.Topic topic : topicList) {
                        answer = new QuestionWrapper.Answer();
                        answer.topicId = topic.id;
                        answer.questionId = question.id;
                        answer.questionIndex = questionIndex;
                        answer.qtype = topic.qtype;
                        answer.optionAnswers = new ArrayList<>();
                        // One blank-answer slot per option, or a single slot when the topic has no
                        // options.
                        answer.blankAnswers = CollectionUtils.createList(topic.option_list == null || topic.option_list.size() == 0 ? 1 : topic.option_list.size());
                        wrapper.answers.add(answer);
                        questionIndex++;
                    }
                }
                topicIndex++;

                // Runs after all fields are set but before the wrapper is visible in the list or
                // to the adapter.
                onWrapperBuilt(wrapper);

                questionWrappers.add(wrapper);
            }

        }
    }

    /**
     * 当题目 {@link QuestionWrapper} 实例化完成时，在将 {@link QuestionWrapper} 添加到列表 {@link #questionWrappers} 之前触发的回调，
     * 方便子类对其进行自行处理复制
     *
     * @param wrapper
     */
    protected void onWrapperBuilt(QuestionWrapper wrapper) {

    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // setContentView in onCreate triggers this after binding exists, so findViewPager may read
        // from binding. A missing pager fails immediately.
        this.mPager = findViewPager();
        if (this.mPager == null) {
            throw new RuntimeException("Your content must have a ViewPager! ");
        }
        getThemePlugin().applyBackgroundColor(this.mPager, R.color.bg_question_panel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: handleIntent runs before initView, so views can use intent data, and
        // applyTheme runs after the views exist.
        super.onCreate(savedInstanceState);
        binding = createBinding();
        setContentView(binding.getRoot());
        final Intent intent = getIntent();
        if (intent != null) {
            handleIntent(intent);
        }

        initView();
        initListener();
        init();
        applyTheme();

        // Registered last and removed first in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        // Shuts down the shared executor instance that init warmed up.
        HtmlParseExecutor.getInstance().shutdown();

        if (layoutListenerAdded) {
            questionRoot.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }

        super.onDestroy();
    }

    /**
     * Gives the class an EventBus 2 subscriber method. register() rejects subscribers that have
     * none.
     */
    public void onEventMainThread(CommonMessage message) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        onStopCleanup();
    }

    private void onStopCleanup() {
    }
}
