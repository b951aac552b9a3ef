/*
 * Solution page layout that fills a top slot with a SolutionPanel and, for multi-part questions or
 * qtype 6, a bottom slot with a BottomSolutionPanel. setModel stores the fragment and the
 * SolutionWrapper, then hands them to the panels along with the show-answer flag and the note
 * text. Panels are inflated once and reused on later calls. The environment and the question event
 * listener are kept in fields so that panels created later receive them too.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.android.tiku.architect.common.base.delegate.IQuestionEventListener;
import com.android.tiku.architect.common.ui.BaseQuestionLayout;
import com.android.tiku.architect.model.wrapper.SolutionWrapper;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.android.tiku.chrp.R;

public class SolutionLayout extends BaseQuestionLayout {

    private final String TAG = "SolutionLayout";

    private SolutionWrapper mModel;
    private SolutionPanel mTopPanel;
    private BottomSolutionPanel mBottomPanel;
    private Fragment fragment;
    private IQuestionEventListener mQuestionEventListener;

    private IEnvironment iEnvironment;

    public SolutionLayout(Context context) {
        super(context);
    }

    public SolutionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolutionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setiEnvironment(IEnvironment iEnvironment) {
        this.iEnvironment = iEnvironment;
    }

    /**
     * A null model is logged and nothing is redrawn, but the fragment is still stored.
     */
    public void setModel(Fragment fragment, SolutionWrapper model, boolean showExp, String remarkContent) {
        this.mModel = model;
        this.fragment = fragment;
        if (mModel == null) {
            LogUtils.e(TAG, "solution layout solution wrapper is null");
            return;
        }
        init(showExp, remarkContent);
    }


    private void init(boolean showAnswer, String notes) {
        // A model without topics leaves both panels as they were.
        if (mModel.topics ==null) {
            return;
        }
        if (mTopPanel == null) {
            mTopPanel = (SolutionPanel) LayoutInflater.from(getContext()).inflate(R.layout.view_solution, null);
            setTopLayout(mTopPanel);
        }
        // The environment is handed over on each call, before the panel's model, so a changed
        // environment also reaches a reused panel.
        mTopPanel.setiEnvironment(iEnvironment);

        mTopPanel.setModel(mModel, 0, 0, showAnswer, notes);
        // Re-applied on each call, so a panel inflated just above gets the listener stored
        // earlier.
        mTopPanel.setQuestionEventListener(mQuestionEventListener);

        int qtype = mModel.qtype;
        // Single questions other than qtype 6 clear the bottom slot. The bottom panel field is
        // kept, but getQuestionPanel only returns it while it is attached.
        if (mModel.is_multi == 0 && qtype != 6) {
            setBottomLayout(null);
        } else {
            // Any is_multi other than 0 or 1, with qtype not 6, falls through both branches and
            // leaves the bottom slot as it was.
            if (mModel.is_multi == 1 || qtype == 6) {
                if (mBottomPanel == null) {
                    mBottomPanel = (BottomSolutionPanel) LayoutInflater.from(getContext()).inflate(R.layout.view_solution_bottom, null);
                    setBottomLayout(mBottomPanel);
                } else if (mBottomPanel.getParent() == null) {
                    setBottomLayout(mBottomPanel);
                }
                mBottomPanel.setModel(fragment, mModel, showAnswer, notes);
                mBottomPanel.setQuestionEventListener(mQuestionEventListener);
            }
        }

        applyTheme();
    }


    @Override
    public void applyTheme() {
        super.applyTheme();
        if (mTopPanel != null) {
            mTopPanel.applyTheme();
        }
        if (mBottomPanel != null) {
            mBottomPanel.applyTheme();
        }
    }


    /**
     * With an attached bottom panel, the question panel comes from it, not from the top panel.
     */
    public SolutionPanel getQuestionPanel() {
        if (mBottomPanel != null && mBottomPanel.getParent() != null) {
            return mBottomPanel.getPanel();
        } else {
            return mTopPanel;
        }
    }


    public void setQuestionEventListener(IQuestionEventListener listener) {
        // Stored so that panels inflated by a later setModel also receive it.
        this.mQuestionEventListener = listener;
        if (mTopPanel != null)
            mTopPanel.setQuestionEventListener(listener);
        if (mBottomPanel != null)
            mBottomPanel.setQuestionEventListener(listener);
    }

}
