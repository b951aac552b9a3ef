/*
 * Wraps the frg_his_real_v2 layout, whose root must be a FrameLayout, and exposes a RecyclerView
 * and a LoadingDataStatusView found under that root. There is no bind method, and the single
 * inflate builds the binding directly, so this class can bind the layout only by inflating it.
 */
package com.lorlanex.android.tiku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.tiku.R;

/** Binds the frg_his_real_v2 layout: the paper list and its status view. */
public final class FrgHisRealV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LoadingDataStatusView statusView;

  private FrgHisRealV2Binding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    recyclerView = rootView.findViewById(R.id.recycler_view);
    statusView = rootView.findViewById(R.id.status_view);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgHisRealV2Binding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for the addView below. In every case
    // the inflater uses parent only to build the root's layout params.
    View root = inflater.inflate(R.layout.frg_his_real_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FrgHisRealV2Binding((FrameLayout) root);
  }
}
