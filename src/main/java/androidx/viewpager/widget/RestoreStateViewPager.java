/*
 * Extends the pager so that, when Android restores its saved state, the per-page fragment states
 * kept by the adapter are searched for QuestionStoreState entries before the normal restore runs.
 * The entries it finds, and the saved current position, go to ReStoreStateHandler and to an
 * optional listener. Saving is left to the parent class. Each page fragment must therefore have
 * put its entry into its own saved state under QUESTION_WRAPPER_TAG somewhere else.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStateHandler;

import com.lorlanex.android.platform.widgets.HackyViewPager;
import com.lorlanex.android.tiku.frg.ReStoreStateHandler;
import com.lorlanex.android.tiku.model.wrapper.QuestionStoreState;
import com.yy.android.educommon.log.YLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 恢复 state 时, 从 {@link #onSaveInstanceState()} 保存的 state 中取出各页的 {@link QuestionStoreState}
 */

public class RestoreStateViewPager extends HackyViewPager {

    /**
     * Bundle key that the restore step looks up inside each page fragment's saved state; whatever
     * writes the entry must use the same string.
     */
    public static final String QUESTION_WRAPPER_TAG = "save_instance_state_question_wrapper";

    /**
     * Optional. While it is null, a restore only updates ReStoreStateHandler.
     */
    private OnRestoreQuestionWrapperListListener onRestoreQuestionWrapperListListener;

    public RestoreStateViewPager(Context context) {
        super(context);
    }

    public RestoreStateViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Everything before the super call is wrapped, so a malformed or unexpected state is only
        // logged and never stops the pager's own restore.
        try {
            if (state instanceof SavedState) {
                SavedState ss = (SavedState) state;
                Parcelable adapterState = ss.adapterState;
                int currentPosition = ss.position;

                if (adapterState instanceof Bundle) {
                    Bundle bundle = (Bundle) adapterState;
                    // The class loader stored with the saved state is applied first, so that the
                    // Parcelable page states inside can be unmarshalled.
                    bundle.setClassLoader(ss.loader);

                    // 各页 Fragment 保存的 state
                    Parcelable[] fss = bundle.getParcelableArray("states");
                    if (fss != null) {

                        YLog.info(this, "keepon onRestoreInstanceState fss.length= " + fss.length);

                        ArrayList<QuestionStoreState> questionStoreStateList = new ArrayList<>();
                        // A page is skipped if its state is not a Fragment.SavedState, has no
                        // bundle, or lacks the tag, so the list can be shorter than fss and its
                        // indexes need not match page positions; e.g. 5 states with only pages 0,
                        // 2 and 4 tagged give a list of 3.
                        for (Parcelable fss1 : fss) {
                            if (fss1 instanceof Fragment.SavedState) {

                                {
                                    Bundle bundle1 = FragmentStateHandler.getState((Fragment.SavedState) fss1);
                                    if (bundle1 != null) {
                                        QuestionStoreState questionStoreState = bundle1.getParcelable(QUESTION_WRAPPER_TAG);
                                        if (questionStoreState != null) {
                                            questionStoreStateList.add(questionStoreState);
                                        }
                                    }
                                }
                            }
                        }

                        // Both values are published even when no page carried a tag; in that case
                        // the list is empty.
                        ReStoreStateHandler.Companion.setCurrentPosition(currentPosition);
                        ReStoreStateHandler.setQuestionStoreStates(questionStoreStateList);

                        if (onRestoreQuestionWrapperListListener != null) {
                            onRestoreQuestionWrapperListListener.R0(
                                    questionStoreStateList, currentPosition);
                        }
                    }

                }
            }
        } catch (Exception e) {
            YLog.error(this, "keepon onRestoreInstanceState failed ", e);
        }
        // Runs after the extraction, so the parent's restore of the adapter and current item
        // happens whatever was or wasn't found.
        super.onRestoreInstanceState(state);
    }

    public void setOnRestoreQuestionWrapperListListener(OnRestoreQuestionWrapperListListener onRestoreQuestionWrapperListListener) {
        this.onRestoreQuestionWrapperListListener = onRestoreQuestionWrapperListListener;
    }

    public interface OnRestoreQuestionWrapperListListener {
        void R0(List<QuestionStoreState> questionWrapperList, int currentPosition);
    }

}
