/*
 * Connects the select-question activity's view fields to views in a layout, and later disconnects
 * them. The constructor looks up each view by id and type inside the given source view and stores
 * it in the matching activity field. `unbind` clears those fields and drops the activity
 * reference, so binding must come first and unbinding can happen only once.
 */
package com.lorlanex.android.tiku.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;
import com.lorlanex.android.tiku.common.ui.SwitchButton;

public class SelectQuestionActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; it becomes null after unbind, which is how a repeated
     * unbind is detected.
     */
    private SelectQuestionActivity activity;

    /**
     * Butterknife looks up each view in `source` and casts it to the given type; a missing view or
     * a view of another type raises an error naming the quoted field, so every id here must exist
     * in the inflated layout.
     */
    public SelectQuestionActivity_ViewBinding(SelectQuestionActivity activity, View source) {
        this.activity = activity;

        activity.mTvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'", TextView.class);
        activity.mTvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'mTvMiddleTitle'", TextView.class);
        activity.mSwitchButtonIsTipShow = Utils.findRequiredViewAsType(source, R.id.sw_select_que_prompt, "field 'mSwitchButtonIsTipShow'", SwitchButton.class);
        activity.request_num_5 = Utils.findRequiredViewAsType(source, R.id.request_num_5, "field 'request_num_5'", TextView.class);
        activity.request_num_10 = Utils.findRequiredViewAsType(source, R.id.request_num_10, "field 'request_num_10'", TextView.class);
        activity.request_num_15 = Utils.findRequiredViewAsType(source, R.id.request_num_15, "field 'request_num_15'", TextView.class);
        activity.request_num_20 = Utils.findRequiredViewAsType(source, R.id.request_num_20, "field 'request_num_20'", TextView.class);
        activity.request_num_25 = Utils.findRequiredViewAsType(source, R.id.request_num_25, "field 'request_num_25'", TextView.class);
        activity.request_num_30 = Utils.findRequiredViewAsType(source, R.id.request_num_30, "field 'request_num_30'", TextView.class);
        activity.request_num_35 = Utils.findRequiredViewAsType(source, R.id.request_num_35, "field 'request_num_35'", TextView.class);
        activity.mSwitchOnlyUndo = Utils.findRequiredViewAsType(source,
                R.id.switch_only_undo, "field 'mSwitchOnlyUndo'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        SelectQuestionActivity target = this.activity;
        // A second unbind finds the reference already cleared and fails instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // Once these are nulled, the views can be released even while the activity object lives
        // on, and later reads of these fields see null.
        target.mTvArrowTitle = null;
        target.mTvMiddleTitle = null;
        target.mSwitchButtonIsTipShow = null;
        target.request_num_5 = null;
        target.request_num_10 = null;
        target.request_num_15 = null;
        target.request_num_20 = null;
        target.request_num_25 = null;
        target.request_num_30 = null;
        target.request_num_35 = null;
        target.mSwitchOnlyUndo = null;
    }
}
