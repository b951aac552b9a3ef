/*
 * Shows one case-question solution in a SolutionPanel. The model, index, expand flag and box id
 * come from the fragment arguments on first creation, or from saved state through Bridge when
 * those arguments are gone. onCreateView hands them to the panel. The question event listener can
 * be set before or after the view exists and reaches the panel either way.
 */
package com.android.tiku.architect.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.tiku.architect.common.base.BaseFragment;
import com.android.tiku.architect.common.base.delegate.IQuestionEventListener;
import com.android.tiku.architect.common.ui.question.SolutionPanel;
import com.android.tiku.architect.model.wrapper.SolutionWrapper;
import com.android.tiku.chrp.R;
import com.evernote.android.state.State;
import com.livefront.bridge.Bridge;

public class CaseSolutionFragment extends BaseFragment {

    @State
    SolutionWrapper model;

    @State
    int index;

    @State
    boolean showExpand;

    @State
    String boxId;

    private SolutionPanel solutionPanel;

    private IQuestionEventListener questionEventListener;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // The presence of "model" in the arguments marks a fresh start. When it is absent, the
        // fields come back from the saved state instead.
        if (null != bundle && bundle.containsKey("model")) {
            model = bundle.getParcelable("model");
            index = bundle.getInt("index");
            showExpand = bundle.getBoolean("showExpand");
            boxId = bundle.getString("boxId");
            // The framework keeps the arguments Bundle across recreation. Clearing it here means a
            // recreated fragment fails the containsKey check and restores through Bridge, rather
            // than reusing stale arguments.
            bundle.clear();
        } else {
            //只在真正需要恢复遗失的数据时才调用
            Bridge.restoreInstanceState(this, savedInstanceState);
        }
    }

    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // This saves the fields through Bridge. It pairs with the restoreInstanceState call in
        // onCreate and with Bridge.clear in onDestroy.
        Bridge.saveInstanceState(this, outState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        solutionPanel = (SolutionPanel) inflater.inflate(R.layout.view_solution, container, false);
        // The listener is applied even when the model is null, so a listener set earlier is never
        // lost.
        solutionPanel.setQuestionEventListener(questionEventListener);
        // Without a model the panel is returned with no environment or data set.
        if (model != null) {
            solutionPanel.setiEnvironment(this);
            solutionPanel.setModel(model, index, 1, showExpand, boxId);
        }
        return solutionPanel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //清除掉bundle缓存的Fragment数据对象
        Bridge.clear(this);
    }

    /**
     * The listener is stored for a later onCreateView. It is also pushed straight to the panel
     * when the view already exists.
     */
    public void setQuestionEventListener(final IQuestionEventListener questionEventListener) {
        this.questionEventListener = questionEventListener;
        if (solutionPanel != null) {
            solutionPanel.setQuestionEventListener(questionEventListener);
        }
    }
}
