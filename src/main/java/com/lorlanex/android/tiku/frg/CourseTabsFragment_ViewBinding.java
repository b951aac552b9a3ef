/*
 * ButterKnife binder for CourseTabsFragment: the constructor finds the tab row, both tabs and the
 * pager by id in the inflated view and assigns them to the fragment. unbind sets those fields back
 * to null. Calling unbind twice throws, because the first call clears target before the fields.
 */
package com.lorlanex.android.tiku.frg;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.tiku.R;

public class CourseTabsFragment_ViewBinding implements Unbinder {
  private CourseTabsFragment target;

  public CourseTabsFragment_ViewBinding(CourseTabsFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or holds another view type, naming the field.
    target.tabParentView = Utils.findRequiredViewAsType(source, R.id.tabs_parent, "field 'tabParentView'", LinearLayout.class);
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tab1'", CheckedTextView.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", CheckedTextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CourseTabsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabParentView = null;
    target.tab1 = null;
    target.tab2 = null;
    target.mViewPager = null;
  }
}
