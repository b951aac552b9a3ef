/*
 * Shows one topic of a question in a paged question view, either as an answering form or, when the
 * wrapper's isShowAnswer is 1, as a solution view with the right answer, the user's answer,
 * statistics and analysis. setModel stores the wrapper through BasePanel and picks the topic for
 * its page. It then fills the header index, the type-specific answer area and the statement, in
 * that order. In solution mode initAnalysis copies the user's answer into a TopicAnswer kept in
 * the wrapper's topicAnswers map by topic id, and the show methods read it back from there. A
 * bottom_show_answer event for this question reruns initOptions, so the panel redraws from the
 * wrapper's current state.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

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

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 用户答题界面
 */

public class AnswerPanel extends BasePanel implements Serializable {

    /**
     * Page position of this panel. It selects the topic from topic_list and the answer holder from
     * mModel.answers, so both lists are read at the same position.
     */
    private int index;
    private Question.Topic topic;
    /**
     * Statement proxy taken from the topic, or made here when the topic has none.
     */
    private ContentProxy mContentProxy;
    private ViewPager mVp;

    public AnswerPanel(Context context) {
        super(context);
    }

    public AnswerPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * page must be a valid position in both mQuestion.topic_list and mModel.answers. topic and
     * index are set before the three init calls because those calls read them.
     */
    public void setModel(QuestionWrapper wrapper, int page, ViewPager vp) {
        super.setModel(wrapper, vp);
        mVp = vp;
        index = page;
        topic = mQuestion.topic_list.get(page);
        initHeaderQuestionIndex();
        initOptions();
        render();
    }

    /**
     * Returns early for a null topic. initAnalysis runs before the type switch because in solution
     * mode it puts this topic's TopicAnswer into topicAnswers, and the option panel reads that
     * entry just below.
     */
    private void initOptions() {
        if (topic == null) {
            return;
        }
        initAnalysis(topic);
        switch (topic.qtype) {
            case TYPE_SINGLE_CHOICE:
            case TYPE_MULT_CHOICE:
            case TYPE_INDEFINITE_TERM_CHOICE:
            case TYPE_JUDGING:
                llytBlankPanel.setVisibility(GONE);
                llytCaseView.setVisibility(GONE);
                // While answering, the option panel gets the live Answer holder at this index. In
                // solution mode it gets the stored TopicAnswer, with the flag set to true.
                if (mModel.isShowAnswer == 0) {
                    llytOptionPanel.setData(topic, mModel.answers.get(index), mVp);
                } else {
                    llytOptionPanel.setModel(topic,
                            mModel.topicAnswers.get(topic.id), true, mVp);
                }
                break;
            case TYPE_COMPLETION:
                llytOptionPanel.setVisibility(GONE);
                llytCaseView.setVisibility(GONE);
                // BlankPanel gets the whole wrapper and the index so it can write each blank's
                // text into answers.get(index).blankAnswers.
                llytBlankPanel.setData(topic.option_list, mModel, index);
                break;
            case TYPE_SHORT_ANSWER:
            case TYPE_CASE:
                llytOptionPanel.setVisibility(GONE);
                llytBlankPanel.setVisibility(GONE);
                indexDivider.setVisibility(GONE);
                // While answering, the case view edits this index's answer. In solution mode it is
                // hidden and disabled, and showCaseUserAnswer shows the user's text instead.
                if (mModel.isShowAnswer == 0) {
                    llytCaseView.setData(mModel.answers.get(index));
                } else {
                    llytCaseView.setVisibility(GONE);
                    llytCaseView.setEnable(false);
                }
                break;
        }

        // Solution mode also shows the comment header and the text comments, and draws the
        // solution area again for this topic.
        if (mModel.isShowAnswer == 1) {
            commentHeader.setVisibility(VISIBLE);

            // 显示文字评论
            showQuestionComment();

            // 显示这道题的正/错答案
            showAnswerAndSolution(topic);

            // With results turned off, the choice view drops the user's pick. showBlankUserAnswer
            // and showCaseUserAnswer hide their user rows under the same flag.
            if(!mModel.isShowUserAnswerResult) {
                llytSolutionChoiceAnswer.hideUserAnswer();
            }
        } else {
            commentHeader.setVisibility(GONE);
        }
    }

    /**
     * In answering mode this only hides the solution area. Otherwise it reuses the topic's
     * existing TopicAnswer or makes a new one, stamps it with the topic and question ids, and
     * fills answer from the user's current input. It then stores the entry back and draws the
     * solution area.
     */
    private void initAnalysis(Question.Topic topic) {
        if (mModel.isShowAnswer == 0) {
            rlytAnswerAnalysisLayout.setVisibility(GONE);
            return;
        } else {
            // The map is made on first use so the lookups here and in showAnswerAndSolution find a
            // map.
            if (mModel.topicAnswers == null) {
                mModel.topicAnswers = new HashMap<>();
            }
            rlytAnswerAnalysisLayout.setVisibility(VISIBLE);
            TopicAnswer answer = null;
            if (mModel.topicAnswers.containsKey(topic.id)) {
                answer = mModel.topicAnswers.get(topic.id);
            } else {
                answer = new TopicAnswer();
            }
            answer.id = topic.id;
            answer.question_id = mModel.questionId;
            QuestionWrapper.Answer questionAnswer = mModel.answers.get(index);
            // Branches on the answer holder's qtype. Arrays.asList gives a fixed-size list backed
            // by blankAnswers, so later edits to that array show through in answer.answer.
            switch (questionAnswer.qtype) {
                case TYPE_SINGLE_CHOICE:
                case TYPE_MULT_CHOICE:
                case TYPE_INDEFINITE_TERM_CHOICE:
                case TYPE_JUDGING:
                    answer.answer = questionAnswer.optionAnswers;
                    break;
                case TYPE_COMPLETION:
                    answer.answer = Arrays.asList(questionAnswer.blankAnswers);
                    break;
                case TYPE_SHORT_ANSWER:
                case TYPE_CASE:
                    answer.answer = Arrays.asList(mModel.answers.get(index).blankAnswers);
                    break;

            }
            mModel.topicAnswers.put(topic.id, answer);
            showAnswerAndSolution(topic);
        }
    }

    /**
     * Statistics and analysis are drawn for every type after the type-specific rows. Short-answer
     * topics hide the right-answer row and show only the user's text, while case topics also show
     * the right answer.
     */
    private void showAnswerAndSolution(Question.Topic topic) {
        rlytAnswerAnalysisLayout.setVisibility(VISIBLE);

        // This branches on the topic's own qtype, so each topic of a multi-topic question is
        // shown in the layout of its own type.
        switch (topic.qtype) {
            case TYPE_SINGLE_CHOICE:
            case TYPE_MULT_CHOICE:
            case TYPE_INDEFINITE_TERM_CHOICE:
            case TYPE_JUDGING:
                if (mModel.topicAnswers != null) {
                    llytSolutionChoiceAnswer.setModel(topic, mModel.topicAnswers.get(topic.id));
                } else {
                    llytSolutionChoiceAnswer.setModel(topic, null);
                }
                llytShortRightAnswer.setVisibility(GONE);
                llytShortUserAnswer.setVisibility(GONE);
                break;

            case TYPE_COMPLETION:
                llytSolutionChoiceAnswer.setVisibility(GONE);
                showBlankRightAnswer(topic);

                if (mModel.topicAnswers != null) {
                    showBlankUserAnswer(mModel.topicAnswers.get(topic.id));
                } else {
                    llytShortUserAnswer.setVisibility(GONE);
                }
                break;

            case TYPE_SHORT_ANSWER:
                llytShortRightAnswer.setVisibility(GONE);
                llytSolutionChoiceAnswer.setVisibility(GONE);

                if(mModel.topicAnswers != null) {
                    showCaseUserAnswer((mModel.topicAnswers.get(topic.id)));
                } else {
                    llytShortUserAnswer.setVisibility(GONE);
                }
                break;

            case TYPE_CASE:
                llytSolutionChoiceAnswer.setVisibility(GONE);
                showCaseRightAnswer(topic);

                if(mModel.topicAnswers != null) {
                    showCaseUserAnswer((mModel.topicAnswers.get(topic.id)));
                } else {
                    llytShortUserAnswer.setVisibility(GONE);
                }
                break;
        };

        showStatistic(topic);
        showAnalysis(topic);
    }

    /**
     * 显示填空题的正确答案
     */
    private void showBlankRightAnswer(Question.Topic topic) {
        // Joins the option contents with ';'. For example, options with contents 'x', 'y' and 'z'
        // give 'x;y;z', and a single option gives its content alone.
        llytShortRightAnswer.setTitle(getResources().getString(R.string.right_answer));
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < topic.option_list.size(); i++) {
            builder.append(topic.option_list.get(i).content);
            if (i < topic.option_list.size() - 1) { // 每个小问题之间用;分割
                builder.append(";");
            }
        }

        // The proxy is built once and kept on the topic, so later calls reuse the first joined
        // text.
        if (topic.answerProxy == null) {
            topic.answerProxy = new ContentProxy(builder.toString());
        }

        llytShortRightAnswer.setText(topic.answerProxy);
    }

    /**
     * 显示填空题的我的答案
     */
    private void showBlankUserAnswer(TopicAnswer answer) {
        // The row is hidden when user results are turned off or the topic has no stored answer.
        if(!mModel.isShowUserAnswerResult || answer == null) {
            llytShortUserAnswer.setVisibility(GONE);
        } else {
            llytShortUserAnswer.setTitle(getResources().getString(R.string.user_answer));

            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < answer.answer.size(); i++) {
                builder.append(answer.answer.get(i));
                if (i < answer.answer.size() - 1) { // 每个小问题之间用;分割
                    builder.append(";");
                }
            }
            // An empty join, as with no answers or one empty blank, is replaced by the
            // not-answered text.
            if (StringUtils.isEmpty(builder.toString())) {
                builder.append(getResources().getString(R.string.u_undo_this_question));
            }

            // The proxy is kept on the TopicAnswer after the first call and reused from then on.
            if(answer.mContentProxy == null) {
                answer.mContentProxy = new ContentProxy(builder.toString());
            }

            llytShortUserAnswer.setText(answer.mContentProxy);
        }
    }

    /**
     * 显示案例题的正确答案
     */
    private void showCaseRightAnswer(Question.Topic topic) {
        // Case topics take the right answer from the topic's answer_option text, cached on the
        // topic like the completion join.
        llytShortRightAnswer.setTitle(getResources().getString(R.string.right_answer));
        if(topic.answerProxy == null) {
            topic.answerProxy = new ContentProxy(topic.answer_option);
        }

        llytShortRightAnswer.setText(topic.answerProxy);
    }

    /**
     * 显示案例题的我的答案
     */
    private void showCaseUserAnswer(final TopicAnswer answer) {
        // Unlike showBlankUserAnswer, this builds the text only when no proxy is cached on the
        // answer yet.
        if(!mModel.isShowUserAnswerResult || answer == null) {
            llytShortUserAnswer.setVisibility(GONE);
        }
        else {
            llytShortUserAnswer.setTitle(getResources().getString(R.string.user_answer));

            if(answer.mContentProxy == null) {
                StringBuilder builder = new StringBuilder();
                // answer_str is used only when the answer list is null or empty. Otherwise the
                // list items are joined with ';'.
                if(answer.answer == null || answer.answer.size() == 0) {
                    if (answer.answer_str != null) {
                        builder.append(answer.answer_str);
                    }
                } else {
                    for (int i = 0; i < answer.answer.size(); i++) {
                        builder.append(answer.answer.get(i));
                        if (i < answer.answer.size() - 1) { // 每个小问题之间用;分割
                            builder.append(";");
                        }
                    }
                }

                if (StringUtils.isEmpty(builder.toString())) {
                    builder.append(getResources().getString(R.string.u_undo_this_question));
                }

                answer.mContentProxy = new ContentProxy(builder.toString());
            }

            llytShortUserAnswer.setText(answer.mContentProxy);
        }
    }

    /**
     * The row shows only when the statistics map has an entry for this topic id. For example,
     * answer_amount 120 and right_answer_percent '75%' give 共被作答120次，正确率为75%; the percent string
     * is appended as given.
     */
    private void showStatistic(Question.Topic topic) {
        if (mModel.statistics == null) {
            llytStatistic.setVisibility(GONE);
        } else {
            UserQuestionAnswerStatistics statistic = mModel.statistics.get(topic.id);
            if (statistic == null) {
                llytStatistic.setVisibility(GONE);
            } else {
            	llytStatistic.setTitle("统        计:");
                int amount = statistic.answer_amount;
                String rightPercent = statistic.right_answer_percent;
                llytStatistic.setText("共被作答" + amount + "次，正确率为" + rightPercent);
            }
        }
    }

    private void showAnalysis(Question.Topic topic) {
        // The analysis view also gets the current question box id, read from EduPrefStore.
        llytAnalysis.setModel(topic, mModel, EduPrefStore.getInstance().getCurrentQuestionBoxId(getContext()));
    }

    @Override
    public void onBottomShowAnswer(long qId) {
        // Every registered panel receives the message, so only the panel whose wrapper holds that
        // question id redraws. A panel without a model ignores it.
        if (mModel == null || qId != mModel.questionId) {
            return;
        }

        initOptions();
    }

    public void render() {
        // The statement is hidden when the topic is null, or when the question is a single-topic
        // short answer with empty content. In every other case the topic's content is shown.
        if (topic != null && (mModel.question.is_multi != 0 || mModel.question.qtype != TYPE_SHORT_ANSWER || !StringUtils.isEmpty(mModel.question.content))) {
            String content = topic.content;
            // A proxy made here is held only in this panel's field and is not stored on the topic.
            mContentProxy = topic.contentProxy;
            if(mContentProxy == null) {
                mContentProxy = new ContentProxy(content);
            }

            itvStatement.setTag(ExerciseDataConverter.getQuestionTypeLabel(topic.qtype));
            mContentProxy.setView(itvStatement);
        } else {
            itvStatement.setVisibility(GONE);
        }
    }

    /**
     * Single-topic questions hide the header. Multi-topic ones show startTopicIndex and the
     * 1-based page against topicTotalCount; for example, startTopicIndex 12 on page 2 gives
     * '12-3'.
     */
    private void initHeaderQuestionIndex() {
        if (mModel.question.is_multi == 0) {
            headerQuestionIndex.setVisibility(GONE);
        } else {
            int startTopicIndex = mModel.startTopicIndex;
            headerQuestionIndex.setIndex(startTopicIndex + "-" + (index + 1), mModel.topicTotalCount);
            headerQuestionIndex.setTitle(mModel.titleName);

        }
    }

    /**
     * Adds the divider and panel background colors to the base theming. BasePanel.init first runs
     * it during construction, after the views are bound.
     */
    @Override
    public void applyTheme() {
        super.applyTheme();

        getThemePlugin().applyBackground(indexDivider, R.color.question_divider);
        getThemePlugin().applyBackground(this, R.color.bg_question_panel);
    }

    @Override
    public boolean isThemeEnable() {
        return true;
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

}
