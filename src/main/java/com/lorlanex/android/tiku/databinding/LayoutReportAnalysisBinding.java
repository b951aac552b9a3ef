/*
 * Holds the two buttons of a report, for the full solutions and the wrong-answer solutions, found
 * by id once when the binding is built. inflate reads the layout and passes it to bind. bind wraps
 * any view inflated from this layout.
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

/** Binds the layout_report_analysis layout: the two solution buttons of a report. */
public final class LayoutReportAnalysisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAllAnalysis;

  @NonNull
  public final TextView tvWrongAnalysis;

  /**
   * Both lookups run once here and search the root and its subtree.
   */
  private LayoutReportAnalysisBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    tvAllAnalysis = rootView.findViewById(R.id.tv_all_analysis);
    tvWrongAnalysis = rootView.findViewById(R.id.tv_wrong_analysis);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReportAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReportAnalysisBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attaching is false, so the return value is the inflated view. The parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.layout_report_analysis, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportAnalysisBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout fails with ClassCastException.
    return new LayoutReportAnalysisBinding((LinearLayout) rootView);
  }
}
