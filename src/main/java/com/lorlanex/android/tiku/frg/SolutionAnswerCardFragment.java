/*
 * Shows an answer-card grid of ReportQuestionItems, using a display list chosen in onCreate from
 * the "type" value. The arguments written by newInstance are read once and then cleared, and
 * onSaveInstanceState writes the same five keys so a recreated fragment reads them from saved
 * state. onCreateView finds the views, hides the commit button and divider, and then sets up the
 * title bar, the grid adapter and the theme colors in that order. Closing the card records in
 * EduPrefStore that it is not shown and pops the back stack.
 */
package com.lorlanex.android.tiku.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tiku.architect.adapter.SolutionAnswerCardHeadersGridViewAdapter;
import com.android.tiku.architect.common.base.BaseFragment;
import com.android.tiku.architect.common.ui.stickygridheaders.StickyGridHeadersGridView;
import com.android.tiku.architect.model.view.ReportQuestionItem;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目解析答题卡
 */
public class SolutionAnswerCardFragment extends BaseFragment {

    private RelativeLayout titleContainer, container;
    private TextView  middleTitle;
    private StickyGridHeadersGridView answerCardGrid;
    /**
     * Built in setupGrid on each onCreateView, over displayItems.
     */
    public SolutionAnswerCardHeadersGridViewAdapter adapter;
    private List<ReportQuestionItem> questionItems;
    /**
     * Holds the items the grid shows. Types 1 and 3 replace it with questionItems itself, type 2
     * appends the filtered items to this list, and any other type leaves it empty.
     */
    private List<ReportQuestionItem> displayItems = new ArrayList<ReportQuestionItem>();
    // 是否隐藏头部
    private boolean hideHeader;
    private int type;
    private int typeOfExercise;
    private Button commitButton;
    private TextView arrowTitle;
    private View cushion;
    private View header;
    private TextView exerciseName;
    private String exerciseTitle;

    /**
     * curIndex is stored under the "type" key, and onCreate uses that value to choose which items
     * are shown.
     */
    public static SolutionAnswerCardFragment newInstance(ArrayList<ReportQuestionItem> questionItems, String exerciseTitle, int typeOfExercise, int curIndex, boolean isHideHeader) {
        SolutionAnswerCardFragment fragment = new SolutionAnswerCardFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("reportQuestionItems", questionItems);
        args.putBoolean("isHideHeader", isHideHeader);
        args.putInt("type", curIndex);
        args.putInt("typeOfExercise", typeOfExercise);
        args.putString("exerciseTitle", exerciseTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        // A saved state holding the item list takes precedence over the arguments. It is copied
        // first, so the clear() that follows empties the copy and leaves savedInstanceState itself
        // untouched.
        if (savedInstanceState != null && savedInstanceState.containsKey("reportQuestionItems")) {
            b = new Bundle(savedInstanceState);
        }
        // Arguments are read only when the item list is present. The bundle is cleared afterwards,
        // so a recreated fragment reads the same keys from its saved state instead.
        if (b != null && b.containsKey("reportQuestionItems")) {
            hideHeader = b.getBoolean("isHideHeader");
            questionItems = b.getParcelableArrayList("reportQuestionItems");
            type = b.getInt("type");
            typeOfExercise = b.getInt("typeOfExercise");
            exerciseTitle = b.getString("exerciseTitle");
            b.clear();
        }
        // Example: items with isCorrect 0, 1, 0 under type 2 give a display list of the first and
        // third items. Type 1 or 3 shows all three.
        switch (type) {
            case 1:
            case 3:
                displayItems = questionItems;
                break;
            case 2:
                if (questionItems != null && questionItems.size() > 0) {
                    for (ReportQuestionItem questionItem : questionItems) {
                        if (questionItem.isCorrect == 0) {
                            displayItems.add(questionItem);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copied into an ArrayList because putParcelableArrayList needs one, while questionItems
        // is declared as a plain List.
        outState.putParcelableArrayList("reportQuestionItems", questionItems == null ? null : new ArrayList<ReportQuestionItem>(questionItems));
        outState.putBoolean("isHideHeader", hideHeader);
        outState.putInt("type", type);
        outState.putInt("typeOfExercise", typeOfExercise);
        outState.putString("exerciseTitle", exerciseTitle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_question_answer_card, container, false);
        this.container = (RelativeLayout) rootView.findViewById(R.id.rl_container);
        arrowTitle = (TextView) rootView.findViewById(R.id.tv_arrow_title);
        // 标题
        middleTitle = (TextView) rootView.findViewById(R.id.tv_middle_title);
        titleContainer = (RelativeLayout) rootView.findViewById(R.id.rl_title_container);
        exerciseName = (TextView) rootView.findViewById(R.id.tv_exercise_name);
        cushion = rootView.findViewById(R.id.v_cushion);
        // 答题卡按钮
        commitButton = (Button) rootView.findViewById(R.id.btn_commit);
        header = rootView.findViewById(R.id.header);
        // 隐藏答题卡按钮, 设置其他属性
        answerCardGrid = (StickyGridHeadersGridView) rootView.findViewById(R.id.sghgv_answer_card);
        // Section headers scroll away with the grid and ignore its padding.
        answerCardGrid.setAreHeadersSticky(false);
        answerCardGrid.setHeadersIgnorePadding(true);
        // 激活滚动区域
        answerCardGrid.requestFocus();
        commitButton.setVisibility(View.GONE);
        rootView.findViewById(R.id.title_divider).setVisibility(View.GONE);
        // setupTitleBar and setupGrid need the views found above, and applyTheme colors them, so
        // all three must come after the lookups.
        setupTitleBar();
        setupGrid();
        applyTheme();
        return rootView;
    }

    private void setupGrid() {
        // The adapter receives the display list together with typeOfExercise and the header and
        // item layouts.
        adapter = new SolutionAnswerCardHeadersGridViewAdapter(getActivity(), displayItems, typeOfExercise, R.layout.header_question_answer_card, R.layout.item_question_answer_card);
        answerCardGrid.setAdapter(adapter);
    }

    private void setupTitleBar() {
        // When hidden, the whole header goes and no close handler is attached. Otherwise the arrow
        // title closes the card.
        if (hideHeader) {
            header.setVisibility(View.GONE);
        } else {
            middleTitle.setText("答题卡");
            arrowTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    closeCard();
                }
            });
        }
        // Type 5 prefixes the title, so "X" becomes "试卷·X", and also hides the cushion view. Every
        // other type shows the title unchanged.
        if (typeOfExercise == 5) {
            exerciseName.setText("试卷·" + exerciseTitle);
            cushion.setVisibility(View.GONE);
        } else {
            exerciseName.setText(exerciseTitle);
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        ThemePlugin.getInstance().applyBackground(titleContainer, R.color.question_answer_card_title_text_bg_color);
        ThemePlugin.getInstance().applyTextColor(exerciseName, R.color.question_answer_card_title_text_color);
        ThemePlugin.getInstance().applyBackground(exerciseName, R.color.common_bg_color);
        ThemePlugin.getInstance().applyBackground(cushion, R.color.question_answer_card_bg_color);
        getThemePlugin().applyBackground(container, R.color.question_answer_card_bg_color);
        getThemePlugin().applyBackground(header, R.color.practice_header_bg_color);
        getThemePlugin().applyTextColor(middleTitle, R.color.practice_header_text_color);
        getThemePlugin().applyBackground(arrowTitle, R.drawable.selector_common_back);
    }

    public void closeCard() {
        // Records in EduPrefStore that the answer card is no longer shown before removing the
        // fragment from the back stack.
        EduPrefStore.getInstance().setAnswerCardIsShow(getActivity(), false);
        getFragmentManager().popBackStack();
    }
}
