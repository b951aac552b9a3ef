/*
 * Gives typed access to the views of the act_estimate_category layout. inflate builds the view
 * tree and hands it to bind. bind looks up each required view by id in a fixed order, and wraps
 * the view found for each of the two included sub-layouts in that layout's own binding. The
 * constructor runs only when every lookup succeeds, so every public field holds a real view. The
 * first id not found ends binding with a NullPointerException naming that id.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.lorlanex.android.tiku.R;

/** Binds the act_estimate_category layout: its root and the views the code uses, found by id. */
public final class ActEstimateCategoryBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the layout's top view to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View holderView2;

  /**
   * Binding for the included tab layout, so its inner views are reached through layoutTab instead
   * of being searched from the root.
   */
  @NonNull
  public final LayoutEstimateCategoryTabBinding layoutTab;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final View tabHolderView;

  @NonNull
  public final LayoutEstimateTitleBarBinding titleBar;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final ViewPager viewPager;

  private ActEstimateCategoryBinding(@NonNull FrameLayout rootView, @NonNull View holderView2, @NonNull LayoutEstimateCategoryTabBinding layoutTab, @NonNull LinearLayout mainLayout, @NonNull View tabHolderView, @NonNull LayoutEstimateTitleBarBinding titleBar, @NonNull TextView tvCategoryName, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.holderView2 = holderView2;
    this.layoutTab = layoutTab;
    this.mainLayout = mainLayout;
    this.tabHolderView = tabHolderView;
    this.titleBar = titleBar;
    this.tvCategoryName = tvCategoryName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActEstimateCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the layout root are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActEstimateCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false still lets it supply layout params for the root. Adding the
    // view by hand afterwards keeps the returned view as the layout root. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.act_estimate_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActEstimateCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried, so the
    // code after the block reports the first missing view.
    missingId: {
      id = R.id.holder_view2;
      View holderView2 = ViewBindings.findChildViewById(rootView, id);
      if (holderView2 == null) {
        break missingId;
      }

      id = R.id.layout_tab;
      View layoutTabView = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabView == null) {
        break missingId;
      }
      // The included layout is bound only once its view is known to exist.
      LayoutEstimateCategoryTabBinding layoutTab = LayoutEstimateCategoryTabBinding.bind(layoutTabView);

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.tab_holder_view;
      View tabHolderView = ViewBindings.findChildViewById(rootView, id);
      if (tabHolderView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      LayoutEstimateTitleBarBinding titleBar = LayoutEstimateTitleBarBinding.bind(titleBarView);

      id = R.id.tv_category_name;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ActEstimateCategoryBinding((FrameLayout) rootView, holderView2, layoutTab, mainLayout, tabHolderView, titleBar, tvCategoryName, viewPager);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
