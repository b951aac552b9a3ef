/*
 * Abstract base for a question panel that keeps the current QuestionWrapper and its Question,
 * binds a fixed set of child views from its head layout, and routes user clicks and bus events.
 * Clicks on the rectify and share views pass the current question id to an IQuestionEventListener.
 * QuestionMessage posts of two types are sent to hook methods that do nothing here and are meant
 * for subclasses. The EventBus subscription follows the view's attach and detach lifecycle, and
 * setModel must run before the two click handlers fire, since both read mModel.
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
import com.lorlanex.android.tiku.theme.IThemable;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

public abstract class BrushBasePanel extends QuestionCommentPanel implements IThemable {
    /**
     * Question type codes; BrushOptionPanel treats qtype 0 and 3 as single-answer questions and 1
     * and 2 as multi-answer ones, matching these values.
     */
    public static final int TYPE_SINGLE_CHOICE = 0;
    public static final int TYPE_MULT_CHOICE = 1;
    public static final int TYPE_INDEFINITE_TERM_CHOICE = 2;
    public static final int TYPE_JUDGING = 3;
    public static final int TYPE_COMPLETION = 4;
    public static final int TYPE_SHORT_ANSWER = 5;
    public static final int TYPE_CASE = 6;
    /**
     * Set together with mQuestion by setModel; mQuestion is always the question held by this
     * wrapper.
     */
    QuestionWrapper mModel;
    Question mQuestion;
    LayoutInflater mLayoutInflater;
    @BindView(R.id.header_question_index)
    QuestionIndex headerQuestionIndex;
    @BindView(R.id.itv_statement)
    ImageTextView itvStatement;
    @BindView(R.id.llyt_option_panel)
    public BrushOptionPanel llytOptionPanel;
    @BindView(R.id.llyt_blank_panel)
    BlankPanel llytBlankPanel;
    @BindView(R.id.llyt_case_view)
    CaseView llytCaseView;
    @BindView(R.id.index_divider)
    View indexDivider;
    @BindView(R.id.index_divider_1)
    View indexDivider1;
    @BindView(R.id.llyt_solution_choice_answer)
    SolutionChoiceAnswerView llytSolutionChoiceAnswer;

    @BindView(R.id.llyt_short_right_answer)
    SolutionShortAnswerTextView llytShortRightAnswer;

    @BindView(R.id.llyt_short_user_answer)
    SolutionShortAnswerTextView llytShortUserAnswer;

    @BindView(R.id.llyt_statistic)
    SolutionParagraphTextView llytStatistic;

    @BindView(R.id.llyt_Analysis)
    SolutionAnalysisLayout llytAnalysis;

    @BindView(R.id.rlyt_answer_analysis_layout)
    LinearLayout rlytAnswerAnalysisLayout;
    @BindView(R.id.text_ok)
    TextView text_ok;
    @BindView(R.id.display_list_rectify)
    TextView tvRectify;
    @BindView(R.id.share_to_friend)
    TextView tvShareToFriend;
    @BindView(R.id.divider_statistic)
    View divider_statistic;
    @BindView(R.id.divider_answer)
    View divider_answer;

    private IQuestionEventListener mQuestionEventListener;

    public BrushBasePanel(Context context) {
        this(context, null);
    }

    public BrushBasePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrushBasePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Runs inside the constructor, so every view id bound below must already be in this
        // panel's hierarchy when init executes, or binding fails with an exception.
        ButterKnife.bind(this);
        applyTheme();
        // Registers with EventBus so that onEventMainThread receives QuestionMessage posts.
        // onDetachedFromWindow unregisters it, and onAttachedToWindow registers a reattached panel
        // again.
        EventBus.getDefault().register(this);
        tvRectify.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (null != mQuestionEventListener) {
                    // Reads mModel.questionId, so the rectify view expects a model to have been
                    // set through setModel before it is tapped.
                    mQuestionEventListener.onQuestionSwitched(mModel.questionId);
                }
            }
        });

        tvShareToFriend.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (null != mQuestionEventListener) {
                    // The share view reports the same question id, but through onQuestionRefreshed
                    // rather than onQuestionSwitched.
                    mQuestionEventListener.onQuestionRefreshed(mModel.questionId);
                }
            }
        });
        llytStatistic.setIcon(R.mipmap.icon_question_stat);
    }

    public void setModel(QuestionWrapper model, ViewPager viewPager) {
        // A null model is logged and ignored, so any previously set model and question stay in
        // place.
        if (model == null) {
            Log.w(getClass().getSimpleName(), "question panel model is null");
            return;
        }
        mModel = model;
        mQuestion = mModel.question;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already registered this panel, and EventBus rejects a second
        // registration of the same subscriber, so only a panel that was detached and unregistered
        // registers again here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops the bus from holding a reference to a panel that is off
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public void onEventMainThread(QuestionMessage message) {
        switch (message.type) {
            case bottom_show_answer:
                // A bottom_show_answer message must carry a Long under "qId"; the cast and
                // unboxing turn it into the primitive id passed to the hook.
                long qId = (Long) message.getExtra("qId");
                onBottomShowAnswer(qId);
                break;
            case more_auto_show_answer:
                onMoreAutoShowAnswer();
                break;
            default:
                break;
        }
    }

    /**
     * Empty hooks so that subclasses override only the events they handle; the base panel ignores
     * both.
     */
    public void onBottomShowAnswer(long qId) {
    }

    public void onMoreAutoShowAnswer() {
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Both dividers get the common background colour from the theme plugin after the inherited
        // theme is applied.
        getThemePlugin().applyBackground(divider_statistic, R.color.common_bg_color);
        getThemePlugin().applyBackground(divider_answer, R.color.common_bg_color);
    }

    public void setQuestionEventListener(IQuestionEventListener questionEventListener) {
        mQuestionEventListener = questionEventListener;
    }

    @Override
    protected long getQuestionId() {
        // Returns 0 when no model has been set yet, so callers get a number instead of a null
        // dereference.
        return mModel != null ? mModel.questionId : 0;
    }

    @Override
    protected int getHeadViewLayoutId() {
        return R.layout.brush_view_question_panel;
    }
}
