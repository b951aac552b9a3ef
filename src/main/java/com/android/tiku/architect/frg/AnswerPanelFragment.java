/*
 * Shows one question's answer panel inside a pager page. The question model and topic index come
 * from the fragment arguments on first creation, and from saved state after the activity is
 * recreated; Bridge saves and restores them through the @State fields. onCreateView inflates the
 * layout whose root is the AnswerPanel and passes it the fragment as its environment, the event
 * listener, the model, the topic index and the view pager.
 */
package com.android.tiku.architect.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.tiku.architect.common.base.BaseFragment;
import com.android.tiku.architect.common.base.delegate.IQuestionEventListener;
import com.android.tiku.architect.common.ui.question.AnswerPanel;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.android.tiku.chrp.R;
import com.evernote.android.state.State;
import com.livefront.bridge.Bridge;

public class AnswerPanelFragment extends BaseFragment {
    @State
    QuestionWrapper mModel;
    private AnswerPanel panel;

    @State
    int topicIndex;

    private ViewPager viewPager;

    private IQuestionEventListener eventListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments are only used when they carry a question model; otherwise state comes from the
        // Bridge-managed saved state.
        if (args != null && args.containsKey("questionWrapper")) {
            mModel = args.getParcelable("questionWrapper");
            topicIndex = args.getInt("topicIndex", 0);
            // info have gotten from the arguments. the next creation undergone
            // the case when the activity is recreated can get info from the savedInstanceState
            args.clear();
        } else {
            Bridge.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Bridge writes the @State fields, mModel and topicIndex, so onCreate can restore them.
        Bridge.saveInstanceState(this, outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_answer_panel, container, false);
        // The layout's root view must be an AnswerPanel, or this cast throws.
        panel = (AnswerPanel) view;
        panel.setiEnvironment(this);
        panel.setQuestionEventListener(eventListener);
        bindModel();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Discards the state Bridge kept for this fragment once it is destroyed.
        Bridge.clear(this);
    }

    /**
     * Must be called before onCreateView, since bindModel passes the pager to the panel only
     * during view creation.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    private void bindModel() {
        panel.setModel(mModel, topicIndex, viewPager);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        panel.applyTheme();
    }

    /**
     * A listener set before the view exists is stored and applied in onCreateView; one set
     * afterwards is applied to the panel at once.
     */
    public void setEventListener(IQuestionEventListener eventListener) {
        this.eventListener = eventListener;
        if (panel != null) {
            panel.setQuestionEventListener(eventListener);
        }
    }

}
