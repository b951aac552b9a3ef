/*
 * Wraps the layout_day_exercise_share layout, whose root must be a LinearLayout, and exposes a
 * ViewPager and an UnderlinePageIndicator found under that root. The one-argument inflate
 * delegates with no parent, and the three-argument one ends in bind. bind only casts the root, so
 * the lookups happen in the constructor.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.android.tiku.architect.common.ui.PagerIndicator.UnderlinePageIndicator;
import com.lorlanex.android.tiku.R;

/** Binds the layout_day_exercise_share layout: the daily-practice posters to swipe through. */
public final class LayoutDayExerciseShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final UnderlinePageIndicator indicator;

  private LayoutDayExerciseShareBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    viewPager = rootView.findViewById(R.id.view_pager);
    indicator = rootView.findViewById(R.id.indicator);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDayExerciseShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes produce no layout params, so whatever container
    // adds the root later supplies defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDayExerciseShareBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_day_exercise_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDayExerciseShareBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout fails here with a ClassCastException.
    return new LayoutDayExerciseShareBinding((LinearLayout) rootView);
  }
}
