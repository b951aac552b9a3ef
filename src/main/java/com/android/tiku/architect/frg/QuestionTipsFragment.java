/*
 * Shows the intro page of a question group: the group's name as the title, its description as the
 * tip text, and a slide hint image. On first creation the question is read from the
 * "questionWrapper" argument; after recreation it is restored through Bridge. bindGroupInfo fills
 * the views once they are inflated.
 */
package com.android.tiku.architect.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tiku.architect.common.base.BaseFragment;
import com.android.tiku.architect.common.ui.question.QuestionIndex;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.android.tiku.chrp.R;
import com.evernote.android.state.State;
import com.livefront.bridge.Bridge;

public class QuestionTipsFragment extends BaseFragment {
    /**
     * Saved through Bridge in onSaveInstanceState and restored in onCreate when the arguments no
     * longer hold it.
     */
    @State
    QuestionWrapper question;

    private QuestionIndex indexView;
    private TextView tipsText;
    private ImageView handTip;
    private LinearLayout tipContainer;

    private int groupIndex;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are expected under "questionWrapper" and, optionally, "groupIndex", which
        // defaults to 0.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("questionWrapper")) {
            question = bundle.getParcelable("questionWrapper");
            groupIndex = bundle.getInt("groupIndex", 0);
            // Clearing the arguments means a recreated fragment restores the question from its
            // saved instance state instead.
            bundle.clear();
        } else {
            Bridge.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bridge.saveInstanceState(this, outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bridge.clear(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.frg_question_tips, container, false);

        indexView = (QuestionIndex) mainView.findViewById(R.id.index_question_tips);
        tipsText = (TextView) mainView.findViewById(R.id.tv_question_tips_txt);
        handTip = (ImageView) mainView.findViewById(R.id.iv_hand_tip);
        tipContainer = (LinearLayout) mainView.findViewById(R.id.ll_tip_container);

        bindGroupInfo();

        // Theming runs after binding, once every view has been found.
        applyTheme();

        return mainView;
    }

    private void bindGroupInfo() {
        // A non-null question must carry a non-null group, because its name and description are
        // read directly; the index shown is fixed at 0, 0.
        if (question != null) {
            String title = question.group.group_name;
            indexView.setIndex(0, 0);
            indexView.setTitle(title);
            tipsText.setText(question.group.group_desc);
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        getThemePlugin().applyBackground(tipContainer, R.color.question_answer_card_bg_color);
        getThemePlugin().applyTextColor(tipsText, R.color.text_content);
        getThemePlugin().applyImage(handTip, R.mipmap.slide_tips);
    }
}
