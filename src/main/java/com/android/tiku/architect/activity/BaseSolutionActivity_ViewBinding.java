/*
 * Finds the header, pager and error page of a BaseSolutionActivity by id inside the source view
 * and assigns them to the activity's fields, then clears those fields again in unbind. Each lookup
 * throws, naming the field, when its view is absent or of another type.
 */
package com.android.tiku.architect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.common.ui.question.SolutionHeader;
import com.android.tiku.chrp.R;

public class BaseSolutionActivity_ViewBinding implements Unbinder {
  private BaseSolutionActivity target;

  @UiThread
  public BaseSolutionActivity_ViewBinding(BaseSolutionActivity target, View source) {
    this.target = target;

    target.headerSolution = Utils.findRequiredViewAsType(source, R.id.header_solution, "field 'headerSolution'", SolutionHeader.class);
    target.vpSolution = Utils.findRequiredViewAsType(source, R.id.vp_solution, "field 'vpSolution'", ViewPager.class);
    target.mErrorPage = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'mErrorPage'", CryErrorPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSolutionActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerSolution = null;
    target.vpSolution = null;
    target.mErrorPage = null;
  }
}
