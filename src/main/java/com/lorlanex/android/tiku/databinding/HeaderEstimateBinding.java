/*
 * Inflates the header_estimate layout directly into the caller's parent and wraps that parent,
 * exposing a close view and three TextViews found inside it. Since the parent is the root, the
 * binding owns no view of its own, and getRoot hands back the caller's ViewGroup.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.tiku.R;

/** Binds the header_estimate layout, merged into its parent: the estimate paper's title bar (close, score so far, answer card, submit). */
public final class HeaderEstimateBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final View ivEstimateClose;

  @NonNull
  public final TextView tvEstimateScore;

  @NonNull
  public final TextView tvEstimateAnswerCard;

  @NonNull
  public final TextView tvEstimateSubmit;

  private HeaderEstimateBinding(@NonNull ViewGroup rootView) {
    this.rootView = rootView;
    ivEstimateClose = rootView.findViewById(R.id.iv_estimate_close);
    tvEstimateScore = rootView.findViewById(R.id.tv_estimate_score);
    tvEstimateAnswerCard = rootView.findViewById(R.id.tv_estimate_answer_card);
    tvEstimateSubmit = rootView.findViewById(R.id.tv_estimate_submit);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderEstimateBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The content is attached to parent as part of inflating. Calling this twice on the same
    // parent adds the content twice, and the lookups then find the first copy.
    inflater.inflate(R.layout.header_estimate, parent);
    return new HeaderEstimateBinding(parent);
  }
}
