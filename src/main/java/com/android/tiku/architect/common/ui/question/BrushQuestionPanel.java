/*
 * Shows one question inside a swipe-through practice pager, along with its answer widgets and,
 * when answers are revealed, its solution, statistics and analysis. setModel passes the wrapper to
 * the base panel and then builds the stem, the options and the rendering in a fixed order. Shared
 * state lives in mModel and mQuestion. initAnswer writes the user's pick for the first topic into
 * mModel.topicAnswers with a correctness flag, and the option panel and solution views read that
 * entry back. showAnswerAndSolutionByOut and onBottomShowAnswer rerun initOptions, so the same
 * panel switches into answer mode without being rebuilt.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.android.tiku.architect.dataconverter.ExerciseDataConverter;
import com.android.tiku.architect.model.ContentProxy;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.TopicAnswer;
import com.android.tiku.architect.model.UserQuestionAnswerStatistics;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BrushQuestionPanel extends BrushBasePanel {

    public static final String TAG = "QuestionPanel";

    /**
     * Passed to the option panel in initOptions; the multi-choice confirm button also reports the
     * pass or fail status to it.
     */
    public BrushOptionPanel.OnBrushQuestionAnswerSelectedListener mOnBrushQuestionAnswerSelectedListener;

    /**
     * Stem content bound to itvStatement in render; it stays null when the question has no topics,
     * and render then binds nothing.
     */
    private ContentProxy mContentProxy;

    public BrushQuestionPanel(Context context) {
        super(context);
    }

    public BrushQuestionPanel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BrushQuestionPanel(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * The listener is stored before initOptions because initOptions hands it to the option panel
     * and the confirm button reads it. initHeaderQuestionIndex runs before render because it sets
     * the mContentProxy that render binds.
     */
    public void setModel(QuestionWrapper questionWrapper, ViewPager viewPager,
            BrushOptionPanel.OnBrushQuestionAnswerSelectedListener onQuestionAnswerSelectedListener) {
        super.setModel(questionWrapper, viewPager);
        mOnBrushQuestionAnswerSelectedListener = onQuestionAnswerSelectedListener;
        initHeaderQuestionIndex();
        initOptions();
        render();
    }

    public BrushOptionPanel getBrushOptionPanel() {
        return llytOptionPanel;
    }

    /**
     * Picks the stem text. A multi question uses its own content and hides the index header.
     * Short-answer and case types prefer the question content and fall back to the first topic's
     * content when it is empty; other types use the first topic's content. The ContentProxy is
     * cached on the question, so later calls reuse it instead of rebuilding it.
     */
    private void initHeaderQuestionIndex() {
        if (mQuestion.topic_list == null || mQuestion.topic_list.size() <= 0) {
            return;
        }
        // Made visible first and hidden again in the multi branch, so only single-topic questions
        // keep the header.
        headerQuestionIndex.setVisibility(VISIBLE);
        String content;

        if (mQuestion.is_multi != 0) {
            headerQuestionIndex.setVisibility(GONE);
            content = mQuestion.content;
            if (mQuestion.contentProxy == null) {
                mQuestion.contentProxy = new ContentProxy(content);
            }
            mContentProxy = mQuestion.contentProxy;
        } else {
            if (mQuestion.qtype == TYPE_SHORT_ANSWER || mQuestion.qtype == TYPE_CASE) {
                content = mQuestion.content;
                if (StringUtils.isEmpty(content)) {
                    content = mQuestion.topic_list.get(0).content;
                }
            } else {
                content = mQuestion.topic_list.get(0).content;
            }

            headerQuestionIndex.setTitle(mQuestion.title);
            // The header shows the wrapper's starting topic index against the total topic count.
            headerQuestionIndex.setIndex(mModel.startTopicIndex, mModel.topicTotalCount);
            if (mQuestion.contentProxy == null) {
                mQuestion.contentProxy = new ContentProxy(content);
            }
            mContentProxy = mQuestion.contentProxy;
        }
    }

    /**
     * Creates or updates the TopicAnswer for the topic from the first entry of mModel.answers.
     * is_right ends as -1 when nothing was given, 2 on a match and 0 otherwise; it is left
     * unchanged when answer_option is empty.
     */
    private void initAnswer(Question.Topic mTopic) {
        // the answer analysis is only shown for single questions while answers are displayed
        if (mModel.isShowAnswer == 0
                || mModel.question.is_multi == 1) {
            rlytAnswerAnalysisLayout.setVisibility(GONE);
            return;
        }

        rlytAnswerAnalysisLayout.setVisibility(VISIBLE);

        // Created lazily so that initOptions and showAnswerAndSolution find the entry stored
        // below.
        if (mModel.topicAnswers == null) {
            mModel.topicAnswers = new HashMap<Long, TopicAnswer>();
        }
        TopicAnswer topicAnswer = null;
        // Reusing the existing entry keeps fields set by earlier calls, such as answer_str and
        // mContentProxy.
        if (mModel.topicAnswers.containsKey(mTopic.id)) {
            topicAnswer = mModel.topicAnswers.get(mTopic.id);
        } else {
            topicAnswer = new TopicAnswer();
        }
        topicAnswer.id = mTopic.id;
        topicAnswer.question_id = mModel.questionId;
        // Only the first answer is read, so mModel.answers must hold at least one entry here.
        QuestionWrapper.Answer answer = mModel.answers.get(0);
        // For case and other types, answer keeps whatever the reused or new entry already held.
        switch (answer.qtype) {
        case TYPE_SINGLE_CHOICE:
        case TYPE_MULT_CHOICE:
        case TYPE_INDEFINITE_TERM_CHOICE:
        case TYPE_JUDGING: {
            topicAnswer.answer = answer.optionAnswers;
        }
            break;
        case TYPE_COMPLETION:
        case TYPE_SHORT_ANSWER: {
            // Arrays.asList gives a fixed-size list backed by the array; it is not sorted below,
            // so blankAnswers keep their order.
            topicAnswer.answer = Arrays.asList(answer.blankAnswers);
        }
            break;
        default:
            break;
        }
        // Stored before the empty check, so an unanswered topic still gets an entry, marked -1.
        mModel.topicAnswers.put(mTopic.id, topicAnswer);
        if (topicAnswer.answer == null || topicAnswer.answer.size() == 0) {
            // not answered
            topicAnswer.is_right = -1;
            return;
        }
        // Choice answers are sorted on both sides so option order does not matter, for example a
        // pick of "C","A" matches an answer_option of "A,C"; blank answers keep their order.
        boolean keepOrder = answer.qtype == TYPE_COMPLETION || answer.qtype == TYPE_SHORT_ANSWER;
        if (!keepOrder) {
            Collections.sort(topicAnswer.answer);
        }
        String[] selectedAnswers = new String[topicAnswer.answer.size()];
        topicAnswer.answer.toArray(selectedAnswers);
        if (!TextUtils.isEmpty(mTopic.answer_option)) {
            // The correct answer is a comma-separated string; for example "A,C" splits into
            // ["A","C"] before the element-wise comparison.
            String[] rightAnswers = mTopic.answer_option.split("[,]");
            if (!keepOrder) {
                Arrays.sort(rightAnswers);
            }
            // 2: right, 0: wrong
            if (Arrays.equals(selectedAnswers, rightAnswers)) {
                topicAnswer.is_right = 2;
            } else {
                topicAnswer.is_right = 0;
            }
        }

    }

    /**
     * Rebuilds the answer widgets for the first topic each time it is called. Multi questions, or
     * questions without topics, hide every answer view and stop here.
     */
    private void initOptions() {
        llytOptionPanel.setOnBrushQuestionAnswerSelectedListener(
                mOnBrushQuestionAnswerSelectedListener);
        List<Question.Topic> topicList = mQuestion.topic_list;
        if (topicList == null || topicList.size() == 0 || mQuestion.is_multi == 1) {
            llytBlankPanel.setVisibility(GONE);
            llytCaseView.setVisibility(GONE);
            llytOptionPanel.setVisibility(GONE);
            indexDivider.setVisibility(GONE);
            return;
        }
        Question.Topic topic = topicList.get(0);
        llytCaseView.setVisibility(GONE);
        // Must run before the switch, because the answer-mode option panel reads the entry it
        // stores in mModel.topicAnswers.
        initAnswer(topic);

        switch (mQuestion.qtype) {
        case TYPE_SINGLE_CHOICE:
        case TYPE_MULT_CHOICE:
        case TYPE_INDEFINITE_TERM_CHOICE:
        case TYPE_JUDGING:
            llytBlankPanel.setVisibility(GONE);
            if (mModel.isShowAnswer != 0) { // 显示答案
                llytOptionPanel.setModel(topic, mModel.topicAnswers.get(topic.id), true);
            } else {
                llytOptionPanel.setData(topic, mModel.answers.get(0));
            }
            break;
        case TYPE_COMPLETION: {
            llytBlankPanel.setData(topic.option_list, mModel);
        }
            break;
        default:
            break;
        }

        // A multi-choice pick needs an explicit confirm. The click hides the button and reports
        // whether the option panel's current answer type is 2.
        if (mQuestion.qtype == TYPE_MULT_CHOICE) {
            text_ok.setVisibility(View.VISIBLE);
            text_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    text_ok.setVisibility(View.GONE);
                    if (mOnBrushQuestionAnswerSelectedListener != null) {
                        mOnBrushQuestionAnswerSelectedListener
                                .OnBrushQuestionOptionStatus(
                                        llytOptionPanel.getCurrentAnswerType() == 2);
                    }
                }
            });
        } else {
            text_ok.setVisibility(View.GONE);
        }
        // Only a value of exactly 1 shows the comment header and the solution, while initAnswer
        // reacts to any nonzero value.
        if (mModel.isShowAnswer == 1) {
            commentHeader.setVisibility(View.VISIBLE);
            showQuestionComment();
            showAnswerAndSolution(topic);
            // When the user's result should not be shown, the solution view drops the user's pick
            // and shows only the key.
            if (!mModel.isShowUserAnswerResult) {
                llytSolutionChoiceAnswer.hideUserAnswer();
            }
        } else {
            commentHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Lets outside code force answer mode on this panel, then rebuilds the views through
     * initOptions.
     */
    public void showAnswerAndSolutionByOut() {
        mModel.isShowAnswer = 1;
        initOptions();
    }

    /**
     * Chooses the right-answer and user-answer views by question type, then shows statistics and
     * analysis for every type.
     */
    private void showAnswerAndSolution(Question.Topic topic) {
        rlytAnswerAnalysisLayout.setVisibility(View.VISIBLE);
        switch (mModel.question.qtype) {
        case TYPE_SINGLE_CHOICE:
        case TYPE_MULT_CHOICE:
        case TYPE_INDEFINITE_TERM_CHOICE:
        case TYPE_JUDGING: {
            if (mModel.topicAnswers != null) {
                llytSolutionChoiceAnswer.setModel(topic, mModel.topicAnswers.get(topic.id));
            } else {
                llytSolutionChoiceAnswer.setModel(topic, null);
            }
            llytShortRightAnswer.setVisibility(GONE);
            llytShortUserAnswer.setVisibility(GONE);
        }
            break;

        case TYPE_COMPLETION: {
            llytSolutionChoiceAnswer.setVisibility(GONE);
            showBlankRightAnswer(topic);
            if (mModel.topicAnswers != null) {
                showBlankUserAnswer(mModel.topicAnswers.get(topic.id));
            } else {
                llytShortUserAnswer.setVisibility(GONE);
            }
        }
            break;
        // Short-answer questions show only the user's answer; case questions below show both the
        // key and the user's answer.
        case TYPE_SHORT_ANSWER: {
            llytShortRightAnswer.setVisibility(GONE);
            llytSolutionChoiceAnswer.setVisibility(GONE);
            if (mModel.topicAnswers != null) {
                showCaseUserAnswer(mModel.topicAnswers.get(topic.id));
            } else {
                llytShortUserAnswer.setVisibility(GONE);
            }
        }
            break;
        case TYPE_CASE: {
            llytSolutionChoiceAnswer.setVisibility(GONE);
            showCaseRightAnswer(topic);
            if (mModel.topicAnswers != null) {
                showCaseUserAnswer(mModel.topicAnswers.get(topic.id));
            } else {
                llytShortUserAnswer.setVisibility(GONE);
            }
        }
            break;
        default:
            break;
        }
        showStatistic(topic);
        showAnalysis(topic);
    }

    /**
     * Joins the blank option contents with ";", so "x" and "y" become "x;y". The result is cached
     * on topic.answerProxy and built only once per topic.
     */
    private void showBlankRightAnswer(Question.Topic topic) {
        llytShortRightAnswer.setTitle(getResources().getString(R.string.right_answer));
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < topic.option_list.size(); i++) {
            builder.append(topic.option_list.get(i).content);
            if (i < topic.option_list.size() - 1) {
                builder.append(";");
            }
        }
        if (topic.answerProxy == null) {
            topic.answerProxy = new ContentProxy(builder.toString());
        }
        llytShortRightAnswer.setText(topic.answerProxy);
    }

    /**
     * Joins the user's blanks with ";" and shows the not-answered placeholder when the result is
     * empty. The proxy is cached on the TopicAnswer and built only once for it.
     */
    private void showBlankUserAnswer(TopicAnswer topicAnswer) {
        if (topicAnswer == null) {
            llytShortUserAnswer.setVisibility(GONE);
            return;
        }
        llytShortUserAnswer.setTitle(getResources().getString(R.string.user_answer));
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < topicAnswer.answer.size(); i++) {
            builder.append(topicAnswer.answer.get(i));
            if (i < topicAnswer.answer.size() - 1) {
                builder.append(";");
            }
        }
        if (StringUtils.isEmpty(builder.toString())) {
            builder.append(getResources().getString(R.string.u_undo_this_question));
        }
        if (topicAnswer.mContentProxy == null) {
            topicAnswer.mContentProxy = new ContentProxy(builder.toString());
        }
        llytShortUserAnswer.setText(topicAnswer.mContentProxy);
    }

    private void showCaseRightAnswer(Question.Topic topic) {
        llytShortRightAnswer.setTitle(getResources().getString(R.string.right_answer));
        if (topic.answerProxy == null) {
            topic.answerProxy = new ContentProxy(topic.answer_option);
        }
        llytShortRightAnswer.setText(topic.answerProxy);
    }

    /**
     * Unlike the blank version, this builds a new ContentProxy on every call.
     */
    private void showCaseUserAnswer(TopicAnswer topicAnswer) {
        if (topicAnswer == null) {
            llytShortUserAnswer.setVisibility(GONE);
            return;
        }
        llytShortUserAnswer.setTitle(getResources().getString(R.string.user_answer));
        StringBuilder builder = new StringBuilder();
        // Falls back to the free-text answer_str when there is no list answer; if that is null
        // too, the empty placeholder is shown.
        if (topicAnswer.answer == null || topicAnswer.answer.size() == 0) {
            if (topicAnswer.answer_str != null) {
                builder.append(topicAnswer.answer_str);
            }
        } else {
            for (int i = 0; i < topicAnswer.answer.size(); i++) {
                builder.append(topicAnswer.answer.get(i));
                if (i < topicAnswer.answer.size() - 1) {
                    builder.append(";");
                }
            }
        }
        if (StringUtils.isEmpty(builder.toString())) {
            builder.append(getResources().getString(R.string.u_undo_this_question));
        }
        llytShortUserAnswer.setText(new ContentProxy(builder.toString()));
    }

    /**
     * Statistics are keyed by topic id; the row is hidden when the map or the entry for this topic
     * is missing.
     */
    private void showStatistic(Question.Topic topic) {
        if (mModel.statistics == null) {
            llytStatistic.setVisibility(GONE);
            return;
        }
        UserQuestionAnswerStatistics statistics = mModel.statistics.get(topic.id);
        if (statistics == null) {
            llytStatistic.setVisibility(GONE);
            return;
        }
        llytStatistic.setTitle("统        计:");
        int count = statistics.answer_amount;
        String percent = statistics.right_answer_percent;
        // Combines the answer count and the server-supplied percent string into one line, used as
        // given.
        llytStatistic.setText("共被作答" + count + "次，正确率为" + percent);
    }

    private void showAnalysis(Question.Topic topic) {
        // The id read through getCurrentQuestionBoxId is what the analysis view receives as
        // eduUserId.
        String eduUserId = EduPrefStore.getInstance().getCurrentQuestionBoxId(getContext());
        llytAnalysis.setModel(topic, mModel, eduUserId);
    }

    /**
     * Ignores the event before a model is set or when it targets another question's id.
     */
    @Override
    public void onBottomShowAnswer(long id) {
        if (mModel == null) {
            return;
        }
        if (id != mModel.questionId) {
            return;
        }
        initOptions();
    }

    /**
     * Tags the statement view with the type label before binding the stem content to it.
     */
    public void render() {
        itvStatement
                .setTag(ExerciseDataConverter.getQuestionTypeLabel(mModel.question.qtype));
        if (mContentProxy != null) {
            mContentProxy.setView(itvStatement);
        }
    }

    /**
     * Adds the divider and panel backgrounds on top of the base panel's theming.
     */
    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackground(indexDivider, R.color.question_divider);
        getThemePlugin().applyBackground(this, R.color.bg_question_panel);
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public boolean isThemeEnable() {
        return true;
    }

}
