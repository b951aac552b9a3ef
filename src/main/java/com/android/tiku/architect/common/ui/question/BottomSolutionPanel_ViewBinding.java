/*
 * Binds BottomSolutionPanel's pager and single-solution panel by id under a root view, and clears
 * them on unbind, which may run only once.
 */
package com.android.tiku.architect.common.ui.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.architect.common.ui.ChildViewPager;
import com.android.tiku.chrp.R;

public class BottomSolutionPanel_ViewBinding implements Unbinder {
  private BottomSolutionPanel target;

  @UiThread
  public BottomSolutionPanel_ViewBinding(BottomSolutionPanel target) {
    this(target, target);
  }

  @UiThread
  public BottomSolutionPanel_ViewBinding(BottomSolutionPanel target, View view) {
    this.target = target;

    // Throws if either id is missing or its view is not a ChildViewPager or SolutionPanel
    // respectively, so the panel's layout must contain both.
    target.vpCaseSolutionPanel = Utils.findRequiredViewAsType(view, R.id.vp_case_solution_panel, "field 'vpCaseSolutionPanel'", ChildViewPager.class);
    target.llytCaseSolutionPanel = Utils.findRequiredViewAsType(view, R.id.llyt_case_solution_panel, "field 'llytCaseSolutionPanel'", SolutionPanel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomSolutionPanel target = this.target;
    // A repeated unbind throws here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpCaseSolutionPanel = null;
    target.llytCaseSolutionPanel = null;
  }
}
