/*
 * Copies the fragment's five layout views into its fields at construction and sets the same fields
 * back to null in unbind. The constructor finds each id in the inflated source view and casts it
 * to the field's type. The header views are set up by the fragment itself, so they are neither
 * bound nor cleared here.
 */
package com.lorlanex.android.tiku.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.chrp.R;

public class WrongQuestionChapterFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment from construction until unbind, and null afterwards marks the binding as
     * used up.
     */
    private WrongQuestionChapterFragment target;

    @UiThread
    public WrongQuestionChapterFragment_ViewBinding(WrongQuestionChapterFragment target, View source) {
        this.target = target;

        // Each of these lookups throws if the layout lacks the id, so a layout change shows up at
        // bind time.
        target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
        target.mTreeNodeView = Utils.findRequiredViewAsType(source, R.id.tnv_tree, "field 'mTreeNodeView'", ListView.class);
        // empty_view is declared as a plain View, so the untyped lookup is used and no cast is
        // needed.
        target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
        target.go_to_home = Utils.findRequiredViewAsType(source, R.id.go_to_home, "field 'go_to_home'", TextView.class);
        target.text_empty_tips = Utils.findRequiredViewAsType(source, R.id.text_empty_tips, "field 'text_empty_tips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WrongQuestionChapterFragment target = this.target;
        // A second unbind call is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment holds no reference to these views until a new binding assigns
        // them again.
        target.mErrorPage = null;
        target.mTreeNodeView = null;
        target.empty_view = null;
        target.go_to_home = null;
        target.text_empty_tips = null;
    }
}
