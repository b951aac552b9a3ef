/*
 * Holds an exercise report's wrong count, done count and time used, each found by id once when the
 * binding is built. inflate reads the layout and forwards it to bind. bind wraps the view through
 * the private constructor, which does the lookups.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.tiku.R;

/** Binds the layout_report_static_exercise layout: an exercise report's counts and time. */
public final class LayoutReportStaticExerciseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvWrongCount;

  @NonNull
  public final TextView tvDoneCount;

  @NonNull
  public final TextView tvUseTime;

  /**
   * Each of the three ids is searched for once, under the root and including it.
   */
  private LayoutReportStaticExerciseBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    tvWrongCount = rootView.findViewById(R.id.tv_wrong_count);
    tvDoneCount = rootView.findViewById(R.id.tv_done_count);
    tvUseTime = rootView.findViewById(R.id.tv_use_time);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReportStaticExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReportStaticExerciseBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent resolves the root's layout params, but attach stays false so that the inflated
    // view comes back.
    View root = inflater.inflate(R.layout.layout_report_static_exercise, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportStaticExerciseBinding bind(@NonNull View rootView) {
    // The layout root must be a LinearLayout, or this cast throws ClassCastException.
    return new LayoutReportStaticExerciseBinding((LinearLayout) rootView);
  }
}
