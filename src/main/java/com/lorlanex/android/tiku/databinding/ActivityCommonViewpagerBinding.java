/*
 * Binds activity_common_viewpager. inflate makes the tree and calls bind, which finds the title
 * bar, tab layout and pager and builds the binding only when all three are present.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.lorlanex.android.tiku.R;

/** Binds the activity_common_viewpager layout: title bar, tab row and the pager under it. */
public final class ActivityCommonViewpagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private ActivityCommonViewpagerBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating; parent may be null unless attachToParent is true.
    View root = inflater.inflate(R.layout.activity_common_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonViewpagerBinding bind(@NonNull View rootView) {
    // Unlike ViewBindings.findChildViewById, View.findViewById also matches the root itself, so an
    // id on the root counts here.
    TitleBar titleBar = rootView.findViewById(R.id.title_bar);
    TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
    ViewPager viewPager = rootView.findViewById(R.id.view_pager);
    // All three views are checked together, so the message does not say which one was missing.
    if (titleBar == null || tabLayout == null || viewPager == null) {
      throw new NullPointerException("Missing required view in activity_common_viewpager");
    }
    // The cast requires a LinearLayout root, or a ClassCastException is thrown.
    return new ActivityCommonViewpagerBinding((LinearLayout) rootView, titleBar, tabLayout, viewPager);
  }
}
