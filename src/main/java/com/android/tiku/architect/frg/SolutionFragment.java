/*
 * Shows the solution for one question through a SolutionLayout, fed by a model, an expand flag and
 * a box id. These come from the "model", "showExpand" and "boxId" arguments on first creation, and
 * from Bridge-saved state afterwards. The layout is created in onCreateView, and bindModel pushes
 * the environment, the listener and the model into it. A question listener set before the view
 * exists is kept and applied when bindModel runs.
 */
package com.android.tiku.architect.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.tiku.architect.common.base.BaseFragment;
import com.android.tiku.architect.common.base.delegate.IQuestionEventListener;
import com.lorlanex.android.tiku.common.message.ThemeMessage;
import com.android.tiku.architect.common.ui.question.SolutionLayout;
import com.android.tiku.architect.model.wrapper.SolutionWrapper;
import com.android.tiku.chrp.R;
import com.evernote.android.state.State;
import com.livefront.bridge.Bridge;

/**
 * 题目解析页面
 * <p>
 * 支持通过 Bridge 保存状态，{@link #bindModel()} 支持从外部调用
 */
public class SolutionFragment extends BaseFragment {

    @State
    String mBoxId;
    @State
    SolutionWrapper mModel;
    @State
    boolean showExpand;

    private SolutionLayout layout;

    private int selectedIndex = 0;
    private IQuestionEventListener questionEventListener;
    private int maxItems = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        // Arguments win only while they still hold "model". Clearing them afterwards means a
        // recreated fragment finds no "model" key and restores the fields through Bridge instead.
        if (b != null && b.containsKey("model")) {
            mModel = b.getParcelable("model");
            showExpand = b.getBoolean("showExpand");
            mBoxId = b.getString("boxId");
            b.clear();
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
        // Releases the state Bridge keeps for this instance once the fragment is finally
        // destroyed.
        Bridge.clear(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_solution, container, false);
        layout = (SolutionLayout) rootView;
        bindModel();
        applyTheme();
        return rootView;
    }

    /**
     * Dereferences layout, so it only works once onCreateView has run. onCreateView calls it
     * itself, and outside callers use it to rebind after changing state.
     */
    public void bindModel() {
        layout.setiEnvironment(this);
        layout.setQuestionEventListener(questionEventListener);
        layout.setModel(this, mModel, showExpand, mBoxId);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        this.getThemePlugin().applyBackground(layout, R.color.bg_question_panel);
    }

    @Override
    public void onEventMainThread(ThemeMessage message) {
        // Only CHANGETHEME is handled; every other message type is ignored.
        switch (message.type) {
            case CHANGETHEME:
                applyTheme();
        }
    }

    public void setQuestionEventListener(IQuestionEventListener listener) {
        this.questionEventListener = listener;
        // Before onCreateView the listener is only stored, and bindModel passes it to the layout
        // later.
        if (layout != null) {
            layout.setQuestionEventListener(listener);
        }
    }
}
