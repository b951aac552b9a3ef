/*
 * Renders one question page: the stem, a header with title and position, the option or blank input
 * panel, and, when answers are to be shown, the right answer, the user's answer, statistics,
 * analysis and comments. setModel drives the steps in order. The header step picks the stem text
 * and caches a ContentProxy on the question. initOptions then judges the first topic's answer into
 * the model's topicAnswers map and fills the input and solution views, and render binds the cached
 * stem to the statement view. Model, question and child views are inherited fields that this class
 * reads and writes, and answer proxies are cached on topic and answer objects. onBottomShowAnswer
 * re-runs the option step for the matching question.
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

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

//试题区
public class QuestionPanel extends BasePanel {
    public static final String TAG = "QuestionPanel";

    // 题干的内容代理
    private ContentProxy mContentProxy;
    /**
     * Stays null until setModel runs; onBottomShowAnswer uses this to ignore calls that arrive
     * before a model is bound.
     */
    private ViewPager mVp;

    public QuestionPanel(Context context) {
        super(context);
    }

    public QuestionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setModel(QuestionWrapper model, ViewPager vp) {
        super.setModel(model, vp);
        // The pager is stored before the helpers run, because initOptions hands it to the option
        // panel.
        mVp = vp;
        // Must run before render, which uses the stem proxy this step picks.
        initHeaderQuestionIndex();

        initOptions();
        render();
    }

    private void initHeaderQuestionIndex() {
        // With no topics, no stem proxy is picked, and render then leaves the statement view
        // alone.
        boolean isEmpty = mQuestion.topic_list == null || mQuestion.topic_list.size() <= 0;
        if (isEmpty) {
            return;
        }

        // Compound questions hide the header and use the question's own content as the stem.
        if (mQuestion.is_multi != 0) {//复合类型
            headerQuestionIndex.setVisibility(View.GONE);
            String contentProxy = mQuestion.content;
            if (mQuestion.contentProxy == null) {
                mQuestion.contentProxy = new ContentProxy(contentProxy);
            }
            mContentProxy = mQuestion.contentProxy;
        } else {
            String contentStr;
            // Other types take the stem from the first topic. Short answer and case questions
            // prefer the question's content and fall back to the first topic's only when that
            // content is empty.
            if (mQuestion.qtype != TYPE_SHORT_ANSWER && mQuestion.qtype != TYPE_CASE) { //如果不是简答或者实务操作题
                contentStr = mQuestion.topic_list.get(0).content;
            } else {
                contentStr = mQuestion.content;
                if (StringUtils.isEmpty(contentStr)) {
                    contentStr = mQuestion.topic_list.get(0).content;
                }
            }
            headerQuestionIndex.setTitle(mQuestion.title);
            headerQuestionIndex.setIndex(mModel.startTopicIndex, mModel.topicTotalCount);

            // The proxy is made once per question object and reused on later binds.
            if (mQuestion.contentProxy == null) {
                mQuestion.contentProxy = new ContentProxy(contentStr);
            }
            mContentProxy = mQuestion.contentProxy;
        }
    }

    /**
     * 在这里初始化答案以及判定答案是否正确(并放在QuestionWarpper里面)
     */
    private void initAnswer(Question.Topic topic) {

        // No judging happens when answers are hidden or the question is compound, and the map is
        // left as it is.
        if (mModel.isShowAnswer == 0 || mModel.question.is_multi == 1) {
            rlytAnswerAnalysisLayout.setVisibility(View.GONE);
            return;
        }
        rlytAnswerAnalysisLayout.setVisibility(View.VISIBLE);

        if (mModel.topicAnswers == null) {
            mModel.topicAnswers = new HashMap<>();
        }

        TopicAnswer userAnswer;

        // An existing entry for the topic is reused, so fields set on it earlier, such as a cached
        // content proxy, survive; id, question id and answer are refreshed each time.
        if (mModel.topicAnswers.containsKey(topic.id)) {
            userAnswer = mModel.topicAnswers.get(topic.id);
        } else {
            userAnswer = new TopicAnswer();
        }

        userAnswer.id = topic.id;
        userAnswer.question_id = mModel.questionId;

        // Requires a non-empty answers list. For choice types the answer list is the same object
        // as optionAnswers, so the sort below also reorders that list.
        switch (mModel.answers.get(0).qtype) {
            case TYPE_SINGLE_CHOICE:
            case TYPE_MULT_CHOICE:
            case TYPE_INDEFINITE_TERM_CHOICE:
            case TYPE_JUDGING:
                userAnswer.answer = mModel.answers.get(0).optionAnswers;
                break;
            case TYPE_COMPLETION:
            case TYPE_SHORT_ANSWER:
                userAnswer.answer = Arrays.asList(mModel.answers.get(0).blankAnswers);
                break;
            default:
                break;
        }

        // Result codes written here are -1 for no answer, 2 for a match and 0 for a mismatch; when
        // the topic has no answer_option, the code keeps whatever value it had.
        if (userAnswer.answer == null || userAnswer.answer.size() == 0) {
            userAnswer.is_right = -1;
        } else {
            // Choice answers are sorted on both sides so order does not matter: "B","A" against
            // "A,B" matches. The comparator treats empty strings as equal to anything, so with
            // empty entries the sort order is not well defined. Blank answers keep their order.
            boolean keepOrder = mModel.answers.get(0).qtype == TYPE_COMPLETION || mModel.answers.get(0).qtype == TYPE_SHORT_ANSWER;
            if (!keepOrder) {
                Collections.sort(userAnswer.answer, new Comparator<String>() {
                    @Override
                    public int compare(String s1, String s2) {
                        if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2)) {
                            return 0;
                        }
                        return s1.compareTo(s2);
                    }
                });
            }
            String[] answer_option = new String[userAnswer.answer.size()];
            userAnswer.answer.toArray(answer_option);

            if (!TextUtils.isEmpty(topic.answer_option)) {
                // Splits on commas, and String.split drops trailing empty parts, so "A,B," gives
                // ["A","B"]. For a fill-in topic with answer_option "y,x" and blanks ["x","y"],
                // order is kept and the result is 0.
                String[] topic_answer_option = topic.answer_option.split("[,]");
                if (!keepOrder) {
                    Arrays.sort(topic_answer_option);
                }
                if (Arrays.equals(answer_option, topic_answer_option)) {
                    userAnswer.is_right = 2;
                } else {
                    userAnswer.is_right = 0;
                }
            }
        }
        // Stored even when not judged, so the option and solution views can look it up by topic
        // id.
        mModel.topicAnswers.put(topic.id, userAnswer);
    }

    private void initOptions() {
        List<Question.Topic> topicList = mQuestion.topic_list;
        // Only the first topic is used below; compound questions show none of the input or comment
        // views.
        boolean isEmpty = topicList == null || topicList.size() == 0 || mQuestion.is_multi == 1;

        if (isEmpty) {     //复合题无答案
            llytBlankPanel.setVisibility(View.GONE);
            llytCaseView.setVisibility(View.GONE);
            llytOptionPanel.setVisibility(View.GONE);
            indexDivider.setVisibility(View.GONE);
            commentHeader.setVisibility(View.GONE);
            return;
        }
        // Judging runs before the switch, so the option panel and solution views below find the
        // TopicAnswer in topicAnswers.
        final Question.Topic topic = topicList.get(0);
        llytCaseView.setVisibility(View.GONE);
        /*因为需要初始化我们的userAnser*/
        initAnswer(topic);

        // Chosen by the question's type, while initAnswer picks by the type of the first answer
        // entry. Short answer and case types set up neither panel here.
        switch (mQuestion.qtype) {
            case TYPE_SINGLE_CHOICE:
            case TYPE_MULT_CHOICE:
            case TYPE_INDEFINITE_TERM_CHOICE:
            case TYPE_JUDGING: {//选择类型
                llytBlankPanel.setVisibility(View.GONE);
                // With answers hidden, the panel gets the raw answer entry; otherwise it gets the
                // TopicAnswer judged by initAnswer.
                if (mModel.isShowAnswer == 0) {
                    llytOptionPanel.setData(topic, mModel.answers.get(0), mVp);
                } else {
                    llytOptionPanel.setModel(topic, mModel.topicAnswers.get(topic.id), true, mVp);
                }
            }
            break;
            case TYPE_COMPLETION: {   //填空
                llytOptionPanel.setVisibility(View.GONE);
                llytBlankPanel.setData(topic.option_list, mModel);
            }
            break;
            default:
                break;
        }

        // Only the value 1 shows the comment and solution block; 0 and any other value hide the
        // comment header.
        if (mModel.isShowAnswer == 1) {
            commentHeader.setVisibility(View.VISIBLE);
            //显示智能批注
            showQuestionComment();
            //显示答案和解析
            showAnswerAndSolution(topic);

            // Only the user's part of the choice solution view is hidden; the rest stays as set.
            if (!mModel.isShowUserAnswerResult) {
                llytSolutionChoiceAnswer.hideUserAnswer();
            }
        } else {
            commentHeader.setVisibility(View.GONE);
        }
    }


    private void showAnswerAndSolution(Question.Topic topic) {
        rlytAnswerAnalysisLayout.setVisibility(View.VISIBLE);
        // Each type hides the answer views it does not use; statistics and analysis follow for
        // every type.
        switch (mModel.question.qtype) {
            case TYPE_SINGLE_CHOICE:
            case TYPE_MULT_CHOICE:
            case TYPE_INDEFINITE_TERM_CHOICE:
            case TYPE_JUDGING:
                //选择类型
                if (mModel.topicAnswers != null) {
                    llytSolutionChoiceAnswer.setModel(topic, mModel.topicAnswers.get(topic.id));
                } else {
                    llytSolutionChoiceAnswer.setModel(topic, null);
                }

                llytShortRightAnswer.setVisibility(View.GONE);
                llytShortUserAnswer.setVisibility(View.GONE);
                break;
            case TYPE_COMPLETION: //填空
                llytSolutionChoiceAnswer.setVisibility(View.GONE);
                showBlankRightAnswer(topic);
                if (mModel.topicAnswers != null) {
                    TopicAnswer userAnswer = mModel.topicAnswers.get(topic.id);
                    showBlankUserAnswer(userAnswer);
                } else {
                    llytShortUserAnswer.setVisibility(View.GONE);
                }
                break;
            case TYPE_SHORT_ANSWER://简答题
                llytShortRightAnswer.setVisibility(View.GONE);
                llytSolutionChoiceAnswer.setVisibility(View.GONE);
                if (mModel.topicAnswers != null) {
                    TopicAnswer userAnswer = mModel.topicAnswers.get(topic.id);
                    showCaseUserAnswer(userAnswer);
                } else {
                    llytShortUserAnswer.setVisibility(View.GONE);
                }
                break;
            case TYPE_CASE://实务操作
                llytSolutionChoiceAnswer.setVisibility(View.GONE);
                showCaseRightAnswer(topic);
                if (mModel.topicAnswers != null) {
                    TopicAnswer userAnswer = mModel.topicAnswers.get(topic.id);
                    showCaseUserAnswer(userAnswer);
                } else {
                    llytShortUserAnswer.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        //显示统计
        showStatistic(topic);

        //显示分析
        showAnalysis(topic);
    }

    /**
     * 填空 -> 正确答案
     */
    private void showBlankRightAnswer(Question.Topic topic) {
        llytShortRightAnswer.setTitle(getResources().getString(R.string.right_answer));
        StringBuilder content = new StringBuilder();
        // Joins each blank's right answer; options "red" and "blue" give "red;blue".
        for (int i = 0; i < topic.option_list.size(); i++) {
            content.append(topic.option_list.get(i).content);
            if (i < topic.option_list.size() - 1) {
                content.append(";");
            }
        }
        //各个填空的答案以";"连接
        if (topic.answerProxy == null) {
            topic.answerProxy = new ContentProxy(content.toString());
        }
        llytShortRightAnswer.setText(topic.answerProxy);
    }

    /**
     * 填空 - > 用户答案
     *
     * @param userAnswer TopicAnswer
     */
    private void showBlankUserAnswer(TopicAnswer userAnswer) {
        if (userAnswer == null) {
            llytShortUserAnswer.setVisibility(View.GONE);
            return;
        }

        llytShortUserAnswer.setTitle(getResources().getString(R.string.user_answer));
        StringBuilder content = new StringBuilder();

        // userAnswer.answer must be non-null here. Two empty blanks give ";", which is not empty,
        // so the placeholder is not used; it appears only for a single empty blank or no blanks.
        for (int i = 0; i < userAnswer.answer.size(); i++) {
            content.append(userAnswer.answer.get(i));
            if (i < userAnswer.answer.size() - 1) {
                content.append(";");
            }
        }

        if (StringUtils.isEmpty(content.toString())) {
            content.append(getResources().getString(R.string.u_undo_this_question));
        }

        // Made once per TopicAnswer and reused on later calls.
        if (userAnswer.mContentProxy == null) {
            userAnswer.mContentProxy = new ContentProxy(content.toString());
        }

        //填空有多个答案(多个填空)
        llytShortUserAnswer.setText(userAnswer.mContentProxy);
    }

    /**
     * 实务操作 -> 显示正确答案
     */
    private void showCaseRightAnswer(Question.Topic topic) {
        llytShortRightAnswer.setTitle(getResources().getString(R.string.right_answer));
        if (topic.answerProxy == null) {
            // Shows answer_option as is, without splitting on commas, and caches it on the topic
            // like the fill-in answer.
            topic.answerProxy = new ContentProxy(topic.answer_option);
        }
        llytShortRightAnswer.setText(topic.answerProxy);
    }

    /**
     * 简答题 -> 显示我的解答
     * 实务操作 -> 相关的显示操作
     */
    private void showCaseUserAnswer(TopicAnswer userAnswer) {
        if (userAnswer == null) {
            llytShortUserAnswer.setVisibility(View.GONE);
            return;
        }

        llytShortUserAnswer.setTitle(getResources().getString(R.string.user_answer));
        StringBuilder content = new StringBuilder();

        // A list answer wins over answer_str. A null answer_str is not appended, so the empty
        // fallback applies.
        if (userAnswer.answer != null && userAnswer.answer.size() != 0) {
            for (int i = 0; i < userAnswer.answer.size(); i++) {
                content.append(userAnswer.answer.get(i));
                if (i < userAnswer.answer.size() - 1) {
                    content.append(";");
                }
            }
        } else if (userAnswer.answer_str != null) {
            content.append(userAnswer.answer_str);
        }


        if (StringUtils.isEmpty(content.toString())) {
            content.append(getResources().getString(R.string.u_undo_this_question));
        }

        // Unlike the fill-in case, a new proxy is built on every call.
        llytShortUserAnswer.setText(new ContentProxy(content.toString()));
    }

    /**
     * 统计
     */
    private void showStatistic(Question.Topic topic) {
        // Hidden when there is no statistics map or no entry for this topic's id.
        if (mModel.statistics == null) {
            llytStatistic.setVisibility(View.GONE);
            return;
        }
        UserQuestionAnswerStatistics statistics = mModel.statistics.get(topic.id);
        if (statistics == null) {
            llytStatistic.setVisibility(View.GONE);
            return;
        }
        llytStatistic.setTitle("统        计:");
        int answerCount = statistics.answer_amount;
        String rightAnswerPercent = statistics.right_answer_percent;
        // The percent string is shown as given; with 12 answers and "50%" the text reads
        // 共被作答12次，正确率为50%.
        llytStatistic.setText("共被作答" + answerCount + "次，正确率为" + rightAnswerPercent);
    }

    /**
     * 分析
     */
    private void showAnalysis(Question.Topic topic) {
        // The current question box id comes from saved preferences and is passed with the topic
        // and model to the analysis view.
        String currentQuestionBoxId = EduPrefStore.getInstance().getCurrentQuestionBoxId(getContext());
        llytAnalysis.setModel(topic, mModel, currentQuestionBoxId);

    }

    @Override
    public void onBottomShowAnswer(long contentId) {
        //如果不是当前的question则不做任何的显示
        if (mModel == null || contentId != mModel.questionId || mVp == null) {
            return;
        }

        // Re-runs judging and redraws the input and solution views from the model's current state;
        // the header and stem are not rebuilt.
        initOptions();
    }

    /**
     * 渲染题干
     */
    public void render() {
        // The tag carries the type label for the statement view and is set before the stem is
        // bound.
        itvStatement.setTag(ExerciseDataConverter.getQuestionTypeLabel(mModel.question.qtype));
        // With no stem proxy, for example when the question has no topics, the statement view
        // keeps its previous content.
        if (mContentProxy != null) {
            mContentProxy.setView(itvStatement);
        }
    }

    @Override
    public void applyTheme() {
        // The parent's theme runs first, and then this class themes the divider and the panel
        // background.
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
