/*
 * Lays out one OptionView row per option of a choice question, in two modes. In practice mode,
 * setData parses the stored answer into zero-based indexes in answerArray, builds clickable rows
 * and checks the answered ones; clicks then update answerArray and write it back into the
 * QuestionWrapper.Answer. In analysis mode, setModel builds rows without click handling, each
 * marked as right, wrong, chosen or plain by comparing topic.answer_option with the TopicAnswer's
 * letters. The panel itself is the click listener for every practice row, and every row's tag
 * holds its index.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.android.tiku.architect.dataconverter.ExerciseDataConverter;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.TopicAnswer;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BrushOptionPanel extends OptionPanel implements View.OnClickListener, IThemable {
    public static final String TAG = "OptionPanel";
    private Question.Topic topic;
    private TopicAnswer topicAnswer;
    private QuestionWrapper.Answer answer;
    /**
     * Zero-based indexes of the options the user picked, shared by setData, onClick,
     * setOptionState and getCurrentAnswerType; index 0 is option A.
     */
    private List<Integer> answerArray;
    private int qtype;
    /**
     * Rows in display order, so position i holds the view for option index i; setOptionState and
     * the reuse branches rely on this.
     */
    private List<OptionView> mChildren;
    private LayoutInflater mLayoutInflater;
    private List<String> brushAnswerArray = new ArrayList<>();
    private OnBrushQuestionAnswerSelectedListener mOnBrushQuestionAnswerSelectedListener;

    public BrushOptionPanel(Context context) {
        this(context, null);
    }

    public BrushOptionPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrushOptionPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mLayoutInflater = LayoutInflater.from(context);
        mChildren = new ArrayList<>();
        applyTheme();
    }

    public void setOnBrushQuestionAnswerSelectedListener(OnBrushQuestionAnswerSelectedListener mOnBrushQuestionAnswerSelectedListener) {
        this.mOnBrushQuestionAnswerSelectedListener = mOnBrushQuestionAnswerSelectedListener;
    }

    /**
     * Called only for single-choice and judging clicks, with whether the tapped letter equals
     * topic.answer_option.
     */
    public interface OnBrushQuestionAnswerSelectedListener {
        void OnBrushQuestionOptionStatus(boolean isRightAnswer);
    }

    /**
     * 设置题目数据模型
     *
     * @param topic  要显示的题目数据
     * @param answer 需要渲染的答案
     */
    public void setData(Question.Topic topic, QuestionWrapper.Answer answer) {
        // With no topic, no answer or no options, the call returns early and the rows already
        // shown stay untouched.
        if (topic == null || answer == null || topic.option_list.size() == 0) {
            LogUtils.d(TAG, "options or answer is null");
            return;
        }
        if (mChildren != null) mChildren.clear();
        this.topic = topic;
        this.answer = answer;
        qtype = answer.qtype;
        // Converts the stored letter answers into indexes; setOptionState later uses each one as a
        // position in mChildren.
        answerArray = ExerciseDataConverter.parseAnswerToIndexes(answer.optionAnswers);
        removeAllViews();
        initView();
    }

    /**
     * Clears all rows first, so with a null topic or with isAnalysis false the panel ends up
     * empty.
     */
    public void setModel(Question.Topic topic, TopicAnswer topicAnswer, boolean isAnalysis) {
        if (mChildren != null) mChildren.clear();
        removeAllViews();
        this.topic = topic;
        this.topicAnswer = topicAnswer;
        if (this.topic == null) {
            return;
        }
        if (isAnalysis) {
            analysisAnswerAndShow();
        }
    }

    private List<String> convertIntArrayToStringArray() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < answerArray.size(); i++) {
            // Maps each index to its letter, e.g. [2, 0] becomes ["C", "A"].
            list.add(String.valueOf((char) ('A' + answerArray.get(i))));
        }
        return list;
    }

    /**
     * 获取当前作答类型。
     *
     * @return 用户所选选项与正确答案完全一致时返回2，否则返回-1
     */
    public int getCurrentAnswerType() {
        // Example: answer_option "A,C" splits into ["A", "C"]; with answerArray [2, 0] the user
        // list becomes ["C", "A"], and after sorting both print as "[A, C]", so the result is 2.
        // If nothing is selected the result stays -1.
        String correctAnswerOption = topic.answer_option;
        String[] correctAnswerOptions = correctAnswerOption.split(",");
        List<String> userSelectAnswerOptions = convertIntArrayToStringArray();
        List<String> correctAnswerOptionsList = Arrays.asList(correctAnswerOptions);
        int answerType = -1;
        if (userSelectAnswerOptions != null && userSelectAnswerOptions.size() != 0) {
            Collections.sort(userSelectAnswerOptions);
            Collections.sort(correctAnswerOptionsList);
            if (correctAnswerOptionsList.toString().equals(userSelectAnswerOptions.toString())) {
                answerType = 2;
            }
        }
        return answerType;
    }

    private void analysisAnswerAndShow(){
        List<Question.Option> analysisOptions = topic.option_list;
        // A missing TopicAnswer gives null user options, which getAnalysisOptionWrapper treats
        // like no answer at all.
        List<String> userOptions = topicAnswer == null ? null : topicAnswer.answer;
        List<String> rightOption = Arrays.asList(topic.answer_option.split(","));
        if (mChildren.size() == 0) {
            for (int index = 0; index < analysisOptions.size(); index++) {
                OptionView optionView = (OptionView) mLayoutInflater.inflate(R.layout.view_option_view, null);
                OptionWrapper optionWrapper = getAnalysisOptionWrapper(index, userOptions, rightOption);
                optionView.setModel(optionWrapper, true);
                // Analysis rows get no click listener, so the result view cannot be changed by
                // tapping.
                optionView.setOnClickListener(null);
                mChildren.add(optionView);
                addView(optionView);
            }
        } else {
            for (int index = 0; index < analysisOptions.size(); index++) {
                OptionView optionView = mChildren.get(index);
                OptionWrapper optionWrapper = getAnalysisOptionWrapper(index, userOptions, rightOption);
                optionView.setModel(optionWrapper, true);
                optionView.setOnClickListener(null);
            }
        }
    }

    /**
     * 创建解析模式下的选项数据
     */
    private OptionWrapper getAnalysisOptionWrapper(int index, List<String> userAnalysisOptions, List<String> rightAnalysisOptions) {
        int type;
        OptionWrapper optionWrapper = new OptionWrapper();
        optionWrapper.qtype = topic.qtype;
        optionWrapper.index = index;
        // Index 0 gives "A", 1 gives "B" and so on; this letter is compared with the right and
        // user letter lists.
        String option = String.valueOf((char) ('A' + index));//当前选项 ABCD
        if (userAnalysisOptions == null || userAnalysisOptions.size() == 0) {
            // With no user answer, only right options get type 2 and every other option is -1.
            if (rightAnalysisOptions.contains(option)) {
                type = 2;
            } else {
                type = -1;
            }
            optionWrapper.isRight = type;
        } else {
            if (rightAnalysisOptions.contains(option)) {
                type = 2;//正确答案
                // A right option that the user also picked is type 1 only when is_right is 0 or 1;
                // for any other is_right value it stays 2.
                if (topicAnswer.is_right == 0 || topicAnswer.is_right ==1){
                    if (userAnalysisOptions.contains(option)){
                        type = 1;
                    }
                }
            } else if (userAnalysisOptions.contains(option)) {
                type = 0;//错误答案
            } else {
                type = -1;//普通答案
            }
            optionWrapper.isRight = type;
        }
        optionWrapper.option = topic.option_list.get(index);
        return optionWrapper;
    }

    /**
     * 初始化ContentView，创建并加载将要显示的选择题
     */
    private void initView() {
        // setData clears mChildren before calling this method, so on that path each row is
        // inflated anew, tagged with its index and attached in option order.
        if (mChildren.size() == 0) {
            for (int index = 0; index < topic.option_list.size(); index++) {
                OptionView optionView = (OptionView) mLayoutInflater.inflate(R.layout.view_option_view, null);
                OptionWrapper optionWrapper = getOptionWrapper(index);
                optionView.setTag(index);
                optionView.setOnClickListener(this);
                optionView.setModel(optionWrapper, false);
                optionView.setChecked(false);
                mChildren.add(optionView);
                addView(optionView, index);
            }
        } else {
            for (int index = 0; index < topic.option_list.size(); index++) {
                OptionView optionView = mChildren.get(index);
                OptionWrapper optionWrapper = getOptionWrapper(index);
                optionView.setOnClickListener(this);
                optionView.setModel(optionWrapper, false);
            }
        }

        // On Android N and newer the checked state is applied after a 300 ms delay; on older
        // versions it is applied at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            postDelayed(new Runnable() {//延迟300ms设置选项选中状态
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
     * 创建练习模式下的选项数据
     */
    private OptionWrapper getOptionWrapper(int index) {
        OptionWrapper optionWrapper = new OptionWrapper();
        optionWrapper.qtype = topic.qtype;
        optionWrapper.index = index;
        // Practice rows always start as -1, with no right or wrong marking, since the result is
        // not shown in this mode.
        optionWrapper.isRight = -1;
        optionWrapper.option = topic.option_list.get(index);
        return optionWrapper;
    }

    /**
     * 清除所有选项的选中状态，再设置已作答选项的选中状态
     *
     * @param isExerciseModel 已作答选项是否选中
     */
    private void setOptionState(boolean isExerciseModel) {
        // Unchecks every row first, so rows that are no longer answered lose their check mark.
        for (int index = 0; index < mChildren.size(); index++) {
            mChildren.get(index).setChecked(false);
        }
        if (answerArray != null && answerArray.size() > 0) {
            for (int index = 0; index < answerArray.size(); index++) {
                // Each stored index selects a row by position; with isExerciseModel false the
                // answered rows are unchecked too.
                mChildren.get(answerArray.get(index)).setChecked(isExerciseModel);
            }
        }
    }

    public String getUserSelectAnswerOption() {
        // Returns null when there is no answer or no stored option letters, never an empty string.
        if (answer == null || answer.optionAnswers == null || answer.optionAnswers.size() <= 0) {
            return null;
        }
        List<String> answerOptions = answer.optionAnswers;
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the stored letters with commas and no trailing comma, e.g. ["A", "C"] becomes
        // "A,C".
        for (int index = 0; index < answerOptions.size(); index++) {
            stringBuilder.append(answerOptions.get(index));
            if (!(index >= answerOptions.size() - 1)) {
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Log.i(TAG, "onClick: OptionPanel");
        switch (view.getId()) {
            default:
                OptionView optionView = (OptionView) view;
                // The tag set in initView holds the option index, so pos 0 is option A.
                int pos = (int) optionView.getTag();
                if (qtype == 0 || qtype == 3) {//单选判断题
                    // Tapping a row that is already checked keeps the selection as it is;
                    // otherwise every row is unchecked, answerArray is replaced by this one index
                    // and the row is checked.
                    if (!optionView.isChecked()) {
                        setOptionState(false);
                        answerArray.clear();
                        optionView.setChecked(true);
                        answerArray.add(pos);
                    }
                    //判断选择的内容是否正确
                    if (mOnBrushQuestionAnswerSelectedListener!=null){
                        String option = String.valueOf((char) ('A' + pos));
                        String answer_option = topic.answer_option;
                        // The answer is written back before the listener is told the result, and
                        // the early return below skips the final write that the other paths reach.
                        ExerciseDataConverter.setOptionAnswers(answer, answerArray);
                        // Compares the single letter with the whole answer_option string, e.g.
                        // tapping index 1 gives "B", which matches only when answer_option is
                        // exactly "B".
                        if (answer_option.equals(option)){
                            mOnBrushQuestionAnswerSelectedListener.OnBrushQuestionOptionStatus(true);
                        }else {
                            mOnBrushQuestionAnswerSelectedListener.OnBrushQuestionOptionStatus(false);
                        }
                        return;
                    }
                } else if (qtype == 1 || qtype == 2) {//多选 不定项选
                    if (optionView.isChecked()) {
                        optionView.setChecked(false);
                        // Uses Integer.valueOf so that the element equal to pos is removed;
                        // remove(pos) with an int would remove by position instead.
                        answerArray.remove(Integer.valueOf(pos));
                    } else {
                        optionView.setChecked(true);
                        answerArray.add(pos);
                    }
                }
                break;
        }
        // Stores the updated index list in the shared answer, so getUserSelectAnswerOption and
        // later setData calls see the change.
        ExerciseDataConverter.setOptionAnswers(answer, answerArray);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
    }

    @Override
    public boolean isThemeEnable() {
        // Always opts into theming and uses the shared ThemePlugin instance.
        return true;
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }
}
