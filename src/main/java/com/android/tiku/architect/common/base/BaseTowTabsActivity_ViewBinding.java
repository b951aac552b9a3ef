/*
 * Binds BaseTowTabsActivity's tab row, back-arrow title, two tabs and pager from a root view, and
 * nulls them again on unbind. Every lookup is required, so a layout that lacks any of these ids,
 * or holds a view of another type under one, fails in the constructor with IllegalStateException.
 */
package com.android.tiku.architect.common.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class BaseTowTabsActivity_ViewBinding implements Unbinder {
    private BaseTowTabsActivity target;

    @UiThread
    public BaseTowTabsActivity_ViewBinding(BaseTowTabsActivity target, View source) {
        this.target = target;

        // initTabViews builds the tab array from this view's children, so it must be bound before
        // onCreate reaches that call.
        target.tabParentView = Utils.findRequiredViewAsType(source, R.id.tabs_parent, "field 'tabParentView'", LinearLayout.class);
        target.mTvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'", TextView.class);
        target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tab1'", CheckedTextView.class);
        target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", CheckedTextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseTowTabsActivity target = this.target;
        // Unbinding twice throws, because the first call clears target before nulling the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabParentView = null;
        target.mTvArrowTitle = null;
        target.tab1 = null;
        target.tab2 = null;
        target.mViewPager = null;
    }
}
