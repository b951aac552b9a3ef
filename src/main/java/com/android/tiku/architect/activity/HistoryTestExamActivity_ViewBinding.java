/*
 * Binds HistoryTestExamActivity's arrow title, middle title, TabLayout and ViewPager by ID and
 * releases them in unbind. Each lookup throws if its ID is absent or the view is of another class.
 * A second unbind throws because the target reference is cleared first.
 */
package com.android.tiku.architect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class HistoryTestExamActivity_ViewBinding implements Unbinder {
  private HistoryTestExamActivity target;

  @UiThread
  public HistoryTestExamActivity_ViewBinding(HistoryTestExamActivity target, View source) {
    this.target = target;

    target.mTvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'", TextView.class);
    target.mTvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'mTvMiddleTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    // The lookup only searches inside this binding's own source view, so other layouts that use
    // the view_pager ID do not affect it.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryTestExamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvArrowTitle = null;
    target.mTvMiddleTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
