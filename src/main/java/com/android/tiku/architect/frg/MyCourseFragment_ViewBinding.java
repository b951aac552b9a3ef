/*
 * Assigns MyCourseFragment's pager and tab fields from the views with ids pager and tab_layout
 * under a root view, failing if either is missing or of the wrong class, and sets both fields back
 * to null on unbind.
 */
package com.android.tiku.architect.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;
import com.android.tiku.common.widgets.tablayout.TabLayout;

public class MyCourseFragment_ViewBinding implements Unbinder {
  private MyCourseFragment target;

  @UiThread
  public MyCourseFragment_ViewBinding(MyCourseFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseFragment target = this.target;
    // Only the first unbind clears the fields; target is nulled there, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
