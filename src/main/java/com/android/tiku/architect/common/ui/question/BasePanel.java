/*
 * Shared base for the question panels: it binds the question layout's views, holds the current
 * wrapper and question, and turns EventBus question messages into overridable hooks. Construction
 * registers the panel on the default EventBus, binds the views, wires the two text buttons to the
 * event listener and applies the theme. Detaching from the window unregisters the panel.
 * Subclasses call setModel with a non-null wrapper before anything reads mModel or mQuestion.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.common.base.delegate.IQuestionEventListener;
import com.lorlanex.android.tiku.common.message.QuestionMessage;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

/**
 * 题目面板(答题界面&解析界面)
 */

public abstract class BasePanel extends QuestionCommentPanel {
    /**
     * Values compared with the qtype of topics and answers in the subclasses' switches.
     */
    public final static int TYPE_SINGLE_CHOICE = 0;                 // 单选
    public final static int TYPE_MULT_CHOICE = 1;                   // 多选
    public final static int TYPE_INDEFINITE_TERM_CHOICE = 2;        // 不定项
    public final static int TYPE_JUDGING = 3;                       // 判断
    public final static int TYPE_COMPLETION = 4;                    // 填空
    public final static int TYPE_SHORT_ANSWER = 5;                  // 简答
    public final static int TYPE_CASE = 6;                          // 案例


    @BindView(R.id.header_question_index)  QuestionIndex headerQuestionIndex;
    @BindView(R.id.itv_statement)  ImageTextView itvStatement;
    @BindView(R.id.llyt_option_panel)OptionPanel llytOptionPanel;
    @BindView(R.id.llyt_blank_panel) BlankPanel llytBlankPanel;
    @BindView(R.id.llyt_case_view) CaseView llytCaseView;
    @BindView(R.id.index_divider)  View indexDivider;
    @BindView(R.id.llyt_solution_choice_answer) SolutionChoiceAnswerView llytSolutionChoiceAnswer;
    @BindView(R.id.llyt_short_right_answer) SolutionShortAnswerTextView llytShortRightAnswer;
    @BindView(R.id.llyt_short_user_answer) SolutionShortAnswerTextView llytShortUserAnswer;
    @BindView(R.id.llyt_statistic) SolutionParagraphTextView llytStatistic;
    @BindView(R.id.llyt_Analysis) SolutionAnalysisLayout llytAnalysis;
    @BindView(R.id.rlyt_answer_analysis_layout) LinearLayout rlytAnswerAnalysisLayout;
    @BindView(R.id.display_list_rectify)  TextView tvRectify;
    @BindView(R.id.share_to_friend) TextView tvShareToFriend;
    @BindView(R.id.divider_statistic) View divider_statistic;
    @BindView(R.id.divider_answer) View divider_answer;

    LayoutInflater mLayoutInflater;
    /**
     * Stays null until setModel gets a non-null wrapper, and getQuestionId returns 0 until then.
     */
    QuestionWrapper mModel;
    Question mQuestion;
    private IQuestionEventListener mQuestionEventListener;


    public BasePanel(Context context) {
        this(context,null);
    }

    public BasePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so init runs once per panel.
     */
    public BasePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Binding comes before the click listeners, the icon call and applyTheme, because all of them
     * use bound fields.
     */
    private void init(Context context) {
        EventBus.getDefault().register(this);

        ButterKnife.bind(this);

        tvRectify.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before handling it. Nothing else
                // happens when no listener is set.
                VdsAgent.onClick(this, v);
                if (mQuestionEventListener != null) {
                    mQuestionEventListener.onQuestionSwitched(mModel.questionId);
                }
            }
        });

        tvShareToFriend.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mQuestionEventListener != null) {
                    mQuestionEventListener.onQuestionRefreshed(mModel.questionId);
                }
            }
        });

        llytStatistic.setIcon(R.mipmap.icon_question_stat);

        applyTheme();

    }

    /**
     * A null wrapper only logs a warning and keeps any earlier model.
     */
    public void setModel(QuestionWrapper wrapper, ViewPager vp) {
        if (wrapper == null) {
            Log.w(getClass().getSimpleName(), "question panel model is null");
            return;
        }
        mModel = wrapper;
        mQuestion = mModel.question;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering before the parent detaches stops event delivery to a panel that has left
        // the window.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Under greenrobot EventBus's naming rule this handler runs on the main thread. A
     * bottom_show_answer message must carry a Long under 'qId', which is unboxed for the hook;
     * other message types are ignored.
     */
    public void onEventMainThread(QuestionMessage msg) {
        switch (msg.type) {
            case more_auto_show_answer:
                onMoreAutoShowAnswer();
                break;
            case bottom_show_answer:
                onBottomShowAnswer((Long) msg.getExtra("qId"));
                break;

            default:
                break;
        }
    }

    /**
     * Empty default hook for more_auto_show_answer messages.
     */
    public void onMoreAutoShowAnswer() {

    }

    public void onBottomShowAnswer(long qId) {
    }

    /**
     * The child views are checked for null because the fields stay null until ButterKnife has
     * bound them.
     */
    @Override
    public void applyTheme() {
        super.applyTheme();
        if (headerQuestionIndex != null) {
            headerQuestionIndex.applyTheme();
        }

        if (llytCaseView != null) {
            llytCaseView.applyTheme();
        }

        if (itvStatement != null) {
            itvStatement.applyTheme();
        }

        getThemePlugin().applyBackground(divider_statistic, R.color.common_bg_color);
        getThemePlugin().applyBackground(divider_answer, R.color.common_bg_color);
    }

    public void setQuestionEventListener(IQuestionEventListener listener) {
        mQuestionEventListener = listener;
    }

    @Override
    protected long getQuestionId() {
        return mModel != null ? mModel.questionId : 0;
    }

    /**
     * Layout handed to the parent class for its head view.
     */
    @Override
    protected int getHeadViewLayoutId() {
        return R.layout.view_question_panel;
    }
}
