/*
 * Connects CommitQBugActivity's annotated fields to the views in the given root. The constructor
 * looks up each id, checks its type and stores it on the activity. unbind later clears them again.
 * An instance is meant to be unbound once.
 */
package com.android.tiku.architect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.architect.common.ui.SuperGridView;
import com.android.tiku.chrp.R;

public class CommitQBugActivity_ViewBinding implements Unbinder {
    private CommitQBugActivity target;

    @UiThread
    public CommitQBugActivity_ViewBinding(CommitQBugActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type, so
        // a layout mismatch fails at bind time instead of later as a null field.
        target.mRlytHeader = Utils.findRequiredViewAsType(source, R.id.header_commit_q_bug, "field 'mRlytHeader'", RelativeLayout.class);
        target.tvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'tvArrowTitle'", TextView.class);
        target.tvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'tvMiddleTitle'", TextView.class);
        target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", Button.class);
        target.gvBugOptions = Utils.findRequiredViewAsType(source, R.id.gv_bug_options, "field 'gvBugOptions'", SuperGridView.class);
        target.edtvInputBugMsg = Utils.findRequiredViewAsType(source, R.id.edtv_input_bug_msg, "field 'edtvInputBugMsg'", AppCompatEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommitQBugActivity target = this.target;
        // A second unbind is treated as an error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first makes any later unbind hit the check above.
        this.target = null;

        // Nulling the fields lets the activity stop holding on to its views after unbinding.
        target.mRlytHeader = null;
        target.tvArrowTitle = null;
        target.tvMiddleTitle = null;
        target.btnTitleRight = null;
        target.gvBugOptions = null;
        target.edtvInputBugMsg = null;
    }
}
