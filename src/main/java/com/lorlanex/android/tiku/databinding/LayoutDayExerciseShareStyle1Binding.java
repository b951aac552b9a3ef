/*
 * Wraps one inflated daily-practice poster layout and keeps its six text views, each looked up
 * once by id when the binding is built. Callers get a binding from inflate, which reads the layout
 * and passes the result to bind, or from bind on a view inflated elsewhere. bind reaches the
 * private constructor, which does every lookup. The other poster style bindings use the same view
 * ids and field names, so code that fills one style can fill any of them.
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

/** Binds the layout_day_exercise_share_style1 layout: one style of the daily-practice poster. */
public final class LayoutDayExerciseShareStyle1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSaying;

  @NonNull
  public final TextView tvSayingSingleLine;

  @NonNull
  public final TextView tvExerciseDaysCount;

  @NonNull
  public final TextView tvExerciseQuestionCount;

  /**
   * Each lookup searches the tree under the root, root included, and takes the first view with
   * that id. Fields are then plain reads with no further searching.
   */
  private LayoutDayExerciseShareStyle1Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    tvTitle = rootView.findViewById(R.id.tv_title);
    tvDate = rootView.findViewById(R.id.tv_date);
    tvSaying = rootView.findViewById(R.id.tv_saying);
    tvSayingSingleLine = rootView.findViewById(R.id.tv_saying_single_line);
    tvExerciseDaysCount = rootView.findViewById(R.id.tv_exercise_days_count);
    tvExerciseQuestionCount = rootView.findViewById(R.id.tv_exercise_question_count);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDayExerciseShareStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to resolve against, so the
    // root gets no layout params from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDayExerciseShareStyle1Binding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout_ attributes become layout params for it. Attaching
    // is always false here and done by hand below, so root is always the inflated view and never
    // the parent.
    View root = inflater.inflate(R.layout.layout_day_exercise_share_style1, parent, false);
    if (attachToParent) {
      // Passing attachToParent true requires a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDayExerciseShareStyle1Binding bind(@NonNull View rootView) {
    // The layout's root must be a LinearLayout; any other view fails this cast with
    // ClassCastException.
    return new LayoutDayExerciseShareStyle1Binding((LinearLayout) rootView);
  }
}
