/*
 * Shows one question by handing its QuestionWrapper to a QuestionLayout, together with the host
 * activity's practice view pager. On first creation the question comes from the arguments. After
 * recreation it comes from state saved through Bridge, which is released again in onDestroy. An
 * event listener set before the view exists is kept and attached when setQuestion runs, and theme
 * change messages re-theme the layout.
 */
package com.android.tiku.architect.frg;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.tiku.architect.activity.BaseQuestionActivity;
import com.android.tiku.architect.common.base.BaseFragment;
import com.android.tiku.architect.common.base.delegate.IQuestionEventListener;
import com.lorlanex.android.tiku.common.message.ThemeMessage;
import com.android.tiku.architect.common.ui.QuestionLayout;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.android.tiku.chrp.R;
import com.evernote.android.state.State;
import com.livefront.bridge.Bridge;

public class QuestionFragment extends BaseFragment {
    /**
     * Saved by Bridge in onSaveInstanceState and restored in onCreate when the arguments no longer
     * hold it.
     */
    @State
    QuestionWrapper question;
    private QuestionLayout questionLayout;
    private BaseQuestionActivity activity;

    private IQuestionEventListener eventListener;

    public static QuestionFragment newInstance(QuestionWrapper question) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("questionWrapper", question);
        QuestionFragment f = new QuestionFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseQuestionActivity, or this cast fails; setQuestion relies on it
        // for the view pager.
        activity = (BaseQuestionActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("questionWrapper")) {
            question = bundle.getParcelable("questionWrapper");
            // The arguments are cleared once read. After recreation the question is restored
            // from the saved state instead.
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
        View mainView = inflater.inflate(R.layout.frg_question, container, false);
        questionLayout = (QuestionLayout) mainView.findViewById(R.id.rlyt_question_layout);
        // Binding waits until the layout exists; with no question, the layout stays empty until
        // setQuestion is called.
        if (question != null) setQuestion(question);

        return mainView;
    }

    // 设置题目内容
    public void setQuestion(QuestionWrapper question) {
        if (question != this.question) {
            this.question = question;
        }

        questionLayout.setiEnvironment(this);
        questionLayout.setModel(this, this.question, activity.getPracticesViewPager());

        // A listener stored earlier by setQuestionEventListener is attached here.
        if (eventListener != null) questionLayout.setQuestionEventListener(eventListener);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        // questionLayout must already exist when this runs.
        questionLayout.applyTheme();
    }

    @Override
    public void onEventMainThread(ThemeMessage event) {
        switch (event.type) {
            case CHANGETHEME:
                applyTheme();
                break;
        }
    }

    public void setQuestionEventListener(IQuestionEventListener eventListener) {
        // Stored so that a layout created later also gets it; if the layout already exists, it
        // gets the listener now.
        this.eventListener = eventListener;
        if (questionLayout != null) questionLayout.setQuestionEventListener(eventListener);
    }
}
