/*
 * Adds the statistics layout's views straight into a given parent and binds the two text views,
 * which are then found inside that parent.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.tiku.R;

/** Binds the layout_solution_statistic layout, merged into its parent: the answer statistics (tvStatisticContent) under their title (tvStatisticTitle). */
public final class LayoutSolutionStatisticBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView tvStatisticContent;

  @NonNull
  public final TextView tvStatisticTitle;

  private LayoutSolutionStatisticBinding(@NonNull ViewGroup rootView) {
    this.rootView = rootView;
    tvStatisticContent = rootView.findViewById(R.id.tv_statistic_content);
    tvStatisticTitle = rootView.findViewById(R.id.tv_statistic_title);
  }

  @Override
  @NonNull
  public View getRoot() {
    // The root returned is the parent passed to inflate, not a view that belongs to this layout.
    return rootView;
  }

  @NonNull
  public static LayoutSolutionStatisticBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A non-null parent makes this overload attach the content, as a merge root requires. The call
    // returns the parent, so its result is not needed.
    inflater.inflate(R.layout.layout_solution_statistic, parent);
    // The lookups search the whole parent. If the parent holds the same id twice, for example
    // after two inflates, the first match is taken.
    return new LayoutSolutionStatisticBinding(parent);
  }
}
