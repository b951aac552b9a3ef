/*
 * Shows one topic of a question in review mode: a header with index and status, the statement, the
 * option or blank panels, the right and user answers, answer statistics and the analysis. setModel
 * stores the wrapper, topic index, mode, expand flag and box id, then initQuestion decides between
 * a shared-statement-only view (top mode) and the per-topic view. The per-topic view goes through
 * either showQuestion, which shows no answers, or showAnswerAndSolution; the expand button toggles
 * between them later. Parsed content is cached as ContentProxy objects on the model objects, so
 * repeated binds reuse it. Clicks on the rectify and share views are forwarded to an
 * IQuestionEventListener with the question id.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.common.base.delegate.IQuestionEventListener;
import com.android.tiku.architect.dataconverter.ExerciseDataConverter;
import com.android.tiku.architect.model.ContentProxy;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.TopicAnswer;
import com.android.tiku.architect.model.UserQuestionAnswerStatistics;
import com.android.tiku.architect.model.wrapper.SolutionWrapper;
import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Iterator;

public class SolutionPanel extends QuestionCommentPanel implements IThemable {

    /**
     * In MODE_TOP, a multi-topic question, or a qtype 5 or 6 question with non-empty shared
     * content, shows only that shared statement. MODE_BOTTOM always shows the topic at mIndex.
     */
    public static final int MODE_TOP = 0;
    public static final int MODE_BOTTOM = 1;
    @BindView(R.id.index_solution)
    QuestionIndex indexSolution;
    @BindView(R.id.index_divider)
    View indexDivider;
    @BindView(R.id.rlyt_answer_analysis_layout)
    LinearLayout rlytAnswerAnalysisLayout;
    @BindView(R.id.llyt_solution_choice_panel)
    SolutionChoicePanel llytSolutionChoicePanel;
    @BindView(R.id.llyt_solution_blank_panel)
    SolutionBlankPanel llytSolutionBlankPanel;
    @BindView(R.id.llyt_short_right_answer)
    SolutionShortAnswerTextView llytShortRightAnswer;
    @BindView(R.id.llyt_short_user_answer)
    SolutionShortAnswerTextView llytShortUserAnswer;
    @BindView(R.id.itv_statement)
    ImageTextView itvStatement;
    @BindView(R.id.divider_statistic)
    View divider_statistic;
    @BindView(R.id.llyt_statistic)
    SolutionParagraphTextView llytStatistic;
    @BindView(R.id.divider_answer)
    View divider_answer;
    @BindView(R.id.llyt_Analysis)
    SolutionAnalysisLayout llytAnalysis;
    @BindView(R.id.llyt_solution_choice_answer)
    SolutionChoiceAnswerView llytSolutionChoiceAnswer;
    @BindView(R.id.btn_expand)
    CheckedTextView btnExpand;
    @BindView(R.id.display_list_rectify)
    TextView tvRectify;
    @BindView(R.id.share_to_friend)
    TextView tvShareToFriend;
    /**
     * The proxy most recently bound to itvStatement. showStatement picks it from either the topic
     * cache or the wrapper cache, depending on the mode.
     */
    private ContentProxy mContentProxy;
    private SolutionWrapper mModel;
    /**
     * Zero-based position in mModel.topics of the topic this panel renders; every per-topic lookup
     * uses it.
     */
    private int mIndex;
    private int mMode;
    private boolean mShowExpand;
    /**
     * Refreshed from mModel.showSolution in initQuestion. When it is false and expand is enabled,
     * the panel first renders the question without answers.
     */
    private boolean showSolution = true;
    private String mBoxId;
    private IQuestionEventListener mQuestionEventListener;

    public SolutionPanel(Context context) {
        super(context);
        init(context);
    }

    public SolutionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SolutionPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Binding must precede applyTheme and the listeners, since both use the bound views. Both
     * click handlers read mModel.qId, so they assume setModel has supplied a model by the time a
     * click arrives.
     */
    private void init(Context context) {
        ButterKnife.bind(this);

        applyTheme();

        tvRectify.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mQuestionEventListener != null) {
                    mQuestionEventListener.onQuestionSwitched(mModel.qId);
                }
            }
        });

        tvShareToFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mQuestionEventListener != null){
                    mQuestionEventListener.onQuestionRefreshed(mModel.qId);
                }
            }
        });
    }

    @Override
    protected long getQuestionId() {
        // Reports 0 while no model has been set.
        return mModel != null ? mModel.qId : 0;
    }

    /**
     * All arguments are stored before the guard, so a null or empty topic list still updates the
     * fields but draws nothing. The expand button is only ever made visible here, never hidden
     * again.
     */
    public void setModel(SolutionWrapper model, int index, int mode, boolean showExpand, String boxId) {
        this.mModel = model;
        this.mIndex = index;
        this.mMode = mode;
        this.mShowExpand = showExpand;
        this.mBoxId = boxId;
        if (this.mModel == null || this.mModel.topics == null || this.mModel.topics.size() == 0) {
            return;
        }

        if (mShowExpand) {
            btnExpand.setVisibility(VISIBLE);
            btnExpand.setOnClickListener(onBtnExpandClickListener);
        }

        initQuestion();
    }

    private void initHeaderIndex() {
        // When no stored answer exists for this topic, a fresh TopicAnswer graded -1 stands in, so
        // the header shows the unanswered status.
        Question.Topic mTopic = mModel.topics.get(mIndex);
        TopicAnswer mTopicAnswer;
        if (mModel.topicAnswers != null && mModel.topicAnswers.size() != 0 && mModel.topicAnswers.get(mTopic.id) != null) {
            mTopicAnswer = mModel.topicAnswers.get(mTopic.id);
        } else {
            mTopicAnswer = new TopicAnswer();
            mTopicAnswer.is_right = -1;
        }
        // For fill-in-the-blank topics (qtype 4), answers whose strings have a total length of 0
        // count as unanswered. For example, ["", ""] sums to 0 and sets is_right to -1. This
        // writes to the stored TopicAnswer itself, so the change persists.
        if (mTopic.qtype == 4) {
            if (mTopicAnswer.answer.size() != 0) {
                int count = 0;
                for (Iterator it = mTopicAnswer.answer.iterator(); it.hasNext(); ) {
                    String mString = (String) it.next();
                    count += mString.length();
                }
                if (count == 0) {
                    mTopicAnswer.is_right = -1;
                }
            } else {
                mTopicAnswer.is_right = -1;
            }
        }
        indexSolution.setIsExercise(false);
        indexSolution.setStatus(mTopicAnswer.is_right);
        indexSolution.setTitle(mModel.title);
        // Multi-topic questions show a compound index such as "3-2" for question index 3 and
        // mIndex 1; other questions show the plain question index.
        if (mModel.is_multi == 1) {
            indexSolution.setIndex(mModel.index + "-" + (mIndex + 1), mModel.total);
        } else {
            indexSolution.setIndex(mModel.index, mModel.total);
        }
    }

    private void initQuestion() {
        Question.Topic mTopic = mModel.topics.get(mIndex);
        showSolution = mModel.showSolution;
        if (mMode == MODE_TOP) {
            // This branch hides every per-topic section and the comment header and shows only the
            // wrapper-level content.
            if (mModel.is_multi == 1 || ((mModel.qtype == 5 || mModel.qtype == 6) && !StringUtils.isEmpty(mModel.content))) {
                indexSolution.setVisibility(GONE);
                llytSolutionChoicePanel.setVisibility(GONE);
                llytSolutionBlankPanel.setVisibility(GONE);
                btnExpand.setVisibility(GONE);
                rlytAnswerAnalysisLayout.setVisibility(GONE);
                commentHeader.setVisibility(GONE);
                showStatement(mModel.content);
            } else {
                showQuestionContent(mTopic);
                commentHeader.setVisibility(VISIBLE);
            }
        } else if (mMode == MODE_BOTTOM) {
            showQuestionContent(mTopic);
            commentHeader.setVisibility(VISIBLE);
        }
    }

    /**
     * The comment section is shown first. The no-answer view is chosen only when expanding is
     * enabled and the model says not to show the solution.
     */
    private void showQuestionContent(Question.Topic topic) {
        showQuestionComment();
        if (mShowExpand && !showSolution) {
            showQuestion(topic, topic.qtype);
        } else {
            showAnswerAndSolution(topic, topic.qtype);
        }
    }

    /**
     * Passing null answers and false to the choice or blank panel draws the options without any
     * grading. For qtype 5 and 6 only the statement changes, and earlier sections keep their
     * visibility.
     */
    private void showQuestion(Question.Topic topic, int qtype) {
        initHeaderIndex();
        rlytAnswerAnalysisLayout.setVisibility(GONE);
        switch (qtype) {
            case 0:
            case 1:
            case 2:
            case 3:
                showStatement(topic.content);
                llytSolutionBlankPanel.setVisibility(GONE);
                llytSolutionChoicePanel.setModel(topic, null, false);
                break;
            case 4:
                showStatement(topic.content);
                llytSolutionChoicePanel.setVisibility(GONE);
                llytSolutionBlankPanel.setModel(topic, null, false);
                break;
            case 5:
                showStatement(topic.content);
                break;
            case 6:
                showStatement(topic.content);
                break;
        }
    }

    /**
     * Each branch hides the sections that do not apply to its question type, because the same
     * panel instance may have shown another layout before. Statistics and analysis are added for
     * every type at the end.
     */
    private void showAnswerAndSolution(Question.Topic topic, int qtype) {
        initHeaderIndex();
        rlytAnswerAnalysisLayout.setVisibility(VISIBLE);
        switch (qtype) {
            //选择题
            case 0:
            case 1:
            case 2:
            case 3:
                showStatement(topic.content);
                llytSolutionBlankPanel.setVisibility(GONE);
                if (mModel.topicAnswers != null) {
                    llytSolutionChoicePanel.setModel(topic, mModel.topicAnswers.get(topic.id), true);
                    llytSolutionChoiceAnswer.setModel(topic, mModel.topicAnswers.get(topic.id));
                } else {
                    llytSolutionChoicePanel.setModel(topic, null, true);
                    llytSolutionChoiceAnswer.setModel(topic, null);
                }
                llytShortRightAnswer.setVisibility(GONE);
                llytShortUserAnswer.setVisibility(GONE);
                break;
            //填空题
            case 4:
                showStatement(topic.content);
                llytSolutionChoicePanel.setVisibility(GONE);
                llytSolutionChoiceAnswer.setVisibility(GONE);
                showBlankRightAnswer(topic);
                if (mModel.topicAnswers != null) {
                    llytSolutionBlankPanel.setModel(topic, mModel.topicAnswers.get(topic.id), true);
                    showBlankUserAnswer(mModel.topicAnswers.get(topic.id));
                } else {
                    // Without any stored answers, the blank panel is drawn ungraded, matching the
                    // no-answer view.
                    llytSolutionBlankPanel.setModel(topic, null, false);
                    llytShortUserAnswer.setVisibility(GONE);
                }
                break;
            // qtype 5 shows the user's answer but no right-answer text; qtype 6 below adds the
            // right answer from answer_option.
            case 5:
                showStatement(topic.content);
                llytSolutionBlankPanel.setVisibility(GONE);
                llytSolutionChoicePanel.setVisibility(GONE);
                llytShortRightAnswer.setVisibility(GONE);
                llytSolutionChoiceAnswer.setVisibility(GONE);
                if (mModel.topicAnswers != null) {
                    showCaseUserAnswer(mModel.topicAnswers.get(topic.id));
                } else {
                    llytShortUserAnswer.setVisibility(GONE);
                }
                break;
            case 6:
                showStatement(topic.content);
                llytSolutionBlankPanel.setVisibility(GONE);
                llytSolutionChoicePanel.setVisibility(GONE);
                llytSolutionChoiceAnswer.setVisibility(GONE);
                showCaseRightAnswer(topic);
                if (mModel.topicAnswers != null) {
                    showCaseUserAnswer(mModel.topicAnswers.get(topic.id));
                } else {
                    llytShortUserAnswer.setVisibility(GONE);
                }
                break;
        }
        showStatistic(topic);
        showAnalysis(topic);
    }

    /**
     * The right answer is the option contents joined with ';', so ["x", "y"] becomes "x;y". The
     * proxy is built only when the topic has none, and showCaseRightAnswer fills the same
     * answerProxy field.
     */
    private void showBlankRightAnswer(Question.Topic topic) {
        llytShortRightAnswer.setTitle(getResources().getString(R.string.right_answer));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < topic.option_list.size(); i++) {
            sb.append(topic.option_list.get(i).content);
            if (i < topic.option_list.size() - 1) {
                sb.append(";");
            }
        }
        if (topic.answerProxy == null) {
            topic.answerProxy = new ContentProxy(sb.toString());
        }
        llytShortRightAnswer.setText(topic.answerProxy);
    }

    /**
     * Joins the user's blank entries with ';' in the same way as the right answer. If the joined
     * text is empty, a localized "not answered" string replaces it.
     */
    private void showBlankUserAnswer(TopicAnswer mTopicAnswer) {
        if (mTopicAnswer == null) {
            llytShortUserAnswer.setVisibility(GONE);
            return;
        }
        llytShortUserAnswer.setTitle(getResources().getString(R.string.user_answer));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mTopicAnswer.answer.size(); i++) {
            sb.append(mTopicAnswer.answer.get(i));
            if (i < mTopicAnswer.answer.size() - 1) {
                sb.append(";");
            }

        }
        if (StringUtils.isNullString(sb.toString())) {
            sb.append(getResources().getString(R.string.u_undo_this_question));
        }
        // Cached on the answer object, so text built on the first bind is reused on later binds
        // even if the answer list changes.
        if (mTopicAnswer.mContentProxy == null) {
            mTopicAnswer.mContentProxy = new ContentProxy(sb.toString());
        }
        llytShortUserAnswer.setText(mTopicAnswer.mContentProxy);
    }

    private void showCaseRightAnswer(Question.Topic mTopic) {
        llytShortRightAnswer.setTitle(getResources().getString(R.string.right_answer));
        if (mTopic.answerProxy == null) {
            mTopic.answerProxy = new ContentProxy(mTopic.answer_option);
        }
        llytShortRightAnswer.setText(mTopic.answerProxy);
    }
    private void showCaseUserAnswer(TopicAnswer mTopicAnswer) {
        if (mTopicAnswer == null) {
            llytShortUserAnswer.setVisibility(GONE);
            return;
        }
        llytShortUserAnswer.setTitle(getResources().getString(R.string.user_answer));
        if (mTopicAnswer.mContentProxy == null) {
            StringBuilder mStringBuilder = new StringBuilder();
            // The answer list takes priority; answer_str is used only when the list is null or
            // empty. The proxy is built once per answer object, inside this null check.
            if (mTopicAnswer.answer != null && mTopicAnswer.answer.size() != 0) {
                for (int i = 0; i < mTopicAnswer.answer.size(); i++) {
                    mStringBuilder.append(mTopicAnswer.answer.get(i));
                    if (i < mTopicAnswer.answer.size() - 1) {
                        mStringBuilder.append(";");
                    }
                }
            } else {
                mStringBuilder.append(mTopicAnswer.answer_str);
            }
            if (StringUtils.isNullString(mStringBuilder.toString())) {
                mStringBuilder.append(getResources().getString(R.string.u_undo_this_question));
            }
            mTopicAnswer.mContentProxy = new ContentProxy(mStringBuilder.toString());
        }
        llytShortUserAnswer.setText(mTopicAnswer.mContentProxy);
    }

    /**
     * In bottom mode the proxy is cached on the current topic; otherwise it is cached on the
     * wrapper. In the wrapper case, whichever content is passed first becomes the cached statement
     * for all later calls. The tag carries the wrapper-level question type label, not the topic's
     * own type.
     */
    private void showStatement(String content) {
        if (mMode == SolutionPanel.MODE_BOTTOM) {
            if (mModel.topics.get(mIndex).contentProxy == null) {
                mModel.topics.get(mIndex).contentProxy = new ContentProxy(content);
            }
            mContentProxy = mModel.topics.get(mIndex).contentProxy;
        } else {
            if (mModel.mContentProxy == null) {
                mModel.mContentProxy = new ContentProxy(content);
            }
            mContentProxy = mModel.mContentProxy;
        }
        itvStatement.setTag(ExerciseDataConverter.getQuestionTypeLabel(mModel.qtype));
        mContentProxy.setView(itvStatement);
    }

    private void showStatistic(Question.Topic topic) {
        if (mModel.statistics == null) {
            llytStatistic.setVisibility(GONE);
            return;
        }

        // Statistics are looked up by topic id, and the row is hidden when there is no entry or no
        // percentage.
        UserQuestionAnswerStatistics statistics = mModel.statistics.get(topic.id);
        if (statistics != null && statistics.right_answer_percent != null) {
            llytStatistic.setIcon(R.mipmap.icon_question_stat);
            llytStatistic.setTitle("统计:");

            // The sentence reads "answered N times, correct rate is P". For answer_amount 120 and
            // percent "85%", the first span covers the three characters of "120" after the prefix,
            // and the second covers the four characters of "85%" at the end.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("共被作答");
            int start = builder.length();
            builder.append(String.valueOf(statistics.answer_amount)).append("次，正确率为");
            int secondStart = builder.length();
            builder.append(statistics.right_answer_percent);

            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#15d7a3")), start, start + String.valueOf(statistics
                    .answer_amount)
                    .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#15d7a3")), secondStart, secondStart + statistics.right_answer_percent.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            llytStatistic.setText(builder);
        } else {
            llytStatistic.setVisibility(GONE);
        }
    }

    private void showAnalysis(Question.Topic mTopic) {
        llytAnalysis.setModel(mTopic, mModel, mBoxId);
    }

    @Override
    public void applyTheme() {
        // The parent comment panel is themed first; then this panel's own background, dividers and
        // expand-button text colour are applied.
        super.applyTheme();
        getThemePlugin().applyBackground(this,R.color.bg_question_panel);
        getThemePlugin().applyBackground(indexDivider,R.color.question_divider);
        getThemePlugin().applyTextColor(btnExpand,R.color.question_paragraph_title_color);
        getThemePlugin().applyBackground(divider_statistic,R.color.common_bg_color);
        getThemePlugin().applyBackground(divider_answer,R.color.common_bg_color);
    }

    @Override
    protected int getHeadViewLayoutId() {
        // The parent panel inflates this layout as its header, and the @BindView fields refer to
        // views inside it.
        return R.layout.view_solution_panel;
    }

    @Override
    public boolean isThemeEnable() {
        return true;
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    /**
     * A checked button switches to the question-only view and an unchecked one to answers and
     * solution. The checked state is flipped after rendering, so each click alternates between the
     * two views.
     */
    private View.OnClickListener onBtnExpandClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            CheckedTextView ctvExpand = (CheckedTextView) view;
            if (ctvExpand.isChecked()) {
                showQuestion(mModel.topics.get(mIndex), mModel.topics.get(mIndex).qtype);
            } else {
                showAnswerAndSolution(mModel.topics.get(mIndex), mModel.topics.get(mIndex).qtype);
            }
            ctvExpand.setChecked(!ctvExpand.isChecked());
        }
    };

    /**
     * A null listener is allowed; both click handlers check for null before forwarding.
     */
    public void setQuestionEventListener(IQuestionEventListener listener){
        mQuestionEventListener = listener;
    }
}
