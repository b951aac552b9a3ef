/*
 * Assigns CourseTabsFragment's four view fields from views found by id in the inflated layout, and
 * clears them on unbind.
 */
package com.android.tiku.architect.frg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class CourseTabsFragment_ViewBinding implements Unbinder {
  private CourseTabsFragment target;

  @UiThread
  public CourseTabsFragment_ViewBinding(CourseTabsFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has another type,
    // so a mismatched layout fails at bind time.
    target.tabParentView = Utils.findRequiredViewAsType(source, R.id.tabs_parent, "field 'tabParentView'", LinearLayout.class);
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tab1'", CheckedTextView.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", CheckedTextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseTabsFragment target = this.target;
    // unbind works only once: target is cleared before the fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabParentView = null;
    target.tab1 = null;
    target.tab2 = null;
    target.mViewPager = null;
  }
}
