/*
 * Connects ReportFragment's three bound fields to views in the inflated layout, and sets them to
 * null again on unbind.
 */
package com.lorlanex.android.tiku.ui.home;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.tiku.R;
import zaltenex.com.offlinecourse.LoadingLayout;

public class ReportFragment_ViewBinding implements Unbinder {
  private ReportFragment target;

  public ReportFragment_ViewBinding(ReportFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of these ids fails at bind time instead of
    // later.
    target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mTreeNodeView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mTreeNodeView'", ListView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    ReportFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mTreeNodeView = null;
    target.mLoadingLayout = null;
  }
}
