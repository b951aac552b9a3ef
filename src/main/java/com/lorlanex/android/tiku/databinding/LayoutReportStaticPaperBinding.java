/*
 * Holds a paper report's wrong, total and correct counts, each found by id once when the binding
 * is built. inflate reads the layout and hands it to bind. bind wraps the view through the private
 * constructor, which does the three lookups.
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

/** Binds the layout_report_static_paper layout: a paper report's wrong, total and right counts. */
public final class LayoutReportStaticPaperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvWrongCount;

  @NonNull
  public final TextView tvTotalCount;

  @NonNull
  public final TextView tvCorrectCount;

  /**
   * The lookups happen only here. Each takes the first view under the root, root included, with
   * the matching id.
   */
  private LayoutReportStaticPaperBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    tvWrongCount = rootView.findViewById(R.id.tv_wrong_count);
    tvTotalCount = rootView.findViewById(R.id.tv_total_count);
    tvCorrectCount = rootView.findViewById(R.id.tv_correct_count);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReportStaticPaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReportStaticPaperBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the inflated view is returned. The parent only supplies the context for
    // its layout params.
    View root = inflater.inflate(R.layout.layout_report_static_paper, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportStaticPaperBinding bind(@NonNull View rootView) {
    // Any root type other than LinearLayout fails this cast with ClassCastException.
    return new LayoutReportStaticPaperBinding((LinearLayout) rootView);
  }
}
