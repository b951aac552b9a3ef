/*
 * Holds the tab strip and the "more" icon of one category tab layout, and checks that both exist
 * when the binding is made. inflate reads the layout and hands it to bind. bind looks up each
 * required child in order, then either builds the binding through the constructor or throws,
 * naming the first id it could not find.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.lorlanex.android.tiku.R;

/** Binds the layout_estimate_category_tab layout: its root and the views the code uses, found by id. */
public final class LayoutEstimateCategoryTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView ivMore;

  private LayoutEstimateCategoryTabBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout, @NonNull ImageView ivMore) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.ivMore = ivMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEstimateCategoryTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEstimateCategoryTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is false, so the result is the inflated view. The parent only gives the root its
    // layout params.
    View root = inflater.inflate(R.layout.layout_estimate_category_tab, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEstimateCategoryTabBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the shared error path below. id always holds
    // the id just tried, so the error names exactly the view that was missing.
    missingId: {
      id = R.id.tab_layout;
      // findChildViewById searches the root's children and their subtrees, not the root view
      // itself.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      // This line is reached only when both views were found. A root that is not a LinearLayout
      // still fails the cast with ClassCastException.
      return new LayoutEstimateCategoryTabBinding((LinearLayout) rootView, tabLayout, ivMore);
    }
    // getResourceName gives the package:type/name form. For example, a missing iv_more produces a
    // message ending in ":id/iv_more".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
