/*
 * Lays out a question's options in a horizontal row of BOptionView children and keeps the user's
 * selected option indexes in answerArray. setData prepares answer mode: it builds or reuses one
 * child per option, marks the saved selections, and makes this panel the click handler, so each
 * tap updates answerArray and writes it back through ExerciseDataConverter into the shared Answer.
 * setModel with showAnswer true prepares review mode instead, marking each option as right, wrong,
 * partly right or unchosen from the topic's answer_option and the submitted TopicAnswer. Both
 * modes share the mChildren list and rebuild it only when the option count changes.
 */
package com.lorlanex.android.tiku.common.ui.question;

import com.android.tiku.architect.common.ui.question.OptionWrapper;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.platform.utils.DisplayUtils;
import com.android.tiku.architect.dataconverter.ExerciseDataConverter;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.TopicAnswer;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.lorlanex.android.tiku.ui.exercise.SettingManager;
import com.lorlanex.android.tiku.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BOptionPanel extends LinearLayout implements IThemable, View.OnClickListener {

    public static final String TAG = "OptionPanel";

    /**
     * Holds one child per option, in option order, so a position in this list equals the option
     * index stored in answerArray and in each child's tag.
     */
    private List<BOptionView> mChildren;
    private Question.Topic topic;
    /**
     * Zero-based indexes of the selected options, parsed from the Answer in setData; onClick
     * changes it in place, so setData must run before any tap.
     */
    private List<Integer> answerArray;
    private QuestionWrapper.Answer answer;
    /**
     * Taken from answer.qtype, not topic.qtype; onClick branches on this value while the wrappers
     * built for the children carry topic.qtype.
     */
    private int qtype;
    private OnShowAnswerListener mOnShowAnswerListener;
    private ViewPager viewPager;
    /**
     * Submitted result used only in review mode; null is handled the same as a question with no
     * submitted answers.
     */
    private TopicAnswer mTopicAnswer;

    public BOptionPanel(Context context) {
        this(context, null);
    }

    public BOptionPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BOptionPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        mChildren = new ArrayList<>();
        applyTheme();
    }

    /**
     * Children are created on the first call and reused by index after that; they are dropped
     * first when the topic's option count differs.
     */
    private void initView() {
        if (mChildren.size() != topic.option_list.size()) {
            mChildren.clear();
            removeAllViews();
        }
        if (mChildren.size() == 0) {
            int padding01 = DisplayUtils.dip2px(getContext(), 32f);
            for (int i = 0; i < topic.option_list.size(); i++) {
                BOptionView optionView = new BOptionView(getContext());
                MarginLayoutParams params = new MarginLayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, padding01, 0);

                OptionWrapper optionWrapper = getOptionWrapper(i);
                // The tag is the option index that onClick reads back; the reuse branch below does
                // not set it again and relies on the tag set here.
                optionView.setTag(i);
                optionView.setOnClickListener(this);
                optionView.setModel(optionWrapper, false);
                optionView.setChecked(false);

                mChildren.add(optionView);
                addView(optionView, i, params);
            }
        } else {
            // Reuse path: only the model and listener are refreshed, and the checked state is left
            // to setOptionState.
            for (int i = 0; i < topic.option_list.size(); i++) {
                BOptionView optionView = mChildren.get(i);
                OptionWrapper optionWrapper = getOptionWrapper(i);
                optionView.setOnClickListener(this);
                optionView.setModel(optionWrapper, false);
            }
        }

        // On API level N and above the saved selections are checked 300 ms after this call; on
        // older levels they are checked at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setOptionState(true);
                }
            }, 300);
        } else {
            setOptionState(true);
        }
    }

    /**
     * 解析答案并显示正误
     */
    private void analysisAnswerAndShow() {
        // Right answers come from answer_option split on commas, so "A,C" gives ["A","C"], and the
        // user's answers from mTopicAnswer; both are compared with each option's letter as exact
        // strings.
        List<Question.Option> option_list = topic.option_list;
        String[] myAnswers = topic.answer_option.split(",");
        List<String> myAnswerList = mTopicAnswer == null? null : mTopicAnswer.answer;
        List<String> rightAnswerList = Arrays.asList(myAnswers);

        int padding01 = DisplayUtils.dip2px(getContext(), 32f);

        if (mChildren.size() != option_list.size()) {
            mChildren.clear();
            removeAllViews();
        }
        if (mChildren.size() == 0) {
            for (int i = 0; i < option_list.size(); i++) {
                BOptionView optionView = new BOptionView(getContext());
                MarginLayoutParams params = new MarginLayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, padding01, 0);

                OptionWrapper optionWrapper = getAnalysisOptionWrapper(i, myAnswerList, rightAnswerList);
                optionView.setModel(optionWrapper, true);
                // Removes this panel as click listener, so taps in review mode no longer reach
                // onClick or change answerArray.
                optionView.setOnClickListener(null);

                mChildren.add(optionView);
                addView(optionView);
            }
        } else {
            for (int i = 0; i < option_list.size(); i++) {
                BOptionView optionView = mChildren.get(i);
                OptionWrapper optionWrapper = getAnalysisOptionWrapper(i, myAnswerList, rightAnswerList);
                optionView.setModel(optionWrapper, true);
                optionView.setOnClickListener(null);
            }
        }
    }

    /**
     * Chooses the review state of one option from its letter, index 0 being "A". Example with
     * answer_option "A,C" and submitted ["C","B"]: index 0 is right but unchosen, so ISRIGHT_TRUE;
     * index 1 is chosen but not right, so ISRIGHT_FALSE with the user flag; index 2 is right and
     * chosen, so ISRIGHT_TRUE with the user flag, turned into ISRIGHT_HALF_TRUE when is_right is 0
     * or 1; index 3 is ISRIGHT_UNCHECK. With no submitted answers, right options get ISRIGHT_TRUE
     * and the rest ISRIGHT_UNCHECK.
     */
    private OptionWrapper getAnalysisOptionWrapper(int index, List<String> myAnswerList, List<String> rightAnswerList) {
        OptionWrapper optionWrapper = new OptionWrapper();
        optionWrapper.qtype = topic.qtype;
        optionWrapper.index = index;

        String myOption = String.valueOf((char)('A' + index));
        if (myAnswerList == null || myAnswerList.size() == 0) { //未做题
            if (rightAnswerList.contains(myOption)) {
                optionWrapper.isRight = BOptionView.ISRIGHT_TRUE;
            } else {
                optionWrapper.isRight = BOptionView.ISRIGHT_UNCHECK;
            }
        } else { //有提交答案

            if (rightAnswerList.contains(myOption)) {
                optionWrapper.isRight = BOptionView.ISRIGHT_TRUE;
                if (myAnswerList.contains(myOption)) {
                    optionWrapper.setUserAnswer(true);
                }
                // mTopicAnswer is non-null here, because a non-empty myAnswerList can only come
                // from it.
                if (mTopicAnswer.is_right == 0 || mTopicAnswer.is_right == 1) {

                    //该选项属于正确答案中的一项
                    if (myAnswerList.contains(myOption)) {  //正确项中，有被用户选中的
                        optionWrapper.isRight = BOptionView.ISRIGHT_HALF_TRUE;
                        optionWrapper.setUserAnswer(true);
                    }
                }
            } else {
                if (myAnswerList.contains(myOption)) {
                    optionWrapper.isRight = BOptionView.ISRIGHT_FALSE;
                    optionWrapper.setUserAnswer(true);
                } else {
                    optionWrapper.isRight = BOptionView.ISRIGHT_UNCHECK;
                }
            }
        }

        optionWrapper.option = topic.option_list.get(index);
        return optionWrapper;
    }

    /**
     * Answer-mode wrapper: every option starts as ISRIGHT_UNCHECK, and selection is shown through
     * the child's checked state instead.
     */
    private OptionWrapper getOptionWrapper(int index) {
        OptionWrapper optionWrapper = new OptionWrapper();
        optionWrapper.qtype = topic.qtype;
        optionWrapper.index = index;
        optionWrapper.isRight = BOptionView.ISRIGHT_UNCHECK;
        optionWrapper.option = topic.option_list.get(index);
        return optionWrapper;
    }

    /**
     * Unchecks every child, then sets each child listed in answerArray to the value of animatable,
     * so false leaves the whole row unchecked and true shows the saved selections. Each stored
     * index must lie within mChildren, or get throws.
     */
    private void setOptionState(boolean animatable) {
        for (int i = 0; i < mChildren.size(); i++) {
            BOptionView child = mChildren.get(i);
            child.setChecked(false);
        }
        if (answerArray != null && answerArray.size() > 0) {
            for (int i = 0; i < answerArray.size(); i++) {
                BOptionView child = mChildren.get(answerArray.get(i));
                child.setChecked(animatable);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Log.i(TAG, "onClick: " + TAG);
        // Reads the option index from the tag set in initView.
        BOptionView optionView = ((BOptionView) v);
        int index = (int) optionView.getTag();
        switch (qtype) {
            // For qtype 0 and 3 a tap on an unchecked option clears the row and answerArray and
            // then checks only that option, so at most one index is kept; a tap on the option
            // already checked changes nothing but still runs the save and paging steps below.
            case 0:
                //不能再重设单选的选项
                if (!optionView.isChecked()) {
                    setOptionState(false);
                    answerArray.clear();
                    optionView.setChecked(true);
                    answerArray.add(index);
                }
                break;
            case 3:
                if (!optionView.isChecked()) {
                    setOptionState(false);
                    answerArray.clear();
                    optionView.setChecked(true);
                    answerArray.add(index);
                }
                break;
            // For qtype 1 and 2 each tap toggles the option, removing the index by value through
            // Integer.valueOf rather than by position, or appending it, so taps on C then A give
            // [2, 0].
            case 1:
            case 2:
                if (optionView.isChecked()) {
                    optionView.setChecked(false);
                    answerArray.remove(Integer.valueOf(index));
                } else {
                    optionView.setChecked(true);
                    answerArray.add(index);
                }
                // 多选题只保存答案，不显示答案也不翻页
                ExerciseDataConverter.setOptionAnswers(answer, answerArray);
                return;
            // Any other qtype ignores the tap and saves nothing.
            default:
                return;
        }
        ExerciseDataConverter.setOptionAnswers(answer, answerArray);

        // In study mode with a listener, the tapped letter is compared with the whole
        // answer_option string: index 1 gives "B", and unless answer_option is exactly "B" the
        // listener is told to show the answer and the page is not switched.
        if (SettingManager.getInstance().isStudyMode() && mOnShowAnswerListener != null) {
            String rightOption = new StringBuilder().append((char)('A' + index)).toString();
            if (!topic.answer_option.equals(rightOption)) {
                mOnShowAnswerListener.onShowAnswer();
                return;
            }
        }

        // Moves to the next page only while one exists; on the last page nothing happens.
        if (viewPager != null && SettingManager.getInstance().isAutoSwitch()) {
            int curItem = viewPager.getCurrentItem()+1;
            if(curItem < viewPager.getAdapter().getCount()){
                viewPager.setCurrentItem(curItem);
            }
        }
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public boolean isThemeEnable() {
        return true;
    }

    @Override
    public void applyTheme() {

    }

    /**
     * @param data        所有选项，题型等
     * @param answer       当前题目的作答
     */
    public void setData(Question.Topic data, QuestionWrapper.Answer answer, ViewPager viewPager) {
        // Rejects a null topic or answer and a topic with no options, keeping whatever state the
        // panel held before.
        if (data == null || answer == null || data.option_list.size() == 0) {
            LogUtils.d(TAG, "options or answer is null");
            return;
        }
        this.topic = data;
        this.answer = answer;
        this.qtype = answer.qtype;
        this.answerArray = ExerciseDataConverter.parseAnswerToIndexes(answer.optionAnswers);
        this.viewPager = viewPager;
        // Runs last because it reads the topic and answerArray set above.
        initView();
    }

    /**
     * 填充选项，showAnswer 为 true 时显示答案解析
     */
    public void setModel(Question.Topic question, TopicAnswer topicAnswer, boolean showAnswer, ViewPager viewPager) {
        // The topic, answer and pager are stored before the null check; with showAnswer false the
        // row is not rebuilt, and with a null question nothing is built.
        this.topic = question;
        this.mTopicAnswer = topicAnswer;
        this.viewPager = viewPager;
        if (topic == null)
            return;
        if (showAnswer) {
            analysisAnswerAndShow();
        }
    }

    /**
     * Fired from onClick in study mode when the tapped option's letter does not equal
     * answer_option.
     */
    public interface OnShowAnswerListener {
        void onShowAnswer();
    }

    public void setOnShowAnswerListener(OnShowAnswerListener listener) {
        mOnShowAnswerListener = listener;
    }

}
