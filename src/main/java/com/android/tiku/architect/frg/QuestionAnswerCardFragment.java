/*
 * Shows the answer card for one exercise: a grid of question cells under group headers, a title
 * with the exercise name, and a submit button. onCreate splits the list from newInstance into
 * standalone questions and group entries, and tags each standalone question with the index of the
 * group before it. Both lists feed the grid adapter. On submit, isAllAnswered checks whether every
 * standalone question has an answer, and a SUBMIT_HOMEWORK message carrying that flag is posted on
 * the event bus. The back arrow clears the stored card-visible flag and pops the fragment off the
 * back stack.
 */
package com.android.tiku.architect.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tiku.architect.adapter.QuestionAnswerCardHeadersGridViewAdapter;
import com.android.tiku.architect.common.base.BaseFragment;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.android.tiku.architect.common.ui.stickygridheaders.StickyGridHeadersGridView;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/*
* 处理用户交卷相关逻辑
* */
public class QuestionAnswerCardFragment extends BaseFragment {

    private StickyGridHeadersGridView gridView;
    private View header;
    private Button commitButton;
    private List<QuestionWrapper> questionWrappers;

    //单套试卷的单题列表
    private List<QuestionWrapper> singleQuestions = new ArrayList<>();
    //单套试卷的组合题列表
    private List<QuestionWrapper> groupQuestions = new ArrayList<>();
    //隐藏headerTitle
    private boolean hideHeader;
    TextView arrowView;
    //答题卡标题
    TextView middleTitle;
    private TextView exerciseName;
    private RelativeLayout titleContainer;
    private RelativeLayout container;
    public QuestionAnswerCardHeadersGridViewAdapter adapter;
    //title，相差个缓冲
    private View cushion;
    /**
     * Question type code, passed unchanged to the grid adapter.
     */
    private int type;
    //传入的试题名称
    private String exerciseTitle;
    private int exerciseMode;
    private boolean allowSubmit = true;

    /**
     * All values travel in the arguments bundle and are read back once in onCreate.
     */
    public static QuestionAnswerCardFragment newInstance(ArrayList<QuestionWrapper> data, final String exerciseTitle, final int type, final boolean hideHeader, final int mode) {
        QuestionAnswerCardFragment fragment = new QuestionAnswerCardFragment();
        final Bundle b = new Bundle();
        b.putParcelableArrayList("questionWrappers", data);
        b.putBoolean("isHideHeader", hideHeader);
        b.putInt("type", type);
        b.putString("exerciseTitle", exerciseTitle);
        b.putInt("exerciseMode", mode);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle = getArguments();
        if (bundle != null) {
            hideHeader = bundle.getBoolean("isHideHeader");
            type = bundle.getInt("type");
            questionWrappers = bundle.getParcelableArrayList("questionWrappers");
            exerciseTitle = bundle.getString("exerciseTitle");
            exerciseMode = bundle.getInt("exerciseMode");

            // groupNameDefault counts the group entries seen so far, starting at -1, and each
            // standalone question takes the current count as its groupIndex. For the order group,
            // single, single, group, single, the three singles get 0, 0 and 1; singles before any
            // group get -1.
            int groupNameDefault = -1;
            if (questionWrappers != null && questionWrappers.size() > 0) {
                for (int i = 0; i < questionWrappers.size(); i++) {
                    QuestionWrapper questionWrapper = questionWrappers.get(i);
                    if (questionWrapper.group != null) {
                        groupQuestions.add(questionWrapper);
                        groupNameDefault++;
                    } else {
                        questionWrapper.groupIndex = groupNameDefault;
                        singleQuestions.add(questionWrapper);
                    }
                }
            }
            // The arguments are emptied once parsed; from here on the fragment works from the two
            // lists above.
            bundle.clear();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView;
        mainView = inflater.inflate(R.layout.frg_question_answer_card, container, false);
        this.container = (RelativeLayout) mainView.findViewById(R.id.rl_container);
        arrowView = (TextView) mainView.findViewById(R.id.tv_arrow_title);
        middleTitle = (TextView) mainView.findViewById(R.id.tv_middle_title);
        titleContainer = (RelativeLayout) mainView.findViewById(R.id.rl_title_container);
        exerciseName = (TextView) mainView.findViewById(R.id.tv_exercise_name);
        cushion = mainView.findViewById(R.id.v_cushion);
        mainView.findViewById(R.id.title_divider).setVisibility(View.GONE);
        commitButton = (Button) mainView.findViewById(R.id.btn_commit);
        header = mainView.findViewById(R.id.header);
        gridView = (StickyGridHeadersGridView) mainView.findViewById(R.id.sghgv_answer_card);
        // Headers are not pinned while scrolling and are laid out ignoring the grid's padding.
        gridView.setAreHeadersSticky(false);
        gridView.setHeadersIgnorePadding(true);
        gridView.requestFocus();
        // 模式 3 下不显示交卷按钮
        if (exerciseMode == 3) {
            commitButton.setVisibility(View.GONE);
        } else {
            commitButton.setVisibility(View.VISIBLE);
        }
        // Every view has been found above, so titles, adapter and theming can use them here;
        // applyTheme needs them non-null.
        setupTitles();
        setupSubmitAndAdapter();
        applyTheme();
        return mainView;
    }

    private void setupSubmitAndAdapter() {
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                MobclickAgent.onEvent(getActivity(), "submit");
                HiidoUtil.onEvent(getActivity(), "submit");
                MobclickAgent.onEvent(getActivity(), "ZT_Submit");
                HiidoUtil.onEvent(getActivity(), "ZT_Submit");
                // With no standalone questions nothing is posted, so the click only records the
                // analytics events. isAllDone tells the receiver whether any standalone question
                // is still unanswered.
                if (singleQuestions != null && singleQuestions.size() > 0) {
                    boolean isAllAnswered = isAllAnswered(singleQuestions);
                    EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.SUBMIT_HOMEWORK).put("isAllDone", isAllAnswered));
                }
            }
        });

        // The adapter gets both lists and two layouts, one for group headers and one for question
        // cells.
        adapter = new QuestionAnswerCardHeadersGridViewAdapter(getActivity(), singleQuestions, groupQuestions, type, com.android.tiku.chrp.R.layout.header_question_answer_card, com.android.tiku.chrp.R.layout.item_question_answer_card);
        gridView.setAdapter(adapter);
    }

    private void setupTitles() {
        // When the header is hidden, neither the title text nor the back arrow handler is set.
        if (hideHeader) {
            header.setVisibility(View.GONE);
        } else {
            middleTitle.setText("答题卡");
            arrowView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    closeAnswerCard();
                }
            });

        }
        // When the exercise has groups, the name gets a prefix and the spacer view under the title
        // is hidden.
        if (groupQuestions != null && groupQuestions.size() > 0) {
            exerciseName.setText("试卷" + "·" + exerciseTitle);
            cushion.setVisibility(View.GONE);
        } else {
            exerciseName.setText(exerciseTitle);
        }
    }

    /**
     * Returns true only if each entry without a group has an answer; an empty list returns true.
     * Once result turns false the loops stop, so later questions cannot set it back. For each
     * answer, qtypes 0 to 3 need at least one selected option, and qtypes 4 and 5 need at least
     * one non-null, non-empty blank. Any other qtype leaves result unchanged.
     */
    public static boolean isAllAnswered(List<QuestionWrapper> singleQuestions) {
        boolean result = true;

        for (QuestionWrapper wrapper : singleQuestions) {
            if (!result) {
                break;
            }

            //组合题
            if (wrapper.group != null) {
                continue;
            }

            // With several answers in one wrapper, every one must pass, because a false result
            // breaks out before the next answer is checked.
            if (wrapper.answers != null && wrapper.answers.size() > 1) {
                //是组合题
                for (QuestionWrapper.Answer answer : wrapper.answers) {
                    if (!result) {
                        break;
                    }
                    switch (answer.qtype) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            result = answer.optionAnswers != null && answer.optionAnswers.size() > 0;
                            break;
                        case 4:
                        case 5:
                            if (answer.blankAnswers != null && answer.blankAnswers.length > 0) {
                                // Scans until the first filled blank: blanks ["", "x"] end true at
                                // the second entry, while ["", ""] end false.
                                for (int i = 0; i < answer.blankAnswers.length; i++) {
                                    if (answer.blankAnswers[i] != null && !answer.blankAnswers[i].isEmpty()) {
                                        result = true;
                                        break;
                                    } else {
                                        result = false;
                                    }
                                }
                            } else {
                                result = false;
                            }
                            break;
                    }
                }
            } else {
                // A wrapper with one answer checks only the first; no answers, or a null first
                // answer, counts as unanswered.
                if (wrapper.answers != null && wrapper.answers.size() > 0 && wrapper.answers.get(0) != null) {
                    QuestionWrapper.Answer answer = wrapper.answers.get(0);
                    switch (answer.qtype) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            result = answer.optionAnswers != null && answer.optionAnswers.size() > 0;
                            break;
                        case 4:
                        case 5:
                            if (answer.blankAnswers != null && answer.blankAnswers.length > 0) {
                                for (int i = 0; i < answer.blankAnswers.length; i++) {
                                    if (answer.blankAnswers[i] != null && !answer.blankAnswers[i].isEmpty()) {
                                        result = true;
                                        break;
                                    } else {
                                        result = false;
                                    }
                                }
                            } else {
                                result = false;
                            }
                            break;
                    }
                } else {
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * Only valid after onCreateView, once commitButton has been found.
     */
    public void setSubmitEnabled(boolean isEnable) {
        commitButton.setEnabled(isEnable);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        ThemePlugin.getInstance().applyBackground(titleContainer, R.color.question_answer_card_title_text_bg_color);
        ThemePlugin.getInstance().applyTextColor(exerciseName, R.color.question_answer_card_title_text_color);
        ThemePlugin.getInstance().applyBackground(exerciseName, R.color.common_bg_color);
        ThemePlugin.getInstance().applyBackground(cushion, R.color.question_answer_card_bg_color);
        //背景
        getThemePlugin().applyBackground(container, R.color.question_answer_card_bg_color);
        getThemePlugin().applyBackground(header, R.color.practice_header_bg_color);
        getThemePlugin().applyTextColor(middleTitle, R.color.practice_header_text_color);
        getThemePlugin().applyLeftDrawable(arrowView, R.drawable.selector_common_back);
    }

    /**
     * Records that the card is no longer shown, then pops the latest back stack entry.
     */
    public void closeAnswerCard() {
        EduPrefStore.getInstance().setAnswerCardIsShow(getActivity(), false);
        getFragmentManager().popBackStack();
    }
}
