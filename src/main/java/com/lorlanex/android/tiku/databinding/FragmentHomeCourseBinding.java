/*
 * Wraps the fragment_home_course layout, whose root must be a LinearLayout, and exposes one
 * TextView, tv_category_name. The only inflate overload inflates the layout, attaches it to parent
 * if asked, and hands the root to bind. bind refuses any root that lacks that TextView.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlanex.android.tiku.R;

/** Binds the fragment_home_course layout: the category name over the course list's container. */
public final class FragmentHomeCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCategoryName;

  private FragmentHomeCourseBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCategoryName) {
    this.rootView = rootView;
    this.tvCategoryName = tvCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Here parent only shapes the root's layout params. The addView below adds the root to parent,
    // and it must not run with a null parent.
    View root = inflater.inflate(R.layout.fragment_home_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeCourseBinding bind(@NonNull View rootView) {
    TextView tvCategoryName = rootView.findViewById(R.id.tv_category_name);
    // This check runs before the cast, so a root missing the TextView throws NullPointerException
    // even when it is also not a LinearLayout.
    if (tvCategoryName == null) {
      throw new NullPointerException("Missing required view with ID: tv_category_name");
    }
    return new FragmentHomeCourseBinding((LinearLayout) rootView, tvCategoryName);
  }
}
