/*
 * Inflates the bottom_estimate layout straight into a parent the caller supplies, then wraps that
 * parent and exposes four TextViews found inside it. Because the parent becomes the binding's
 * root, getRoot returns the caller's own ViewGroup.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.tiku.R;

/** Binds the bottom_estimate layout, merged into its parent: the estimate paper's marking buttons under a question. */
public final class BottomEstimateBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView tvEstimateFewer;

  @NonNull
  public final TextView tvEstimateRight;

  @NonNull
  public final TextView tvEstimateWrong;

  @NonNull
  public final TextView tvEstimateManualScore;

  private BottomEstimateBinding(@NonNull ViewGroup rootView) {
    this.rootView = rootView;
    tvEstimateFewer = rootView.findViewById(R.id.tv_estimate_fewer);
    tvEstimateRight = rootView.findViewById(R.id.tv_estimate_right);
    tvEstimateWrong = rootView.findViewById(R.id.tv_estimate_wrong);
    tvEstimateManualScore = rootView.findViewById(R.id.tv_estimate_manual_score);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomEstimateBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Because parent is non-null, the two-argument inflate attaches the content to it. The lookups
    // that follow search the whole parent, so if it already holds views with these ids, those may
    // be found instead.
    inflater.inflate(R.layout.bottom_estimate, parent);
    return new BottomEstimateBinding(parent);
  }
}
