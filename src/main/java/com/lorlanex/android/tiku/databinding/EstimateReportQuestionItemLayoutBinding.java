/*
 * Inflates the estimate_report_question_item_layout layout directly into the caller's parent and
 * wraps that parent, exposing a line view and two TextViews. The binding creates no root of its
 * own, so getRoot is the parent that was passed in.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.tiku.R;

/** Binds the estimate_report_question_item_layout layout, merged into its parent: one question type's score in the estimate report. */
public final class EstimateReportQuestionItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final View viewEstimateItemLine;

  @NonNull
  public final TextView tvEstimateItemScore;

  @NonNull
  public final TextView tvEstimateItemType;

  private EstimateReportQuestionItemLayoutBinding(@NonNull ViewGroup rootView) {
    this.rootView = rootView;
    viewEstimateItemLine = rootView.findViewById(R.id.view_estimate_item_line);
    tvEstimateItemScore = rootView.findViewById(R.id.tv_estimate_item_score);
    tvEstimateItemType = rootView.findViewById(R.id.tv_estimate_item_type);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EstimateReportQuestionItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // With a non-null parent, this inflate call adds the content to parent right away. Each later
    // lookup scans all of parent, so calling this twice on one parent adds the content twice, and
    // the lookups find the first copy.
    inflater.inflate(R.layout.estimate_report_question_item_layout, parent);
    return new EstimateReportQuestionItemLayoutBinding(parent);
  }
}
