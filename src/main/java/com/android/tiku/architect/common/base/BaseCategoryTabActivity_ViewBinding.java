/*
 * Binds each view of BaseCategoryTabActivity by id from the inflated source view: each lookup
 * fails if the view is missing or, for typed fields, of the wrong class. unbind clears the same
 * fields again. The constructor runs when the activity calls ButterKnife.bind in onCreate.
 */
package com.android.tiku.architect.common.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;
import com.android.tiku.common.widgets.tablayout.TabLayout;

public class BaseCategoryTabActivity_ViewBinding implements Unbinder {
  private BaseCategoryTabActivity target;

  @UiThread
  public BaseCategoryTabActivity_ViewBinding(BaseCategoryTabActivity target, View source) {
    this.target = target;

    target.mTvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'", TextView.class);
    target.mTvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'mTvMiddleTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mIconAddCategory = Utils.findRequiredViewAsType(source, R.id.icon_add_category, "field 'mIconAddCategory'", RelativeLayout.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerView'", RelativeLayout.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'rightView'", TextView.class);
    // rootView is declared as a plain View, so it is looked up with no type cast.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseCategoryTabActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvArrowTitle = null;
    target.mTvMiddleTitle = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mIconAddCategory = null;
    target.headerView = null;
    target.rightView = null;
    target.rootView = null;
  }
}
