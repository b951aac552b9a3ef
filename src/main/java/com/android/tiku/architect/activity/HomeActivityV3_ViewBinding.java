/*
 * Resolves HomeActivityV3's bottom tab bar, index view pager and root layout from the source view
 * and sets them on the activity. unbind clears the same three fields after dropping its target, so
 * calling it twice throws IllegalStateException.
 */
package com.android.tiku.architect.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlanex.android.tiku.common.ui.BottomTabBar.BadgeBottomTabIndicator;
import com.lorlanex.android.tiku.common.ui.IndexViewPager;
import com.android.tiku.chrp.R;

public class HomeActivityV3_ViewBinding implements Unbinder {
  private HomeActivityV3 target;

  @UiThread
  public HomeActivityV3_ViewBinding(HomeActivityV3 target, View source) {
    this.target = target;

    // The home_bottom_bar and home_view_pager views in the layout must be instances of the
    // BadgeBottomTabIndicator and IndexViewPager classes imported above, or the lookup throws.
    target.homeBottomBar = Utils.findRequiredViewAsType(source, R.id.home_bottom_bar, "field 'homeBottomBar'", BadgeBottomTabIndicator.class);
    target.homeViewPager = Utils.findRequiredViewAsType(source, R.id.home_view_pager, "field 'homeViewPager'", IndexViewPager.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.rlyt_home_root, "field 'mRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivityV3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeBottomBar = null;
    target.homeViewPager = null;
    target.mRoot = null;
  }
}
